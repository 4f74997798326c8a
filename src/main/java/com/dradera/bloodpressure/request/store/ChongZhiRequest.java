/*
 * Builds a top-up call with uid and money, and chooses its endpoint from type.
 */
package com.dradera.bloodpressure.request.store;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class ChongZhiRequest extends BaseRequest {
    @FieldName("uid")
    private String uid;
    @FieldName("money")
    private String money;
    private int type ;

    public ChongZhiRequest(String uid, String money,int type) {
        this.uid = uid;
        this.money = money;
        this.type = type;
    }

    @Override
    public String getUrl() {
        if (type ==1){
            return "/api/Shop/appchongzhi";
        }else
        {
            return "/api/Shop/alichong";
        }

    }
}
