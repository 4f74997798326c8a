/*
 * Maps the order-details response into three nested types plus two strings. Order keeps the
 * order's own record, including its amounts and its copy of the delivery contact and region.
 * Address is a separate short record, and each Shop entry reuses the fields of
 * OrderListBean.OrderGoods through inheritance. Every amount and count is a string, so any total,
 * comparison or countdown must parse the text and handle null or a non-number itself.
 */
package com.dradera.bloodpressure.main.my.bean;

import java.util.List;

/**
 * One order (/api/User/orderdetails): the order with its address snapshot, its goods, the seller's return
 * address, the seconds left to pay and the wallet balance.
 */
public class OrderDetailsBean {
    private Order order;
    private Address address;
    private List<Shop> shop;
    /**
     * Arrives as text; a countdown must parse it first, and null or a non-numeric value would fail
     * at that step.
     */
    private String time;
    /**
     * Kept as text like every amount here; nothing in this class compares it with the sum to pay.
     */
    private String yue;

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public List<Shop> getShop() {
        return shop;
    }

    public void setShop(List<Shop> shop) {
        this.shop = shop;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getYue() {
        return yue;
    }

    public void setYue(String yue) {
        this.yue = yue;
    }

    public static class Order {
        /**
         * id and orderid are two separate strings, and nothing here derives one from the other.
         */
        private String id;
        private String orderid;
        private String status;
        /**
         * money, paymoney, coupons_money and integral are independent strings. No relation between
         * them is enforced here, so code that totals or checks them must parse each one and treat
         * null as missing.
         */
        private String money;
        private String paymoney;
        private String coupons_money;
        private String integral;
        private String zengji;
        private String order_type;
        private String note;
        /**
         * logistics is a single string; no tracking data is parsed out of it here.
         */
        private String logistics;
        private String create_time;
        /**
         * A display line joins province, city and county with content; any of them may be null,
         * and nothing here joins them.
         */
        private String user_name;
        private String tel;
        private String province;
        private String city;
        private String county;
        private String content;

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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPaymoney() {
            return paymoney;
        }

        public void setPaymoney(String paymoney) {
            this.paymoney = paymoney;
        }

        public String getCoupons_money() {
            return coupons_money;
        }

        public void setCoupons_money(String coupons_money) {
            this.coupons_money = coupons_money;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getZengji() {
            return zengji;
        }

        public void setZengji(String zengji) {
            this.zengji = zengji;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getLogistics() {
            return logistics;
        }

        public void setLogistics(String logistics) {
            this.logistics = logistics;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Keeps only name, phone and one address line, unlike the split region fields in Order.
     */
    public static class Address {
        private String name;
        private String phone;
        private String address;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /** 订单中的商品，字段同 OrderListBean.OrderGoods */
    public static class Shop extends OrderListBean.OrderGoods {
    }
}
