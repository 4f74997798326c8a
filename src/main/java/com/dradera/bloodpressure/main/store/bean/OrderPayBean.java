/*
 * Holds what a payment screen needs about one order: its id, total, balance, time left and
 * delivery address, with every amount kept as text.
 */
package com.dradera.bloodpressure.main.store.bean;

/**
 * 支付页的订单信息：money 订单总额，yue 余额，time 剩余支付秒数
 */
public class OrderPayBean {
    private String orderid;
    private String money;
    private String yue;
    /**
     * Text, not a number, so a countdown must parse it before counting.
     */
    private String time;
    /**
     * Reuses AddressBean, the same Serializable address type the address screen returns.
     */
    private AddressBean address;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getYue() {
        return yue;
    }

    public void setYue(String yue) {
        this.yue = yue;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }
}
