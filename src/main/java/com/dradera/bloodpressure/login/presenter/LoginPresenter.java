/*
 * Turns each login-related action into a request object and sends it through the inherited
 * requestManager, together with the class its content should be parsed into. The reply is then
 * translated into calls on the viewer passed in. Most methods treat response code 200 as success
 * and pass the content on; they send any other code's message, and any transport error, to the
 * failure callback. The exceptions are the two WeChat steps, which use GET and only check whether
 * content is present; login, which also requires non-null content; and the QQ and WeChat logins,
 * which treat 202 as a separate outcome. The class declares no fields, so each call is
 * independent.
 */
package com.dradera.bloodpressure.login.presenter;

import com.dradera.bloodpressure.base.BasePresenter;
import com.dradera.bloodpressure.base.ISimpleViewer;
import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.BaseResponse;
import com.dradera.bloodpressure.base.net.OnRequestListener;
import com.dradera.bloodpressure.base.net.SimpleRequest;
import com.dradera.bloodpressure.login.bean.ImageListBean;
import com.dradera.bloodpressure.login.bean.QQWXBindBean;
import com.dradera.bloodpressure.login.bean.QQWXLoginBean;
import com.dradera.bloodpressure.login.bean.VersionBean;
import com.dradera.bloodpressure.login.bean.WxTokenBean;
import com.dradera.bloodpressure.login.bean.WxUserInfoBean;
import com.dradera.bloodpressure.login.iviewer.IImageListViewer;
import com.dradera.bloodpressure.login.iviewer.IMsgCodeViewer;
import com.dradera.bloodpressure.login.iviewer.IQQWXBindViewer;
import com.dradera.bloodpressure.login.iviewer.IQQWXLoginViewer;
import com.dradera.bloodpressure.login.iviewer.IWxTokenViewer;
import com.dradera.bloodpressure.request.login.ForgetPwdRequest;
import com.dradera.bloodpressure.request.login.GetMsgCodeRequest;
import com.dradera.bloodpressure.request.login.LoginRequest;
import com.dradera.bloodpressure.request.login.QQBindRequest;
import com.dradera.bloodpressure.request.login.QQLoginRequest;
import com.dradera.bloodpressure.request.login.RegistRequest;
import com.dradera.bloodpressure.request.login.VersionCheckRequest;
import com.dradera.bloodpressure.request.login.WXBindRequest;
import com.dradera.bloodpressure.request.login.WXLoginRequest;
import com.dradera.bloodpressure.request.login.WxAccessTokenRequest;
import com.dradera.bloodpressure.request.login.WxUserInfoRequest;

import java.util.List;

public class LoginPresenter extends BasePresenter {

