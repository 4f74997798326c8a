package com.dradera.bloodpressure.main.store.bean;

import java.util.List;

/**
 * 确认订单：默认地址（没有时为 null）与所买商品，商品顺序与提交的 id 顺序相同
 */
public class ConfirmOrderBean {
    private AddressBean address;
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

    public static class Shop {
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
}
