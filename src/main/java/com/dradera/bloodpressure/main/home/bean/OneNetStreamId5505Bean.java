package com.dradera.bloodpressure.main.home.bean;

/**
 * OneNet 数据流 3200_0_5505 的查询结果（在线判断），结构同 OneNetStreamIdBean
 */
public class OneNetStreamId5505Bean extends OneNetStreamIdBean {
}
