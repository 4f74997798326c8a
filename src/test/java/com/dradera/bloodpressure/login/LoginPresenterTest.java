package com.dradera.bloodpressure.login;

import com.dradera.bloodpressure.TestBackend;
import com.dradera.bloodpressure.base.ISimpleViewer;
import com.dradera.bloodpressure.login.bean.ImageListBean;
import com.dradera.bloodpressure.login.bean.VersionBean;
import com.dradera.bloodpressure.login.iviewer.IImageListViewer;
import com.dradera.bloodpressure.login.presenter.LoginPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    private final LoginPresenter presenter = new LoginPresenter();

    /** What one ISimpleViewer call delivered. */
    private static class Result implements ISimpleViewer {
        Object value;
        String error;
        boolean done;

        @Override
        public void onSuccessed(Object obj) {
            value = obj;
            done = true;
        }

        @Override
        public void onError(String msg) {
            error = msg;
            done = true;
        }
    }

    @Before
    public void setUp() {
        TestBackend.get();
    }

    private Result login(String tel, String pwd) {
        Result r = new Result();
        presenter.login(tel, 1, pwd, r);
        TestBackend.await(() -> r.done);
        return r;
    }

    @Test
    public void registeredUserLogsInAndWrongPasswordIsRefused() {
        Result reg = new Result();
        presenter.regist("13800000001", "secret1", "", reg);
        TestBackend.await(() -> reg.done);
        assertNotNull(reg.value);

        assertEquals(reg.value, login("13800000001", "secret1").value);

        Result wrong = login("13800000001", "nope123");
        assertNull(wrong.value);
        assertEquals("密码错误", wrong.error);
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        Result reg = new Result();
        presenter.regist("13800000002", "oldpass", "", reg);
        TestBackend.await(() -> reg.done);

        Result reset = new Result();
        presenter.forgetPwd("13800000002", "newpass", reset);
        TestBackend.await(() -> reset.done);
        assertEquals(reg.value, reset.value);

        assertEquals("密码错误", login("13800000002", "oldpass").error);
        assertEquals(reg.value, login("13800000002", "newpass").value);
    }

    @Test
    public void unknownPhoneCannotResetPassword() {
        Result reset = new Result();
        presenter.forgetPwd("13899999999", "newpass", reset);
        TestBackend.await(() -> reset.done);
        assertEquals("该手机号未注册", reset.error);
    }

    @Test
    public void versionCheckDeliversServedVersion() {
        final VersionBean[] got = new VersionBean[1];
        presenter.checkVersion("1", new IImageListViewer() {
            @Override
            public void onSuccess(List<ImageListBean> datas) {
            }

            @Override
            public void onFial(String msg) {
            }

            @Override
            public void onGetVersionInfo(VersionBean versionBean) {
                got[0] = versionBean;
            }
        });
        TestBackend.await(() -> got[0] != null);
        assertEquals(TestBackend.get().db.table("version").get(0).str("name"), got[0].getName());
    }
}
