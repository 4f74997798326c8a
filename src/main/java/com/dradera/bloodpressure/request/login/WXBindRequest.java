/*
 * Has the same shape as the QQ bind request: an openid and a tel, tagged with those keys, go to
 * wxbang instead of qqbang.
 */
package com.dradera.bloodpressure.request.login;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class WXBindRequest extends BaseRequest {
	@FieldName("openid")
	public String openid ;
	@FieldName("tel")
	public String tel ;
	
	public WXBindRequest (String openid, String tel) {
		this.openid = openid ;
		this.tel = tel ;
	}
	
	@Override
	public String getUrl() {
		return "/api/Login/wxbang";
	}

}
