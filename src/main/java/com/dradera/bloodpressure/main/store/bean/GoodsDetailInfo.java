package com.dradera.bloodpressure.main.store.bean;

import java.io.Serializable;

/**
 * 商品详情；collection 为 "1" 时已收藏，"0" 未收藏
 */
public class GoodsDetailInfo implements Serializable {
    private String id;
    private String name;
    private String money;
    private String goodimage;
    private String sales;
    private String collection;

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

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }
}
