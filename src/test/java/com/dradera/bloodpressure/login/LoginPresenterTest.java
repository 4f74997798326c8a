package com.dradera.bloodpressure.login;

import com.dradera.bloodpressure.TestBackend;
import com.dradera.bloodpressure.base.ISimpleViewer;
import com.dradera.bloodpressure.login.presenter.LoginPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    /** A password reset for a phone that never registered is refused with the server's message. */
    @Test
    public void unknownPhoneCannotResetPassword() {
        TestBackend.get();
        final Object[] got = new Object[2];
        final boolean[] done = new boolean[1];
        new LoginPresenter().forgetPwd("13899999999", "newpass", new ISimpleViewer() {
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
}
