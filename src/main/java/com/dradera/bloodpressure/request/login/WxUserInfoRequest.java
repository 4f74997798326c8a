/*
 * Builds its full URL by filling the UrlConfig.WXUINFO format with access_token then openid;
 * neither field has a @FieldName key.
 */
package com.dradera.bloodpressure.request.login;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.constant.UrlConfig;

/**
 * 微信登录第二步：取用户信息
 */
public class WxUserInfoRequest extends BaseRequest {
	private String access_token;
	private String openid;

	public WxUserInfoRequest(String access_token, String openid) {
		this.access_token = access_token;
		this.openid = openid;
	}

	@Override
	public String getUrl() {
		return String.format(UrlConfig.WXUINFO, access_token, openid);
	}
}
