/*
 * Builds its full URL by filling the UrlConfig.WXTOKEN format with appId, secret and code in that
 * order; none of the three fields has a @FieldName key.
 */
package com.dradera.bloodpressure.request.login;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.constant.UrlConfig;

/**
 * 微信登录第一步：用授权 code 换 access_token
 */
public class WxAccessTokenRequest extends BaseRequest {
	private String appId;
	private String secret;
	private String code;

	public WxAccessTokenRequest(String appId, String secret, String code) {
		this.appId = appId;
		this.secret = secret;
		this.code = code;
	}

	@Override
	public String getUrl() {
		return String.format(UrlConfig.WXTOKEN, appId, secret, code);
	}
}
