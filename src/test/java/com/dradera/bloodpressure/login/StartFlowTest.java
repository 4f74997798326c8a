/*
 * Walks the whole start path once: registers a user through LoginPresenter, accepts the consent
 * popup on WelcomeActivity, pages to the last guide page and follows its button to LoginActivity.
 * A wrong password is refused with a toast and no next screen, while the right one finishes the
 * log-in screen and starts MainActivity. Each of the four bottom tabs is then clicked and must
 * become selected with a fragment in fl_main.
 */
package com.dradera.bloodpressure.login;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.TestBackend;
import com.dradera.bloodpressure.base.ISimpleViewer;
import com.dradera.bloodpressure.login.presenter.LoginPresenter;
import com.dradera.bloodpressure.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.dradera.bloodpressure.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Before
    public void setUp() {
        TestBackend.get();
    }


    @Test
    public void launcherGuideLogInAndTabs() {
        final boolean[] registered = new boolean[1];
        // Registration runs asynchronously, so its success is signalled through this flag and
        // awaited before the screens start.
        new LoginPresenter().regist("13800000081", "secret81", "", TestBackend.smsCode("13800000081"), new ISimpleViewer() {
            public void onSuccessed(Object obj) { registered[0] = true; }
            public void onError(String msg) { }
        });
        TestBackend.await(() -> registered[0]);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Runs posted work so the consent popup has been shown before it is read.
        ShadowLooper.idleMainLooper();
        PopupWindow consent = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(consent.getContentView().findViewById(R.id.tv_confirm));
        final ViewPager pager = welcome.findViewById(R.id.vp_welcome);
        TestBackend.await(() -> pager.getAdapter() != null);
        // The pager's attached children need not be in page order, so after jumping to the last
        // page the loop looks for whichever child's wl_bt is visible.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        ShadowLooper.idleMainLooper();
        View enter = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View bt = pager.getChildAt(i).findViewById(R.id.wl_bt);
            if (bt.getVisibility() == View.VISIBLE) enter = bt;
        }
        // If no visible button was found, enter is still null and this click fails.
        click(enter);
        Intent toLogin = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000081");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("wrong81");
        click(login.findViewById(R.id.tv_login));
        TestBackend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused log-in starts no screen and keeps LoginActivity open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(!login.isFinishing());

        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret81");
        click(login.findViewById(R.id.tv_login));
        // A successful log-in finishes LoginActivity, which is what this waits for before reading
        // the next start.
        TestBackend.await(() -> login.isFinishing());
        Intent toMain = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // The loop ends on tv_home, so the home tab is selected last.
        for (int id : new int[]{R.id.tv_find, R.id.tv_store, R.id.tv_my, R.id.tv_home}) {
            click(main.findViewById(id));
            assertTrue(main.findViewById(id).isSelected());
            assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.fl_main));
        }
    }
}
