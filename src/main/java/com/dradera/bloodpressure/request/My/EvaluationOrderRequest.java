/*
 * Sends an order review to the evaluateorder path: the order id, the text content, the img field
 * and the user id, each under its own field name.
 */
package com.dradera.bloodpressure.request.My;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

/**
 * img carries the star count as text.
 */
public class EvaluationOrderRequest extends BaseRequest {
    @FieldName("id")
    private String id;
    @FieldName("content")
    private String content;
    @FieldName("img")
    private String img;
    @FieldName("uid")
    private String uid;

    /**
     * The arguments are id, content, img, uid in that order, and all four are Strings, so swapped
     * arguments still compile.
     */
    public EvaluationOrderRequest(String id, String content, String img, String uid) {
        this.id = id;
        this.content = content;
        this.img = img;
        this.uid = uid;
    }

    @Override
    public String getUrl() {
        return "/api/User/evaluateorder";
    }
}