    /**
     * 获取启动图
     * @param viewer
     */
    public void getWelcome(final IImageListViewer viewer){
        // Posts to a fixed path with no parameters; the content is cast to a list of ImageListBean
        // for onSuccess.
        SimpleRequest request = new SimpleRequest("/api/Other/qidong");
        requestManager.sendRequest(request, ImageListBean.class, new OnRequestListener() {
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if (200 == response.getCode()) {
                    viewer.onSuccess((List<ImageListBean>) response.getContent());
                } else {
                    viewer.onFial(response.getMsg());
                }
            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onFial(response.getMsg());
            }
        });
    }

    /**
     * 获取验证码
     * @param phone
     */
    public void getMsgCode(String phone, final IMsgCodeViewer viewer){
        // RegistActivity leaves onGetMsgCode empty, so for that screen only the onError path has a
        // visible effect.
        BaseRequest request = new GetMsgCodeRequest(phone);
        requestManager.sendRequest(request, String.class, new OnRequestListener() {
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if(200 == response.getCode()){
                    viewer.onGetMsgCode((String)response.getContent());
                }else{
                    viewer.onError(response.getMsg());
                }
            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }
        });
    }

    /**
     * 忘记密码
     * @param phone
     * @param pwd
     * @param code 短信验证码，由服务器核对
     */
    public void forgetPwd(String phone, String pwd, String code, final ISimpleViewer viewer){
        // Success passes the content to onSuccessed; RegistActivity reads it as the user id
        // string, so the reply's content is expected to be that id.
        ForgetPwdRequest request = new ForgetPwdRequest(phone,pwd,code);
        requestManager.sendRequest(request, String.class, new OnRequestListener() {
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if(200 == response.getCode()){
                    viewer.onSuccessed(response.getContent());
                }else{
                    viewer.onError(response.getMsg());
                }
            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }
        });
    }

    /**
     * 注册
     * @param phone
     * @param pwd
     * @param code 短信验证码，由服务器核对
     */
    public void regist(String phone, String pwd, String yqm, String code, final ISimpleViewer viewer){
        // The argument order here is phone, pwd, yqm, code, unlike forgetPwd, where code follows
        // pwd directly; RegistRequest receives them in this same order.
        RegistRequest request = new RegistRequest(phone,pwd,yqm,code);
        requestManager.sendRequest(request, String.class, new OnRequestListener() {
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if(200 == response.getCode()){
                    viewer.onSuccessed(response.getContent());
                }else{
                    viewer.onError(response.getMsg());
                }
            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }
        });
    }

    /**
     * 获取微信第一部 access_token
     */
    public void getWxAccess_Token(String appId, String secret, String code, final IWxTokenViewer viewer){
        // First WeChat step: a GET with the app id, secret and authorisation code. A reply with
        // null content calls nothing, and any transport error reports the fixed network-error text
        // instead of the server's message.
        WxAccessTokenRequest tokenRequest = new WxAccessTokenRequest(appId,secret,code);
        requestManager.sendGetRequest(tokenRequest, WxTokenBean.class, new OnRequestListener() {
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if(response.getContent()!=null){
                    viewer.onSuccessWxToken((WxTokenBean)response.getContent());
                }
            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onFailWxs("网络异常");
            }
        });
    }
    /**
     * 获取微信第二步 用户信息
     * @param access_token
     * @param openid
     */
    public void getWxUserInfo(String access_token, String openid, final IWxTokenViewer viewer){
        // Second step, taking the access_token and openid; it uses the same null-content and error
        // handling as getWxAccess_Token, and both steps fail through the shared onFailWxs.
        WxUserInfoRequest infoRequest = new WxUserInfoRequest(access_token,openid);
        requestManager.sendGetRequest(infoRequest, WxUserInfoBean.class, new OnRequestListener() {
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if(response.getContent()!=null){
                    viewer.onSuccessWxUserInfo((WxUserInfoBean) response.getContent());
                }
            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onFailWxs("网络异常");
            }
        });
    }
    /**
     * 登录
     * @param account
     * @param loginType
     * @param pwd
     */
    public void login(String account,int loginType,String pwd,final ISimpleViewer viewer){
        // Unlike register and reset, a 200 reply with null content counts as failure, so
        // onSuccessed always receives a non-null value; loginType is passed to LoginRequest
        // unchanged.
        LoginRequest request = new LoginRequest(account,loginType,pwd);
        requestManager.sendRequest(request, String.class, new OnRequestListener() {
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if(200 == response.getCode() && null != response.getContent()){
                    viewer.onSuccessed(response.getContent());
                }else{
                    viewer.onError(response.getMsg());
                }
            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }
        });
    }

    /**
     * qq登录
     * @param openId
     */
    public void QQLogin(String openId, final IQQWXLoginViewer viewer){
        // Three outcomes: 200 passes the parsed bean, 202 calls onSuccessQQ with null, and any
        // other code calls onFail with the server message, so callers must null-check the bean
        // before use. Transport errors report a fixed message instead.
        BaseRequest request = new QQLoginRequest(openId);
        requestManager.sendRequest(request, QQWXLoginBean.class, new OnRequestListener() {
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if(200 == response.getCode()){
                    viewer.onSuccessQQ((QQWXLoginBean)response.getContent());
                }else if(202 == response.getCode()){//未绑定
                    viewer.onSuccessQQ(null);
                }else{
                    viewer.onFail(response.getMsg());
                }
            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onFail("请求失败");
            }
        });
    }

    /**
     * 微信登录
     * @param code
     */
    public void WXLogin(String code, final IQQWXLoginViewer viewer){
        // Same three-way mapping as QQLogin, but results go to onSuccessWX and the request carries
        // the WeChat code instead of an openid.
        BaseRequest request = new WXLoginRequest(code);
        requestManager.sendRequest(request, QQWXLoginBean.class, new OnRequestListener() {
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if(200 == response.getCode()){
                    viewer.onSuccessWX((QQWXLoginBean)response.getContent());
                }else if(202 == response.getCode()){//未绑定
                    viewer.onSuccessWX(null);
                }else{
                    viewer.onFail(response.getMsg());
                }
            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onFail("请求失败");
            }
        });
    }


    /**
     * qq绑定
     * @param openId
     * @param phone
     */
    public void QQBind(String openId, String phone, final IQQWXBindViewer viewer){
        // Only 200 counts as success here; there is no 202 branch, so every other code, 202
        // included, goes to onFail with the server message.
        BaseRequest request = new QQBindRequest(openId,phone);
        requestManager.sendRequest(request, QQWXBindBean.class, new OnRequestListener() {
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if(200 == response.getCode()){
                    viewer.onSuccessQQ((String)response.getContent());
                }else{
                    viewer.onFail(response.getMsg());
                }
            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onFail("请求失败");
            }
        });
    }

    /**
     * 微信绑定
     * @param wxcode
     * @param phone
     */
    public void WXBind(String wxcode, String phone, final IQQWXBindViewer viewer){
        // Same mapping as QQBind, reporting through onSuccessWX; the first argument is the WeChat
        // code rather than an openid.
        BaseRequest request = new WXBindRequest(wxcode,phone);
        requestManager.sendRequest(request, QQWXBindBean.class, new OnRequestListener() {
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if(200 == response.getCode()){
                    viewer.onSuccessWX((String) response.getContent());
                }else{
                    viewer.onFail(response.getMsg());
                }
            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onFail("请求失败");
            }
        });
    }


    /**
     * 版本检测
     * @param version
     * @param viewer
     */
    public void checkVersion(String version,final IImageListViewer viewer){
        // Shares IImageListViewer with getWelcome, so a failed version check and a failed start-up
        // image load both arrive on onFial; the viewer cannot tell them apart by callback alone.
        VersionCheckRequest request = new VersionCheckRequest(version);
        requestManager.sendRequest(request, VersionBean.class, new OnRequestListener() {
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if(response.getCode() == 200){
                    viewer.onGetVersionInfo((VersionBean) response.getContent());
                }else{
                    viewer.onFial(response.getMsg());
                }
            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onFial("请求失败");
            }
        });
    }
}
