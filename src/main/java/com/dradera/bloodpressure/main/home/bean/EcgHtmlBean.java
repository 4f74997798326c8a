/*
 * Holds one url string; it only stores it and loads nothing.
 */
package com.dradera.bloodpressure.main.home.bean;

public class EcgHtmlBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
