/*
 * Wraps the goods of one category; the list is null when it was never set.
 */
package com.dradera.bloodpressure.main.store.bean;

import java.util.List;

public class GoodsListBean {
    private List<GoodsInfo> list;

    public List<GoodsInfo> getList() {
        return list;
    }

    public void setList(List<GoodsInfo> list) {
        this.list = list;
    }
}
