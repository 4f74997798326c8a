/*
 * Holds one field, an order id, as a string.
 */
package com.dradera.bloodpressure.main.store.bean;

public class SubmitBean {
    private String orderid;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
