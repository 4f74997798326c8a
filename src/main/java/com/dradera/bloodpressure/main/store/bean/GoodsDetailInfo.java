/*
 * Adds sales and a collection flag, both kept as strings, to the basic goods fields.
 */
package com.dradera.bloodpressure.main.store.bean;

import java.io.Serializable;

/**
 * 商品详情；collection 为 "1" 时已收藏，"0" 未收藏
 */
public class GoodsDetailInfo extends GoodsInfo implements Serializable {
    private String sales;
    /**
     * Compared as text; null matches neither the collected nor the not-collected value.
     */
    private String collection;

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
