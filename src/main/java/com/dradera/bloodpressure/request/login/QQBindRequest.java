/*
 * Pairs an openid with a tel for the qqbang path; both are public fields tagged openid and tel,
 * and the constructor sets them.
 */
package com.dradera.bloodpressure.request.login;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class QQBindRequest extends BaseRequest {
	@FieldName("openid")
	public String openid ;
	@FieldName("tel")
	public String tel ;
	
	public QQBindRequest (String openid, String tel) {
		this.openid = openid ;
		this.tel = tel ;
	}
	
	@Override
	public String getUrl() {
		return "/api/Login/qqbang";
	}

}
