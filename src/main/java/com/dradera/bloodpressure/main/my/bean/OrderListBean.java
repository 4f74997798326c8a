/*
 * Holds one order as plain fields, with a nested list of the goods lines it contains, all read and
 * written only through getters and setters. Every field except countTime and content is a String,
 * so amounts and status codes must be parsed or compared as text by whoever reads them. Nothing is
 * checked or derived here, and any getter returns null for a field that was never set.
 */
package com.dradera.bloodpressure.main.my.bean;

import java.util.List;

/**
 * One order of the list (/api/User/myorder). time is the seconds left to pay; the screen then writes the
 * countdown text into it and counts with countTime.
 */
public class OrderListBean {
    private String id;
    private String create_time;
    private String money;
    private String status;
    private String comment;
    /**
     * Stored as text and never linked to countTime in this class, so keeping the two in step is up
     * to whoever sets them.
     */
    private String time;
    /**
     * The only numeric field; it starts at 0 until setCountTime is called, so an unset counter
     * looks the same as one that has reached zero.
     */
    private long countTime;
    /**
     * Null when never set, so a caller looping over the goods must check it first.
     */
    private List<OrderGoods> content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getCountTime() {
        return countTime;
    }

    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }

    public List<OrderGoods> getContent() {
        return content;
    }

    public void setContent(List<OrderGoods> content) {
        this.content = content;
    }

    /**
     * One goods line inside an order; count and money are both text, so a line total needs both
     * parsed, e.g. "2" and "9.5" give 19.0.
     */
    public static class OrderGoods {
        private String name;
        private String goodimage;
        private String count;
        private String money;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGoodimage() {
            return goodimage;
        }

        public void setGoodimage(String goodimage) {
            this.goodimage = goodimage;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
