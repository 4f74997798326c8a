/*
 * Tests for the home tab inside MainActivity: the member carousel, entering a BP reading by hand
 * with its checks and confirmation, the refusals when the user has no members, and the hotline
 * dialog. user seeds a logged-in user and members, home waits until the carousel is filled, and
 * fill types a reading. confirmPopup and user are also used by HistoryReportsTest.
 */
package com.dradera.bloodpressure.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.TestBackend;
import com.dradera.bloodpressure.main.MainActivity;
import com.dradera.bloodpressure.main.home.AddBpSuccessActivity;
import com.dradera.bloodpressure.main.home.HomeFragment;
import com.dradera.bloodpressure.main.home.ViewHistoryReportActivity;
import com.dradera.bloodpressure.main.home.bean.MemberInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Db;

import static com.dradera.bloodpressure.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tab: the member carousel, entering a reading by hand, the hotline. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private Db db;

    @Before
    public void setUp() {
        db = TestBackend.get().db;
    }


    /** Clicks the confirm button of the latest showPwSPH popup and returns its text. */
    static String confirmPopup() {
        // The text is read before the confirm button is clicked, so the caller gets the question
        // that was asked.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String text = ((TextView) popup.findViewById(R.id.sph_tv_0)).getText().toString();
        click(popup.findViewById(R.id.sph_tv_1));
        return text;
    }

    /** A logged-in user with the given members; returns their ids. */
    static String[] user(Db db, String tel, String... names) {
        String uid = db.insert("user", new Db.Row().with("tel", tel)).str("id");
        // Later screens act for this user; with no names, no members are added and an empty array
        // is returned.
        BpApplication.getInstance().setUserId(uid);
        String[] ids = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            // Every member is an ordinary one (is_wglu "0") with an image served from the backend
            // root.
            ids[i] = db.insert("member", new Db.Row().with("uid", uid).with("username", names[i]).with("is_wglu", "0")
                    .with("userimage", db.root() + "/img/member.png")).str("id");
        }
        return ids;
    }

    private static HomeFragment home(MainActivity main) {
        // The home fragment sits in fl_main; the carousel adapter fills after members load, so
        // home waits for at least one page.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_main);
        ViewPager pager = home.getView().findViewById(R.id.cvp_member);
        TestBackend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        return home;
    }

    /**
     * An empty string leaves a field blank, which is how the completeness check is reached.
     */
    private static void fill(HomeFragment home, String high, String low, String rate, String pjdmy) {
        View v = home.getView();
        ((EditText) v.findViewById(R.id.et_high_pressure)).setText(high);
        ((EditText) v.findViewById(R.id.et_low_pressure)).setText(low);
        ((EditText) v.findViewById(R.id.et_heart_rate)).setText(rate);
        ((EditText) v.findViewById(R.id.et_pjdmy)).setText(pjdmy);
    }

    @SuppressWarnings("unchecked")
    private static List<MemberInfo> members(Intent intent) {
        // The list extra is the member list passed to the history screen, with the tapped member
        // first.
        return (List<MemberInfo>) intent.getSerializableExtra("list");
    }

    @Test
    public void carouselShowsMembersAndTappingOneOpensItsHistory() {
        user(db, "13810000001", "王一", "王二");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = home(main).getView().findViewById(R.id.cvp_member);
        // Two members give three pages; the readingByHand test shows the extra page is not a
        // member.
        assertEquals(3, pager.getAdapter().getCount());
        // The first member becomes the app-wide current name once the carousel loads.
        assertEquals("王一", BpApplication.name);
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        View card = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView name = pager.getChildAt(i).findViewById(R.id.tv_name);
            if ("王二".equals(name.getText().toString())) {
                card = pager.getChildAt(i);
            }
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertTrue(pager.getChildAt(i).getScaleX() >= 0.6f); // no card shrinks below the smallest size
        }
        // Tapping the second member's card opens history with that member first and both members
        // listed, and toasts the name.
        click(card);
        Intent history = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewHistoryReportActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("王二", members(history).get(0).getUsername());
        assertEquals(2, members(history).size());
        assertEquals("王二", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readingByHandIsCheckedSavedAndLeadsToHistory() {
        String[] ids = user(db, "13810000002", "赵一", "赵二");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = home(main);
        ViewPager pager = home.getView().findViewById(R.id.cvp_member);
        View confirm = home.getView().findViewById(R.id.tv_confirm);

        // Low above high is refused first.
        fill(home, "80", "90", "70", "87");
        click(confirm);
        assertEquals("低压不能大于高压", ShadowToast.getTextOfLatestToast());
        // A blank pjdmy gives the completeness message.
        fill(home, "130", "85", "72", "");
        click(confirm);
        assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());
        // Page 2 is not a member, so even a complete reading is refused and nothing is stored.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        fill(home, "130", "85", "72", "100");
        click(confirm);
        assertEquals("请选择一个家庭成员", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.where("record", "member_id", ids[1]).size());

        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        click(confirm);
        // On a member page the popup names the member; confirming stores the reading and opens the
        // success screen.
        assertEquals("确定为 赵二 添加该数据吗？", confirmPopup());
        TestBackend.await(() -> db.where("record", "member_id", ids[1]).size() == 1
                && shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("130", db.where("record", "member_id", ids[1]).get(0).str("high_press"));
        Intent success = shadowOf(main).getNextStartedActivity();
        assertEquals(AddBpSuccessActivity.class.getName(), success.getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        // After saving, the entry fields are cleared.
        assertEquals("", ((EditText) home.getView().findViewById(R.id.et_high_pressure)).getText().toString());

        AddBpSuccessActivity done = Robolectric.buildActivity(AddBpSuccessActivity.class, success).setup().get();
        assertEquals("查看报告", ((TextView) done.findViewById(R.id.tv_check)).getText().toString());
        // The success screen's check button opens history with the saved member first.
        click(done.findViewById(R.id.tv_check));
        Intent history = shadowOf(done).getNextStartedActivity();
        assertEquals(ViewHistoryReportActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(ids[1], members(history).get(0).getId());
    }

    @Test
    public void withoutMembersHistoryAndReadingAreRefused() {
        // A user with no members; the carousel still has a page, so home returns.
        user(db, "13810000004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = home(main);
        click(home.getView().findViewById(R.id.tv_history));
        assertEquals("当前没有任何成员", ShadowToast.getTextOfLatestToast());
        fill(home, "120", "80", "70", "93");
        click(home.getView().findViewById(R.id.tv_confirm));
        assertEquals("请选择一个家庭成员", ShadowToast.getTextOfLatestToast());
        // Neither refused action started any screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void hotlineDialsTheServiceNumber() {
        user(db, "13810000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The title bar's right button asks before dialling.
        click(main.findViewById(R.id.tv_right));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_confirm));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Confirming starts one dial intent for the service number and no other activity.
        assertEquals("tel:4000123456", dial.getDataString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
