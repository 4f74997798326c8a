package com.dradera.bloodpressure.utils;

/**
 * 页面间共享的标记
 */
public class Constant {
    /** 充值/支付成功后置 true，余额页面据此刷新后清除 */
    public static boolean isUpdateMoney;
}
