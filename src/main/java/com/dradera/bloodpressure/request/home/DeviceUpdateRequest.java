/*
 * Carries uid, bpmonitor, ecg and imei as String fields with matching @FieldName keys to the path
 * /api/Newbang/bang.
 */
package com.dradera.bloodpressure.request.home;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

/**
 * 设置首页设备列表绑定，解绑接口
 *
 */

public class DeviceUpdateRequest extends BaseRequest {

    @Override
    public String getUrl() {
        return "/api/Newbang/bang";
    }

    @FieldName("uid")
    public String uid;// userID
    @FieldName("bpmonitor")
    public String bpmonitor;// 血压仪imei
    @FieldName("ecg")
    public String ecg;// 心电图imei
    @FieldName("imei")
    public String imei;

    /**
     * The parameter order is uid, bpmonitor, ecg, imei. All four are Strings, so swapped arguments
     * compile and send values under the wrong keys.
     */
    public DeviceUpdateRequest(String uid, String bpmonitor, String ecg, String imei) {
        this.uid = uid;
        this.bpmonitor = bpmonitor;
        this.ecg = ecg;
        this.imei = imei;
    }
}
