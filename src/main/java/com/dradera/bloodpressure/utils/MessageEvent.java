package com.dradera.bloodpressure.utils;

/**
 * Fields that a constructor does not set keep Java defaults: num 0 and msg null.
 */
public class MessageEvent {

    public int num;
    public String msg;

    /**
     * 带String字符串信息
     *
     * @param msg 自定义的字符串信息
     */
    public MessageEvent(String msg) {
        this.msg = msg;
    }

    /**
     * 带数字
     *
     * @param num 数字
     */
    public MessageEvent(int num) {

        this.num = num;
    }

    /**
     * @param msg 带额外数据
     * @param num
     */
    public MessageEvent(String msg, int num) {
        this.msg = msg;
        this.num = num;
    }
}
