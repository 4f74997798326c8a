/*
 * Sends a single String status to the version path, the one login-package request not under
 * /api/Login.
 */
package com.dradera.bloodpressure.request.login;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class VersionCheckRequest extends BaseRequest {
	@FieldName("status")
	public String status ;
	
	public VersionCheckRequest (String status) {
		this.status = status ;
	}
	@Override
	public String getUrl() {
		return "/api/other/version";
	}

}
