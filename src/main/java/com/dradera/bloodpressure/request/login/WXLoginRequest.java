/*
 * Carries one openid, tagged openid, to the wxlogin path; it matches the QQ login request except
 * for the endpoint.
 */
package com.dradera.bloodpressure.request.login;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class WXLoginRequest extends BaseRequest {
	@FieldName("openid")
	public String openid ;
	
	public WXLoginRequest (String openid) {
		this.openid = openid ;
	}
	
	@Override
	public String getUrl() {
		return "/api/Login/wxlogin";
	}

}
