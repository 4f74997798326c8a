/*
 * Holds an id and the wuliu string under their @FieldName keys, with no uid; getUrl always returns
 * /api/User/overorder.
 */
package com.dradera.bloodpressure.request.My;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

/**
 * wuliu is the tracking number of the goods sent back.
 */
public class ReturnGoodsCompleteRequest extends BaseRequest {
    @FieldName("id")
    private String id;
    @FieldName("wuliu")
    private String wuliu;

    /**
     * Both values are stored unchanged; an empty wuliu is not rejected here.
     */
    public ReturnGoodsCompleteRequest(String id, String wuliu) {
        this.id = id;
        this.wuliu = wuliu;
    }

    @Override
    public String getUrl() {
        return "/api/User/overorder";
    }
}
