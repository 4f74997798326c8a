/*
 * Holds one address for a uid and points it at the shopaddaddress path. The seven fields are
 * private with no setters, so the constructor is the only place they get values.
 */
package com.dradera.bloodpressure.request.store;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class AddAddressRequest extends BaseRequest {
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
     * Seven String parameters in the order uid, name, tel, province, city, county, content; the
     * compiler cannot catch two of them swapped, for example city and county.
     */
    public AddAddressRequest(String uid, String name, String tel, String province, String city, String county, String content) {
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
        return "/api/Shop/shopaddaddress?";
    }
}
