/*
 * Reuses every AddMemberRequest field, adds one more @FieldName key, id, and points getUrl at
 * /api/Index/edit; the constructor hands the other arguments to the parent and then sets id.
 */
package com.dradera.bloodpressure.request.My;

import com.dradera.bloodpressure.base.net.FieldName;
import com.dradera.bloodpressure.request.home.AddMemberRequest;

/**
 * 保存成员资料：添加成员的字段加上成员 id；userimage 为空表示不换头像
 */
public class UpdateCardRequest extends AddMemberRequest {
    @FieldName("id")
    public String id;

    /**
     * id is the second argument here but is absent from the super call, so positions shift by one
     * between the two constructors.
     */
    public UpdateCardRequest(String uid, String id, String userimage, String username, String tel, String sex, String age, String height,
                             String weight, String province, String city, String county, String disease, String smoke, String wine,
                             String other_disease) {
        super(uid, userimage, username, tel, sex, age, height, weight, province, city, county, disease, smoke, wine, other_disease);
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/Index/edit";
    }
}
