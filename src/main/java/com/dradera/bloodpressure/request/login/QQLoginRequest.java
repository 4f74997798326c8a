/*
 * Carries only an openid, tagged openid, to the qqlogin path; unlike the tel login, no password or
 * status goes with it.
 */
package com.dradera.bloodpressure.request.login;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class QQLoginRequest extends BaseRequest {
	@FieldName("openid")
	public String openid ;
	
	public QQLoginRequest (String openid) {
		this.openid = openid ;
	}
	
	@Override
	public String getUrl() {
		return "/api/Login/qqlogin";
	}

}
