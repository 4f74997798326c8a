/*
 * Builds an absolute execute URL whose query string holds imei, obj_id, obj_inst_id, res_id and
 * timeout, each URL-encoded. args is the only @FieldName field. The constructor also sets the
 * inherited ispost_form flag to false.
 */
package com.dradera.bloodpressure.request.home;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OneNetExecuteRequest extends BaseRequest {
    private String imei;
    private String obj_id;
    private String obj_inst_id;
    private String res_id;
    private String timeout;


    @FieldName("args")
    public String args;

    public OneNetExecuteRequest(String imei, String obj_id, String obj_inst_id, String res_id, String timeout, String args) {
        this.imei = imei;
        this.obj_id = obj_id;
        this.obj_inst_id = obj_inst_id;
        this.res_id = res_id;
        this.timeout = timeout;
        this.args = args;
        ispost_form = false;
    }

    @Override
    public String getUrl() {
        String temp = "https://api.heclouds.com/nbiot/execute?imei=%s&obj_id=%s&obj_inst_id=%s&res_id=%s&timeout=%s";
        return String.format(temp, encode(imei), encode(obj_id), encode(obj_inst_id), encode(res_id), encode(timeout));
    }

    /**
     * URLEncoder turns "a b&c" into "a+b%26c". A null value returns null, which String.format
     * writes as the text "null". UTF-8 is a charset every Java platform must support, so the
     * raw-value fallback is not expected to run.
     */
    private static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
