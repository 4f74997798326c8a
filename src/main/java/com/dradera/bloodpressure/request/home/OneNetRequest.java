/*
 * Builds an absolute OneNet URL from whichever of its three private values are non-null, and has
 * no @FieldName fields. getUrl checks devIds, then imei, then the stream id, and each later match
 * overwrites the URL. So a stream id wins over an imei, which wins over devIds.
 */
package com.dradera.bloodpressure.request.home;

import com.dradera.bloodpressure.base.net.BaseRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OneNetRequest extends BaseRequest {
    private String oneNetdevIds;
    private String oneNetImei;
    private String oneNetStream_id;


    public OneNetRequest(String oneNetdevIds, String oneNetImei, String oneNetStream_id) {
        this.oneNetdevIds = oneNetdevIds;
        this.oneNetImei = oneNetImei;
        this.oneNetStream_id = oneNetStream_id;
    }

    /**
     * The three-argument constructor leaves this at 0, which keeps the limit parameter off the
     * URL.
     */
    private int num;

    public OneNetRequest(String oneNetdevIds, String oneNetImei, String oneNetStream_id, int num) {
        this.oneNetdevIds = oneNetdevIds;
        this.oneNetImei = oneNetImei;
        this.oneNetStream_id = oneNetStream_id;
        this.num = num;
    }

    @Override
    public String getUrl() {
        // If all three values are null, none of the branches run and the empty string is returned.
        String url = "";
        if (oneNetdevIds != null) {
            url = "https://api.heclouds.com/devices/datapoints?devIds=" + encode(oneNetdevIds);
        }
        if (oneNetImei != null) {
            url = "https://api.heclouds.com/devices/getbyimei?imei=" + encode(oneNetImei);
        }
        // The stream case puts oneNetdevIds in the path. For example, devIds "123", stream "temp"
        // and num 5 give the path devices/123/datapoints with the query
        // datastream_id=temp&limit=5.
        if (oneNetStream_id != null) {
            url = String.format("https://api.heclouds.com/devices/%s/datapoints?datastream_id=%s", encode(oneNetdevIds), encode(oneNetStream_id));
            if (num > 0) {
                url += "&limit=" + num;
            }
        }
        return url;
    }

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
