/*
 * Carries the same uid, name, tel, province, city, county and content as the add-address request,
 * plus a leading id field, and sends them to the shopeditaddress path.
 */
package com.dradera.bloodpressure.request.store;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class ChangeAddressRequest extends BaseRequest {
    @FieldName("id")
    private String id ;
    @FieldName("uid")
    private String uid;
    @FieldName("name")
    private String name;
    @FieldName("tel")
    private String tel;
    @FieldName("province")
    private String province ;
    @FieldName("city")
    private String city ;
    @FieldName("county")
    private String county ;
    @FieldName("content")
    private String content ;

    /**
     * Eight String parameters starting with id and then uid; passing uid first and id second would
     * compile and send each value under the other's key.
     */
    public ChangeAddressRequest(String id, String uid, String name, String tel, String province, String city, String county, String content) {
        this.id = id;
        this.uid = uid;
        this.name = name;
        this.tel = tel;
        this.province = province;
        this.city = city;
        this.county = county;
        this.content = content;
    }

    @Override
    public String getUrl() {
        return "/api/Shop/shopeditaddress?";
    }
}
