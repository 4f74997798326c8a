/*
 * Robolectric tests that seed readings and members straight into the shared test backend's
 * database, then drive the history list, BP report, trend chart, member linking, ECG report page
 * and full-screen ECG trace, asserting on views and on the stored rows. Readings are created by
 * record and members passed as MemberInfo objects, the way the carousel hands them over. history
 * builds the list screen and lays it out so rows exist. open follows the intent a screen just
 * started and builds that activity, so navigation is checked one hop at a time. Helpers user and
 * confirmPopup come from HomeTabTest.
 */
package com.dradera.bloodpressure.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.widget.ListPopupWindow;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.TestBackend;
import com.dradera.bloodpressure.main.home.BPReportActivity;
import com.dradera.bloodpressure.main.home.BloodDataActivity;
import com.dradera.bloodpressure.main.home.BprXueDescribeActivity;
import com.dradera.bloodpressure.main.home.ECGDetectionActivity;
import com.dradera.bloodpressure.main.home.EcgHorizontalActivity;
import com.dradera.bloodpressure.main.home.GuanLianMemberActivity;
import com.dradera.bloodpressure.main.home.ViewHistoryReportActivity;
import com.dradera.bloodpressure.main.home.bean.DeviceListInfo;
import com.dradera.bloodpressure.main.home.bean.MemberInfo;
import com.dradera.bloodpressure.utils.BrokenLineView;
import com.dradera.bloodpressure.utils.EcgsView;
import com.dradera.bloodpressure.utils.WebViewDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import backend.Db;

import static com.dradera.bloodpressure.TestBackend.click;
import static com.dradera.bloodpressure.home.HomeTabTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A member's history, the BP report, the trend chart, linking, the ECG report page and trace, the explanations. */
@RunWith(RobolectricTestRunner.class)
public class HistoryReportsTest {

    /**
     * Same pattern as the testtime and create_time values record writes, so the chart's end time
     * at the bottom of trendChartCoversDayWeekAndMonth can be compared as a plain string.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private Db db;

    @Before
    public void setUp() {
        // The rows that tests insert into db are what the screens later load and show.
        db = TestBackend.get().db;
    }

    /**
     * Inserts one reading for member, daysAgo days back at 09:00:00, and returns its new id; for
     * example daysAgo 1 gives yesterday at 09:00:00. An empty high makes an ECG reading (kind "2",
     * with heartdetail and the comma-separated samples in hname), otherwise a BP reading (kind
     * "1", with pjdmy, level and result).
     */
    private String record(String member, String high, String low, String rate, int daysAgo) {
        String time = LocalDateTime.now().minusDays(daysAgo).withHour(9).withMinute(0).withSecond(0).format(TIME);
        // Only high decides the kind; low is stored as given either way.
        boolean bp = !high.isEmpty();
        return db.insert("record", new Db.Row().with("member_id", member).with("kind", bp ? "1" : "2")
                .with("high_press", high).with("low_press", low).with("heart_rate", rate).with("pjdmy", bp ? "100" : "")
                .with("status", "1").with("level", bp ? "正常高值" : "").with("result", bp ? "请保持健康的生活方式。" : "")
                .with("heartdetail", bp ? "" : "窦性心律，心率正常").with("hname", bp ? "" : "120,130,200,125")
                .with("testtime", time).with("create_time", time)).str("id");
    }

    /**
     * wglu "1" marks the pseudo-member that holds unlinked readings in the linking tests; "0"
     * marks an ordinary member.
     */
    private static MemberInfo member(String id, String name, String wglu) {
        MemberInfo m = new MemberInfo();
        m.setId(id);
        m.setUsername(name);
        m.setIs_wglu(wglu);
        return m;
    }

