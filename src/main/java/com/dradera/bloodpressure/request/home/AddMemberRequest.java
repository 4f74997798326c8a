/*
 * Carries fifteen String fields describing a member, from uid and image through location, disease,
 * smoke and wine, for the path /api/index/add. Each field's @FieldName key equals its Java name,
 * and all fields are set once by the single constructor.
 */
package com.dradera.bloodpressure.request.home;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class AddMemberRequest extends BaseRequest {
    @FieldName("uid")
    public String uid;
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

    @Override
    public String getUrl() {
        return "/api/index/add";
    }

    /**
     * Every parameter is a String, so call sites must pass them in exactly this order: uid,
     * userimage, username, tel, sex, age, height, weight, province, city, county, disease, smoke,
     * wine, other_disease. Swapping two of them still compiles and puts the values under the wrong
     * keys.
     */
    public AddMemberRequest(String uid, String userimage, String username, String tel, String sex, String age, String height, String weight,
                            String province, String city, String county, String disease, String smoke, String wine, String other_disease) {
        this.uid = uid;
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
}
