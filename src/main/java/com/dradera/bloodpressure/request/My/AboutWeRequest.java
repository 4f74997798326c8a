/*
 * A request with no fields for the about page; only the server path is set.
 */
package com.dradera.bloodpressure.request.My;

import com.dradera.bloodpressure.base.net.BaseRequest;

public class AboutWeRequest extends BaseRequest {
    public AboutWeRequest() {
    }

    @Override
    public String getUrl() {
        return "/api/Other/about";
    }
}