    /** The history screen as the carousel opens it, waited until its rows are shown. */
    private static ViewHistoryReportActivity history(MemberInfo... members) {
        ArrayList<MemberInfo> list = new ArrayList<>();
        for (MemberInfo m : members) {
            list.add(m);
        }
        // setup runs the activity through create, start and resume; the list extra is read in
        // order, and the tests show that the first member's readings are the ones listed.
        ViewHistoryReportActivity a = Robolectric.buildActivity(ViewHistoryReportActivity.class,
                new Intent().putExtra("list", list)).setup().get();
        RecyclerView rows = a.findViewById(R.id.vhr_recycle);
        // The adapter is attached only after the readings load, so rows cannot be read before
        // this.
        TestBackend.await(() -> rows.getAdapter() != null);
        // A RecyclerView creates its child views only during layout; without this, getChildAt
        // returns null.
        layout(rows);
        return a;
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /**
     * Index i matches adapter position i only because no test scrolls the list and its rows start
     * at the top.
     */
    private static View row(ViewHistoryReportActivity a, int i) {
        return ((RecyclerView) a.findViewById(R.id.vhr_recycle)).getChildAt(i);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity consumes the intent, so each call needs its own started activity; the
     * class name is checked before the cast, so the unchecked cast cannot give the wrong type.
     */
    private static <T> T open(android.app.Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        T a = (T) Robolectric.buildActivity((Class<android.app.Activity>) expected, next).setup().get();
        return a;
    }

    @Test
    public void historyListsReadingsFiltersAndSwitchesMember() {
        String[] ids = user(db, "13810000011", "孙一", "孙二");
        // Today's ECG and yesterday's BP for the first member; the asserts below show newest
        // first, so row 0 is the ECG and row 1 the BP reading.
        record(ids[0], "", "", "75", 0);
        record(ids[0], "128", "82", "70", 1);
        record(ids[1], "118", "76", "66", 0);
        String ecg = record(ids[1], "", "", "64", 1);
        ViewHistoryReportActivity a = history(member(ids[0], "孙一", "0"), member(ids[1], "孙二", "0"));
        RecyclerView rows = a.findViewById(R.id.vhr_recycle);
        // Only the first member's two readings are listed; the second member's stay hidden until
        // the member is switched.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("查看心电图", text(row(a, 0), R.id.item_vh_select));
        assertEquals("75", text(row(a, 0), R.id.vhr_tv_xl));
        assertEquals("128/82", text(row(a, 1), R.id.vhr_tv_xy));
        assertTrue(row(a, 1).findViewById(R.id.vhr_tv_xy).isShown());
        assertTrue(row(a, 0).findViewById(R.id.vhr_tv_xl).isShown());
        assertEquals("正常", text(row(a, 1), R.id.vhr_tv_zt));

        // Opens the filter popup and picks its vhr_tv_1 entry; the list drops to the one BP
        // reading, so this entry filters to BP.
        click(a.findViewById(R.id.vhr_ll_sx));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.vhr_tv_1));
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 1);
        layout(rows);
        assertEquals("128/82", text(row(a, 0), R.id.vhr_tv_xy));

        click(a.findViewById(R.id.drop_btn));
        ((ListPopupWindow) ReflectionHelpers.getField(a.findViewById(R.id.drop_btn), "popup")).performItemClick(1);
        // The selection is handled on the main looper; the await then lays out again on each poll
        // because the rows are replaced after reloading.
        ShadowLooper.idleMainLooper();
        TestBackend.await(() -> {
            layout(rows);
            return rows.getChildCount() == 1 && "118/76".equals(text(row(a, 0), R.id.vhr_tv_xy));
        });
        assertEquals("孙二 ▼", text(a.getWindow().getDecorView(), R.id.drop_btn));
        assertEquals(1, rows.getAdapter().getItemCount()); // the BP filter still holds

