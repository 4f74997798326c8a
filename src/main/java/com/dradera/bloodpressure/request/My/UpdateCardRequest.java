package com.dradera.bloodpressure.request.My;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

/**
 * 保存成员资料；userimage 为空表示不换头像
 */
public class UpdateCardRequest extends BaseRequest {
    @FieldName("uid")
    public String uid;
    @FieldName("id")
    public String id;
    @FieldName("userimage")
    public String userimage;
    @FieldName("username")
    public String username;
    @FieldName("tel")
    public String tel;
    @FieldName("sex")
    public String sex;
    @FieldName("age")
    public String age;
    @FieldName("height")
    public String height;
    @FieldName("weight")
    public String weight;
    @FieldName("province")
    public String province;
    @FieldName("city")
    public String city;
    @FieldName("county")
    public String county;
    @FieldName("disease")
    public String disease;
    @FieldName("smoke")
    public String smoke;
    @FieldName("wine")
    public String wine;
    @FieldName("other_disease")
    public String other_disease;

    public UpdateCardRequest(String uid, String id, String userimage, String username, String tel, String sex, String age, String height,
                             String weight, String province, String city, String county, String disease, String smoke, String wine,
                             String other_disease) {
        this.uid = uid;
        this.id = id;
        this.userimage = userimage;
        this.username = username;
        this.tel = tel;
        this.sex = sex;
        this.age = age;
        this.height = height;
        this.weight = weight;
        this.province = province;
        this.city = city;
        this.county = county;
        this.disease = disease;
        this.smoke = smoke;
        this.wine = wine;
        this.other_disease = other_disease;
    }

    @Override
    public String getUrl() {
        return "/api/Index/edit";
    }
}
