/*
 * Holds a wallet balance as text together with a list of entries, each carrying a type code, a
 * label, a creation time and an amount, all kept as strings. Nothing here reads or checks the type
 * codes, so comparing them is left to whoever reads the list, and the list is null when never set.
 */
package com.dradera.bloodpressure.main.my.bean;

import java.util.List;

/**
 * Wallet balance and history (/api/Wallet/money). Types "1","3" add money, "2" spends it.
 */
public class YuEBean {
    private String money;
    private List<MoneyDetail> list;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public List<MoneyDetail> getList() {
        return list;
    }

    public void setList(List<MoneyDetail> list) {
        this.list = list;
    }

    /**
     * One history entry; the amount has no direction of its own in this class, so a display must
     * take the direction from type.
     */
    public static class MoneyDetail {
        private String typename;
        private String createtime;
        private String type;
        private String money;

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
