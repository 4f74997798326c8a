/*
 * Request for the path /api/index/addbp that carries a user id, two pressure values, a heart rate
 * and a pjdmy value. Each is a public String field tagged with a @FieldName key equal to its own
 * name.
 */
package com.dradera.bloodpressure.request.home;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class AddBpRequest extends BaseRequest {
    @Override
    public String getUrl() {
        return "/api/index/addbp";
    }

    @FieldName("uid")
    public String uid;
    @FieldName("high_press")
    public String high_press;
    @FieldName("low_press")
    public String low_press;
    @FieldName("heart_rate")
    public String heart_rate;
    @FieldName("pjdmy")
    public String pjdmy;

    /**
     * Stores each argument exactly as given, with no checks, so null or empty strings stay
     * unchanged in the fields.
     */
    public AddBpRequest(String uid, String high_press, String low_press, String heart_rate,String pjdmy) {
        this.uid = uid;
        this.high_press = high_press;
        this.low_press = low_press;
        this.heart_rate = heart_rate;
        this.pjdmy = pjdmy;
    }
}
