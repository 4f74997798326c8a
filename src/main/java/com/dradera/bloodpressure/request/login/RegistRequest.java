package com.dradera.bloodpressure.request.login;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class RegistRequest extends BaseRequest {
    @FieldName("tel")
    public String tel ;
    @FieldName("password")
    public String password ;
	   @FieldName("sharecode")
    public String sharecode ;
    @FieldName("code")
    public String code ;
    
    /**
     * Argument order is tel, password, sharecode, code (the SMS code the server checks); swapping any two Strings still compiles but
     * sends the wrong values.
     */
    public RegistRequest (String tel, String password,String sharecode,String code) {
        this.tel = tel ;
        this.password = password ;
		this.sharecode=sharecode;
		this.code = code ;
    }
    
    @Override
    public String getUrl() {
        return "/api/Login/register";
    }

}
