/*
 * Callbacks for the two-step WeChat flow: the token result, then the user-info result, with one
 * failure callback shared by both steps.
 */
package com.dradera.bloodpressure.login.iviewer;

import com.dradera.bloodpressure.login.bean.WxTokenBean;
import com.dradera.bloodpressure.login.bean.WxUserInfoBean;

public interface IWxTokenViewer {
    void onSuccessWxToken(WxTokenBean wxTokenBean);//第一步获取access_token 成功
    void onFailWxs(String msg);//获取access_token或用户信息失败
    void onSuccessWxUserInfo(WxUserInfoBean wxUserInfoBean);//第二步获取用户信息（微信号 等）成功
}
