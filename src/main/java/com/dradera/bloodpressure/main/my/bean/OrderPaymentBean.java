package com.dradera.bloodpressure.main.my.bean;

/**
 * Reply of /api/User/payorder; the presenter reads it but shows nothing.
 */
public class OrderPaymentBean {
    private String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
