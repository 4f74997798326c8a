/*
 * Holds one coupon as four strings: an id, money, coupons_money and failuretime, none of them
 * parsed. It is Serializable, so a coupon can be passed whole in an Intent or Bundle.
 */
package com.dradera.bloodpressure.main.store.bean;

import java.io.Serializable;

public class CouponBean implements Serializable {
    private String id;
    /**
     * money and coupons_money are both plain text, so any comparison between them needs both
     * parsed first.
     */
    private String money;
    private String coupons_money;
    /**
     * Kept as text; any expiry check must parse it first.
     */
    private String failuretime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCoupons_money() {
        return coupons_money;
    }

    public void setCoupons_money(String coupons_money) {
        this.coupons_money = coupons_money;
    }

    public String getFailuretime() {
        return failuretime;
    }

    public void setFailuretime(String failuretime) {
        this.failuretime = failuretime;
    }
}
