package com.dradera.bloodpressure.request.login;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

/**
 * Sends tel, password and the SMS code to the forgot-password endpoint; the server checks the code.
 */
public class ForgetPwdRequest extends BaseRequest {
	@FieldName("tel")
	public String tel ;
	@FieldName("password")
	public String password ;
	@FieldName("code")
	public String code ;
	
	public ForgetPwdRequest (String tel, String password, String code) {
		this.tel = tel ;
		this.password = password ;
		this.code = code ;
	}
	
	@Override
	public String getUrl() {
		return "/api/Login/forgetpwd";
	}

}
