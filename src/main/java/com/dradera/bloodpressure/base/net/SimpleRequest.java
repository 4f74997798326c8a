/*
 * A request whose only data is its URL; with no @FieldName fields, getParams is empty.
 */
package com.dradera.bloodpressure.base.net;

/**
 * 无参数请求，地址中可带查询串
 */
public class SimpleRequest extends BaseRequest {

    private String url;

    public SimpleRequest(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
