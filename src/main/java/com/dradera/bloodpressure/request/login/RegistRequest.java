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
    
    /**
     * Argument order is tel, password, sharecode; swapping any two Strings still compiles but
     * sends the wrong values.
     */
    public RegistRequest (String tel, String password,String sharecode) {
        this.tel = tel ;
        this.password = password ;
		this.sharecode=sharecode;
    }
    
    @Override
    public String getUrl() {
        return "/api/Login/register";
    }

}
