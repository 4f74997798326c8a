/*
 * A category with public id and name fields; getName returns that same field.
 */
package com.dradera.bloodpressure.main.store.bean;

/**
 * 商品分类：id 与 name 为公开字段（分类页直接读取）
 */
public class GoodsType {
    public String id;
    public String name;

    public String getName() {
        return name;
    }
}
