/*
 * Builds a phone-and-password login call: tel, an int status and password each carry their key
 * name, and getUrl fixes the login path.
 */
package com.dradera.bloodpressure.request.login;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class LoginRequest extends BaseRequest {
	@FieldName("tel")
	public String tel ;
	/**
	 * status is an int here, unlike the String status in VersionCheckRequest.
	 */
	@FieldName("status")
	public int status ;
	@FieldName("password")
	public String password ;
	
	public LoginRequest (String tel, int status, String password) {
		this.tel = tel ;
		this.status = status ;
		this.password = password ;
	}
	
	@Override
	public String getUrl() {
		return "/api/Login/login";
	}

}
