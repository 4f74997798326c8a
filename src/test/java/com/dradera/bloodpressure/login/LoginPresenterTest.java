/*
 * Calls LoginPresenter directly against the test backend and checks what its viewer callbacks
 * receive. The callbacks arrive later, so each test has its anonymous viewers write into final
 * arrays and TestBackend.await polls until the expected slots are filled. The cases are a reset
 * refused for an unregistered phone, a reset refused because the SMS code is checked on the
 * server, and QQ and WeChat sign-ins refused for an empty openid.
 */
package com.dradera.bloodpressure.login;

import com.dradera.bloodpressure.TestBackend;
import com.dradera.bloodpressure.base.ISimpleViewer;
import com.dradera.bloodpressure.login.bean.QQWXLoginBean;
import com.dradera.bloodpressure.login.iviewer.IMsgCodeViewer;
import com.dradera.bloodpressure.login.iviewer.IQQWXLoginViewer;
import com.dradera.bloodpressure.login.presenter.LoginPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    /** A password reset for a phone that never registered is refused with the server's message. */
    @Test
    public void unknownPhoneCannotResetPassword() {
        // The backend is got ready but nothing is seeded, so this phone has no user.
        TestBackend.get();
        // got[0] takes a success object and got[1] an error message; done flips on either, so the
        // await ends whichever callback runs.
        final Object[] got = new Object[2];
        final boolean[] done = new boolean[1];
        new LoginPresenter().forgetPwd("13899999999", "newpass", "123456", new ISimpleViewer() {
            @Override
            public void onSuccessed(Object obj) {
                got[0] = obj;
                done[0] = true;
            }

            @Override
            public void onError(String msg) {
                got[1] = msg;
                done[0] = true;
            }
        });
        TestBackend.await(() -> done[0]);
        assertNull(got[0]);
        assertEquals("该手机号未注册", got[1]);
    }

    /** The SMS code reaches the phone alone: smspush does not answer with it, and a reset with another code is refused. */
    @Test
    public void smsCodeIsCheckedByTheServer() {
        String tel = "13899999990";
        // Registered with the code TestBackend.smsCode gives for this phone; the callbacks are
        // ignored because the stored password is checked at the end.
        new LoginPresenter().regist(tel, "oldpass", "", TestBackend.smsCode(tel), new ISimpleViewer() {
            public void onSuccessed(Object obj) { }
            public void onError(String msg) { }
        });
        TestBackend.settle(); // registered before the next code replaces the one it used
        final String[] got = new String[2];
        // getMsgCode asks for a new code; what its callback reports is compared with the code
        // actually texted, which TestBackend.sentCode reads.
        new LoginPresenter().getMsgCode(tel, new IMsgCodeViewer() {
            public void onGetMsgCode(String msgCode) { got[0] = msgCode; }
            public void onError(String msg) { }
        });
        String texted = TestBackend.sentCode(tel);
        assertNotEquals(texted, got[0]);
        // The wrong code is 000000 unless that is the texted one, then 111111, so it always
        // differs from the real code.
        new LoginPresenter().forgetPwd(tel, "newpass", "000000".equals(texted) ? "111111" : "000000", new ISimpleViewer() {
            public void onSuccessed(Object obj) { got[1] = "reset"; }
            public void onError(String msg) { got[1] = msg; }
        });
        TestBackend.await(() -> got[1] != null);
        assertEquals("验证码错误", got[1]);
        // The refused reset left the password set at registration.
        assertEquals("oldpass", TestBackend.get().db.first("user", "tel", tel).str("password"));
    }

    /** A QQ or WeChat sign-in the server refuses (neither 200 nor 202 unbound) reaches the screen as a failure. */
    @Test
    public void refusedQqAndWechatSignInFail() {
        TestBackend.get();
        final String[] failed = new String[2];
        // Both requests run at once with an empty openid; the await below waits for both failures,
        // in either order.
        new LoginPresenter().QQLogin("", new IQQWXLoginViewer() {
            public void onSuccessQQ(QQWXLoginBean loginBean) { }
            public void onSuccessWX(QQWXLoginBean loginBean) { }
            public void onFail(String msg) { failed[0] = msg; }
        });
        new LoginPresenter().WXLogin("", new IQQWXLoginViewer() {
            public void onSuccessQQ(QQWXLoginBean loginBean) { }
            public void onSuccessWX(QQWXLoginBean loginBean) { }
            public void onFail(String msg) { failed[1] = msg; }
        });
        TestBackend.await(() -> failed[0] != null && failed[1] != null);
        assertEquals("参数 openid 不能为空", failed[0]);
        assertEquals("参数 openid 不能为空", failed[1]);
    }
}
