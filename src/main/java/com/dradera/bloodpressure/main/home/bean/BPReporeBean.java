package com.dradera.bloodpressure.main.home.bean;

/**
 * 分析报告（/api/Index/seedetails）；BPReportActivity 只记录它，不读其字段
 */
public class BPReporeBean {
}
