/*
 * Asks the smspush endpoint to send a code to one phone number, which the forgot-password and
 * register requests then carry as code.
 */
package com.dradera.bloodpressure.request.login;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class GetMsgCodeRequest extends BaseRequest{

	@FieldName("tel")
	public String tel ;
	
	public GetMsgCodeRequest (String tel) {
		this.tel = tel ;
	}
	
	@Override
	public String getUrl() {
		return "/api/Login/smspush";
	}

}
