/*
 * Groups a delivery address with the goods of an order; either field is null when it was never
 * set.
 */
package com.dradera.bloodpressure.main.store.bean;

import java.util.List;

/**
 * 确认订单：默认地址（没有时为 null）与所买商品，商品顺序与提交的 id 顺序相同
 */
public class ConfirmOrderBean {
    private AddressBean address;
    /**
     * Shop adds no fields, so each item carries the same id, name, money and image as GoodsInfo.
     */
    private List<Shop> shop;

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public List<Shop> getShop() {
        return shop;
    }

    public void setShop(List<Shop> shop) {
        this.shop = shop;
    }

    /** 订单中的商品，字段同 GoodsInfo */
    public static class Shop extends GoodsInfo {
    }
}
