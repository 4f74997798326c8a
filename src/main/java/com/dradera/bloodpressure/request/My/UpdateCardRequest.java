package com.dradera.bloodpressure.request.My;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

/**
 * Named by the values AddMemberActivity passes through AddMemberPresenter.saveUpdate; userimage is base64
 * or "" to keep the old picture.
 */
public class UpdateCardRequest extends BaseRequest {
    @FieldName("uid")
    private String uid;
    @FieldName("id")
    private String id;
    @FieldName("userimage")
    private String userimage;
    @FieldName("username")
    private String username;
    @FieldName("tel")
    private String tel;
    @FieldName("sex")
    private String sex;
    @FieldName("age")
    private String age;
    @FieldName("height")
    private String height;
    @FieldName("weight")
    private String weight;
    @FieldName("province")
    private String province;
    @FieldName("city")
    private String city;
    @FieldName("county")
    private String county;
    @FieldName("disease")
    private String disease;
    @FieldName("smoke")
    private String smoke;
    @FieldName("wine")
    private String wine;
    @FieldName("other_disease")
    private String other_disease;

    public UpdateCardRequest(String uid, String id, String userimage, String username, String tel, String sex,
                             String age, String height, String weight, String province, String city, String county,
                             String disease, String smoke, String wine, String other_disease) {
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
