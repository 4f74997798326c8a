/*
 * Holds a payment reply as six strings: two ids, dingmoney, time, the channel code order_type and
 * jifen. Nothing is parsed or checked here, so each field is exactly the text that was set.
 */
package com.dradera.bloodpressure.main.store.bean;

/**
 * 支付结果：order_type 1 支付宝，2 微信，3 余额；jifen 为赠送的积分
 */
public class PayResuestBean {
    private String id;
    private String orderid;
    private String dingmoney;
    private String time;
    /**
     * A text code, so compare it with equals; == would compare object identity rather than the
     * characters.
     */
    private String order_type;
    /**
     * Kept as text; it must be parsed before being added to any total.
     */
    private String jifen;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getDingmoney() {
        return dingmoney;
    }

    public void setDingmoney(String dingmoney) {
        this.dingmoney = dingmoney;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }
}