        // Deleting the BP row needs the confirm popup; afterwards the ECG reading must be the only
        // row left for that member, so only the chosen row was removed.
        click(row(a, 0).findViewById(R.id.item_vh_delete));
        assertEquals("确定删除该数据吗？", HomeTabTest.confirmPopup());
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(ecg, db.where("record", "member_id", ids[1]).get(0).str("id"));
        assertEquals(1, db.where("record", "member_id", ids[1]).size());
    }

    @Test
    public void bpReportShowsTheReadingAndExplainsIt() {
        String[] ids = user(db, "13810000012", "周一");
        record(ids[0], "132", "84", "71", 0);
        ViewHistoryReportActivity a = history(member(ids[0], "周一", "0"));
        // Clicking a BP row opens BPReportActivity with that reading's values.
        click(row(a, 0).findViewById(R.id.vhr_item_click));
        BPReportActivity report = open(a, BPReportActivity.class);
        View v = report.getWindow().getDecorView();
        assertEquals("周一", text(v, R.id.bpr_tv_name));
        assertEquals("血压132/84", text(v, R.id.bpr_in_tv1));
        assertEquals("心率71/分钟", text(v, R.id.bpr_in_tv2));
        assertEquals("正常高值", text(v, R.id.bpr_in_tv5));
        assertEquals("请保持健康的生活方式。", text(v, R.id.bpr_tv_ysjy));

        // Each info icon must have an image; the three clicks below open BprXueDescribeActivity
        // with blood pressure, heart rate and mean arterial pressure titles in turn.
        assertNotNull(((ImageView) report.findViewById(R.id.bpr_in_iv1)).getDrawable());
        click(report.findViewById(R.id.bpr_in_iv1));
        BprXueDescribeActivity about = open(report, BprXueDescribeActivity.class);
        assertEquals("血压说明", text(about.getWindow().getDecorView(), R.id.tv_title));
        assertTrue(text(about.getWindow().getDecorView(), R.id.bpr_ms_tv).contains("收缩压140～159mmHg"));
        click(report.findViewById(R.id.bpr_in_iv2));
        about = open(report, BprXueDescribeActivity.class);
        assertEquals("心率说明", text(about.getWindow().getDecorView(), R.id.tv_title));
        assertTrue(text(about.getWindow().getDecorView(), R.id.bpr_ms_tv).contains("60～100次/分钟"));
        click(report.findViewById(R.id.bpr_in_iv3));
        about = open(report, BprXueDescribeActivity.class);
        assertEquals("平均动脉压说明", text(about.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void trendChartCoversDayWeekAndMonth() {
        String[] ids = user(db, "13810000013", "吴一");
        // Readings 20, 3 and 0 days back: a day view holds 1, a week view 2 (days 0 and 3) and a
        // month view all 3.
        record(ids[0], "125", "80", "70", 20);
        record(ids[0], "135", "88", "72", 3);
        record(ids[0], "122", "79", "68", 0);
        ViewHistoryReportActivity a = history(member(ids[0], "吴一", "0"));
        click(row(a, 0).findViewById(R.id.item_vh_select));
        BloodDataActivity chart = open(a, BloodDataActivity.class);
        BrokenLineView line = chart.findViewById(R.id.blv_blood);
        // Tabs go week, month, day, so each expected count differs from the one before; stale
        // chart data can never satisfy the next await.
        int[] tabs = {R.id.blood_week, R.id.blood_month, R.id.blood_day};
        int[] counts = {2, 3, 1};
        // The chart fills times asynchronously; the screen opens on the day view, with 1 point.
        TestBackend.await(() -> ReflectionHelpers.getField(line, "times") != null);
        assertEquals(1, ((String[]) ReflectionHelpers.getField(line, "times")).length);
        for (int i = 0; i < tabs.length; i++) {
            final int n = counts[i];
            click(chart.findViewById(tabs[i]));
            TestBackend.await(() -> ((String[]) ReflectionHelpers.getField(line, "times")).length == n);
        }
        // The end time shown is today's reading at 09:00:00, the latest of the three.
        String today = LocalDateTime.now().withHour(9).withMinute(0).withSecond(0).format(TIME);
        assertEquals(today, text(chart.getWindow().getDecorView(), R.id.jieshu_time));
    }

    @Test
    public void unlinkedReadingIsLinkedToTheChosenMember() {
        String[] ids = user(db, "13810000014", "郑一", "郑二");
        // A pseudo-member under the same user, flagged is_wglu "1", owns the reading to be linked.
        String pseudo = db.insert("member", new Db.Row().with("uid", db.byId("member", ids[0]).str("uid"))
                .with("username", "未关联用户").with("is_wglu", "1")).str("id");
        String rec = record(pseudo, "140", "92", "80", 0);
        ViewHistoryReportActivity a = history(member(pseudo, "未关联用户", "1"), member(ids[0], "郑一", "0"));
        // The trend button is hidden on rows of an unlinked reading.
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.item_vh_select).getVisibility());
        click(row(a, 0).findViewById(R.id.vhr_item_click));
        BPReportActivity report = open(a, BPReportActivity.class);
        // On a report for an unlinked reading, the photo opens the member picker, which lists the
        // user's two real members.
        click(report.findViewById(R.id.bpr_iv_photo));
        GuanLianMemberActivity link = open(report, GuanLianMemberActivity.class);
        RecyclerView list = link.findViewById(R.id.mym_recycle);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2);
        layout(list);

        // Confirming with nobody ticked only raises a toast.
        click(link.findViewById(R.id.mym_tv_add));
        assertEquals("请选择成员", ShadowToast.getTextOfLatestToast());
        Db.Row reading = db.byId("record", rec);
        db.table("record").remove(reading); // the link fails: the spinner goes, the screen stays
        click(list.getChildAt(1).findViewById(R.id.mym_tv_check));
        click(link.findViewById(R.id.mym_tv_add));
        TestBackend.await(() -> "关联失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed link leaves no dialog showing and the picker open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The reading is put back so the second attempt, through linkToSecond, can succeed.
        db.table("record").add(reading);
        linkToSecond(link);
        assertEquals(ids[1], db.byId("record", rec).str("member_id"));
        // After linking, the reading belongs to the second member, the report closes and the
        // history list for the pseudo-member empties.
        assertTrue(report.isFinishing());
        TestBackend.await(() -> ((RecyclerView) a.findViewById(R.id.vhr_recycle)).getAdapter().getItemCount() == 0);
    }

    /** Ticks the second member on the link screen and confirms. */
    private static void linkToSecond(GuanLianMemberActivity link) {
        RecyclerView list = link.findViewById(R.id.mym_recycle);
        // The adapter may still be null while members load, so both checks are needed before
        // reading its count.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(list);
        // Child 1 is the second member, since both rows fit on screen in order.
        click(list.getChildAt(1).findViewById(R.id.mym_tv_check));
        click(link.findViewById(R.id.mym_tv_add));
        // The picker finishes only after a successful link, which is also when the success toast
        // appears.
        TestBackend.await(link::isFinishing);
        assertEquals("关联成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ecgRowOpensTheReportPageAndLinksAnUnlinkedOne() {
        String[] ids = user(db, "13810000015", "冯一", "冯二");
        String rec = record(ids[0], "", "", "112", 0);
        ViewHistoryReportActivity a = history(member(ids[0], "冯一", "0"));
        // An ECG row opens the report page asynchronously; peekNextStartedActivity waits without
        // consuming the intent that open then takes.
        click(row(a, 0).findViewById(R.id.vhr_item_click));
        TestBackend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        WebViewDetailActivity page = open(a, WebViewDetailActivity.class);
        assertEquals("心电报告", text(page.getWindow().getDecorView(), R.id.tv_title));
        // For a reading of an ordinary member the title bar's right action stays empty.
        assertEquals("", text(page.getWindow().getDecorView(), R.id.tv_right));
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl();
        // The page loads the backend root plus /h5_ecg/?id= and the record id.
        assertEquals(TestBackend.get().root() + "/h5_ecg/?id=" + rec, url);

        String pseudo = db.insert("member", new Db.Row().with("uid", db.byId("member", ids[0]).str("uid"))
                .with("username", "未关联用户").with("is_wglu", "1")).str("id");
        String unlinked = record(pseudo, "", "", "90", 0);
        ViewHistoryReportActivity b = history(member(pseudo, "未关联用户", "1"), member(ids[0], "冯一", "0"));
        click(row(b, 0).findViewById(R.id.vhr_item_click));
        TestBackend.await(() -> shadowOf(b).peekNextStartedActivity() != null);
        page = open(b, WebViewDetailActivity.class);
        // For an unlinked reading the right action is "关联", which opens the same member picker as
        // the BP report.
        assertEquals("关联", text(page.getWindow().getDecorView(), R.id.tv_right));
        click(page.findViewById(R.id.tv_right));
        linkToSecond(open(page, GuanLianMemberActivity.class));
        assertEquals(ids[1], db.byId("record", unlinked).str("member_id"));
        TestBackend.await(() -> ((RecyclerView) b.findViewById(R.id.vhr_recycle)).getAdapter().getItemCount() == 0);
    }

    @Test
    public void ecgTraceOpensFullScreen() {
        String[] ids = user(db, "13810000016", "褚一");
        String rec = record(ids[0], "", "", "72", 0);
        DeviceListInfo.List2Bean device = new DeviceListInfo.List2Bean();
        device.setFacility_number("700016");
        device.setFacility_imei("860000000000016");
        DeviceListInfo item = new DeviceListInfo();
        // One device in list2; the extras match what the detection screen expects for member,
        // name, wgl and device.
        item.setList2(new ArrayList<>(Collections.singletonList(device)));
        ECGDetectionActivity ecg = Robolectric.buildActivity(ECGDetectionActivity.class, new Intent()
                .putExtra("id", ids[0]).putExtra("name", "褚一").putExtra("wgl", "0").putExtra("item", item)).setup().get();
        // The event string is the finish text, a comma and the record id; the screen then loads
        // that reading, shows tv_see and puts the heart rate 72 in tv_number.
        EventBus.getDefault().post("心电测量完毕," + rec);
        TestBackend.await(() -> ecg.findViewById(R.id.tv_see).getVisibility() == View.VISIBLE
                && "72".equals(text(ecg.getWindow().getDecorView(), R.id.tv_number)));
        click(ecg.findViewById(R.id.tv_see));
        EcgHorizontalActivity full = open(ecg, EcgHorizontalActivity.class);
        EcgsView trace = full.findViewById(R.id.ecg_view_h);
        // Lets the full-screen view load and draw its samples, which happens after a delay.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The trace holds exactly the four samples stored in the record's hname.
        assertEquals(Arrays.asList(120, 130, 200, 125), ReflectionHelpers.getField(trace, "data_source"));
    }

    @Test
    public void ecgTraceFollowsTheFinger() {
        // 1000 equal samples give a trace wide enough to drag.
        ArrayList<Integer> samples = new ArrayList<>(Collections.nCopies(1000, 120));
        EcgsView trace = Robolectric.buildActivity(EcgHorizontalActivity.class,
                new Intent().putIntegerArrayListExtra("intList", samples)).setup().get().findViewById(R.id.ecg_view_h);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Canvas screen = new Canvas(Bitmap.createBitmap(trace.getWidth(), trace.getHeight(), Bitmap.Config.ARGB_8888));
        // Finger down at x 200, then three moves to 190, 180 and 170, each followed by a draw, for
        // a total drag of -30.
        trace.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 50, 0));
        for (int x = 190; x >= 170; x -= 10) {
            trace.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 50, 0));
            trace.draw(screen);
        }
        trace.draw(screen); // a redraw without a touch
        // The offset equals the whole drag, and the extra draw without a touch leaves it
        // unchanged.
        assertEquals(-30f, (float) ReflectionHelpers.getField(trace, "x_changed"), 0f);
    }
}
