/*
 * Holds the points balance as a string and the history as a list of IntegralData entries, each
 * with a type name, time, type code and amount, all strings. Because the type is text, code that
 * decides the direction compares strings: an entry with type "3" counts as spent, while an
 * unlisted value such as "7" falls in neither group.
 */
package com.dradera.bloodpressure.main.my.bean;

import java.util.List;

/**
 * Points balance and history (/api/Wallet/integral). Types "1","2","4","5" add points, "3","6" spend them.
 */
public class IntegralBean {
    /**
     * The balance is stored as given and is not summed from the list here, so it can disagree with
     * the entries.
     */
    private String integral;
    private List<IntegralData> list;

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public List<IntegralData> getList() {
        return list;
    }

    public void setList(List<IntegralData> list) {
        this.list = list;
    }

    public static class IntegralData {
        private String typename;
        private String createtime;
        private String type;
        private String integral;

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

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }
    }
}
