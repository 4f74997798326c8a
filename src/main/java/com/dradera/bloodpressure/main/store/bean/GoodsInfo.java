/*
 * Holds the four fields shared by goods items: id, name, price text and image address, all strings
 * and never parsed here.
 */
package com.dradera.bloodpressure.main.store.bean;

/**
 * Base of GoodsDetailInfo and ConfirmOrderBean.Shop; the grid adapter reads id to open the detail
 * screen and name, money and goodimage to draw a cell.
 */
public class GoodsInfo {
    private String id;
    private String name;
    private String money;
    private String goodimage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getGoodimage() {
        return goodimage;
    }

    public void setGoodimage(String goodimage) {
        this.goodimage = goodimage;
    }
}
