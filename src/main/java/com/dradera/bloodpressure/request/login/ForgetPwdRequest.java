package com.dradera.bloodpressure.request.login;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

/**
 * Sends tel and password to the forgot-password endpoint, both stored as given.
 */
public class ForgetPwdRequest extends BaseRequest {
	@FieldName("tel")
	public String tel ;
	@FieldName("password")
	public String password ;
	
	public ForgetPwdRequest (String tel, String password) {
		this.tel = tel ;
		this.password = password ;
	}
	
	@Override
	public String getUrl() {
		return "/api/Login/forgetpwd";
	}

}
