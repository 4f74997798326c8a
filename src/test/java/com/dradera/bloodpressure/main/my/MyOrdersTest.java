/*
 * Robolectric tests for the order screens, run against the TestBackend database. Each test inserts
 * its own user and order rows through the MyTabTest helpers and order(), and opens the screens
 * from the My tab or directly with an intent. It then taps views and checks both the screen text
 * and the row fields. setUp has to run first because it gives MyTabTest's static helpers this
 * test's db. Results that arrive later are polled with TestBackend.await. The page, row and rows
 * helpers switch pager tabs and force a list layout so that row views exist to inspect.
 */
package com.dradera.bloodpressure.main.my;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.TestBackend;
import com.dradera.bloodpressure.main.chat.activity.ChatActivity;
import com.dradera.bloodpressure.main.store.AddressManagerActivity;
import com.dradera.bloodpressure.main.store.TopUpActivity;
import com.dradera.bloodpressure.main.store.bean.AddressBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.Db;
import backend.Db.Row;

import static com.dradera.bloodpressure.TestBackend.click;
import static com.dradera.bloodpressure.main.my.MyTabTest.follow;
import static com.dradera.bloodpressure.main.my.MyTabTest.my;
import static com.dradera.bloodpressure.main.my.MyTabTest.myTab;
import static com.dradera.bloodpressure.main.my.MyTabTest.text;
import static com.dradera.bloodpressure.main.my.MyTabTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders: list by tab, details and their actions, rating. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    private Db db;

    @Before
    public void setUp() {
        db = TestBackend.get().db;
        MyTabTest.db = db;
    }

    /**
     * Inserts an order for the user with the given status code, plus one linked order_item worth
     * 10.00. The deadline is the current epoch seconds plus 900, which matches the time field of
     * 900, so an unpaid order starts near 15 minutes left. Tests later wait for changes on the
     * returned Row itself, for example its status.
     */
    private Row order(Row user, String status) {
        Row order = db.insert("order", new Row().with("uid", user.str("id")).with("status", status).with("comment", "0")
                .with("money", "10.00").with("paymoney", "10.00").with("coupons_money", "0").with("integral", "0")
                .with("zengji", "10").with("order_type", "3").with("note", "").with("logistics", "")
                .with("create_time", "2024-05-01 10:00:00").with("time", "900")
                .with("deadline", String.valueOf(System.currentTimeMillis() / 1000 + 900))
                .with("user_name", "张三").with("tel", user.str("tel")).with("province", "北京").with("city", "北京")
                .with("county", "朝阳").with("content", "示例路1号"));
        // The order id is only known after the insert, so orderid is added afterwards; id 7 gives
        // "20240501107".
        order.put("orderid", "2024050110" + order.str("id"));
        db.insert("order_item", new Row().with("order_id", order.str("id")).with("goods_id", "1").with("name", "血压计")
                .with("goodimage", db.root() + "/img/g.png").with("money", "10.00").with("count", "1"));
        return order;
    }

    /**
     * Returns the root view of the fragment shown at that pager position. Idling the main looper
     * lets the pager attach the fragment before it is looked up by FragmentPagerAdapter's
     * "android:switcher:<pager id>:<position>" tag. If no fragment is attached, f is null and
     * getView throws.
     */
    private static View page(MyOrderActivity orders, int tab) {
        ViewPager pager = orders.findViewById(R.id.vp_orders);
        pager.setCurrentItem(tab);
        ShadowLooper.idleMainLooper();
        Fragment f = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_orders + ":" + tab);
        return f.getView();
    }

    /**
     * Measures and lays out the list at 1080x1920 so that its children are created. It returns the
     * child only when there is exactly one row, and null for zero or several rows, so an await on
     * it keeps polling until a single row shows.
     */
    private static View row(View page) {
        android.support.v7.widget.RecyclerView list = ((com.dradera.bloodpressure.widget.refreshview.RefreshRecyclerView)
                page.findViewById(R.id.rv_orders)).getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount() == 1 ? list.getChildAt(0) : null;
    }

    /**
     * Same forced layout as row(), but returns the list itself so that tests with several rows can
     * count and index the children.
     */
    private static android.support.v7.widget.RecyclerView rows(View page) {
        android.support.v7.widget.RecyclerView list = ((com.dradera.bloodpressure.widget.refreshview.RefreshRecyclerView)
                page.findViewById(R.id.rv_orders)).getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The seconds left that the unpaid row shows, e.g. 剩余14 分 56 秒. */
    private static int left(View page) {
        // Non-digits except spaces are dropped and runs of spaces split the rest: "剩余14 分 56 秒"
        // becomes "14  56", then ["14","56"], giving 14*60+56 = 896.
        String[] ms = label(row(page), R.id.sheng_yu_time).replaceAll("[^0-9 ]", "").trim().split(" +");
        return Integer.parseInt(ms[0]) * 60 + Integer.parseInt(ms[1]);
    }

    /**
     * Expects the latest dialog to be the custom confirmation dialog. It checks that dialog's
     * message, then presses its positive button.
     */
    private static void confirm(String message) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) d.findViewById(R.id.custom_dialog_message)).getText().toString());
        click(d.findViewById(R.id.custom_dialog_positive));
    }

    /**
     * Opens the details screen for the order by its id extra. A non-empty order type label is
     * taken as the sign that the details have loaded.
     */
    private static OrderDetailsActivity details(Row order) {
        Intent in = new Intent().putExtra("order_id", order.str("id"));
        OrderDetailsActivity d = Robolectric.buildActivity(OrderDetailsActivity.class, in).setup().get();
        TestBackend.await(() -> text(d, R.id.order_type).length() > 0);
        return d;
    }

    /**
     * Walks one account through the three list tabs: it cancels the unpaid order, confirms receipt
     * of the sent one, then finds that same order on the rating tab.
     */
    @Test
    public void ordersListedByTabCancelledAndReceived() {
        Row user = user("13800012201");
        Row unpaid = order(user, "1");
        Row sent = order(user, "3");
        Activity main = myTab();
        click(my(main, R.id.tv_my_order));
        MyOrderActivity orders = follow(main, MyOrderActivity.class);
        View unpaidTab = page(orders, 0);
        TestBackend.await(() -> row(unpaidTab) != null);
        assertEquals("立即付款", label(row(unpaidTab), R.id.order_payment));
        assertEquals("合计￥10.00", label(row(unpaidTab), R.id.order_total_price));
        click(row(unpaidTab).findViewById(R.id.cancel_order));
        confirm("确认要取消该订单吗？");
        // The empty view shows once the cancelled order is gone from the reloaded unpaid tab, and
        // the row is checked as deleted from the table.
        TestBackend.await(() -> unpaidTab.findViewById(R.id.my_order_empty).getVisibility() == View.VISIBLE);
        assertNull(db.byId("order", unpaid.str("id")));

        View sentTab = page(orders, 1);
        TestBackend.await(() -> row(sentTab) != null);
        assertEquals("待收货", label(row(sentTab), R.id.order_type));
        click(row(sentTab).findViewById(R.id.order_payment));
        confirm("确认收货吗？");
        TestBackend.await(() -> "4".equals(sent.str("status")));

        // The tab holds exactly one row because the unpaid order was deleted and the sent order
        // now has status 4.
        View rateTab = page(orders, 2);
        TestBackend.await(() -> row(rateTab) != null);
        assertEquals("去评价", label(row(rateTab), R.id.order_payment));
        click(row(rateTab).findViewById(R.id.order_time_type_rl));
        // Tapping the row's time area opens details for the order that was sent and then received.
        assertEquals(sent.str("id"), follow(orders, OrderDetailsActivity.class).getIntent().getStringExtra("order_id"));
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String label(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * The balance of 12.50 comes from user(). Paying before a payment method is chosen must only
     * show a toast.
     */
    @Test
    public void unpaidOrderPaidByBalanceAddressChangedAndCancelled() {
        Row user = user("13800012202");
        Row order = order(user, "1");
        OrderDetailsActivity d = details(order);
        assertEquals("未支付", text(d, R.id.order_type));
        assertEquals("剩余（12.50）", text(d, R.id.yu_e_tv));
        click(d.findViewById(R.id.confirm_goods_tv));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        Row home = db.insert("address", new Row().with("uid", user.str("id")).with("user_name", "李四").with("tel", "139")
                .with("province", "上海").with("city", "上海").with("county", "浦东").with("content", "新路2号").with("type", "1"));
        // Opens the address picker for a result. The picked address is then returned through
        // receiveResult as the "address_info" extra.
        click(d.findViewById(R.id.order_datails_address_info));
        Intent pick = shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals(AddressManagerActivity.class.getName(), pick.getComponent().getClassName());
        AddressBean picked = new AddressBean();
        picked.setId(home.str("id"));
        picked.setUser_name("李四");
        picked.setTel("139");
        picked.setProvince("上海");
        picked.setCity("上海");
        picked.setCounty("浦东");
        picked.setContent("新路2号");
        picked.setType("1");
        shadowOf(d).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address_info", picked));
        // Waits until both the order row and the screen show the new address.
        TestBackend.await(() -> "上海".equals(order.str("province")) && "李四".equals(text(d, R.id.user_name)));

        click(d.findViewById(R.id.yu_e));
        click(d.findViewById(R.id.confirm_goods_tv));
        TestBackend.await(d::isFinishing);
        assertEquals("2", order.str("status"));
        // Paying by balance deducts the 10.00 order total, so 12.50 - 10.00 = 2.50 remains and the
        // status moves from 1 to 2.
        assertEquals("2.50", user.str("money"));

        Row other = order(user, "1");
        OrderDetailsActivity d2 = details(other);
        // On a second unpaid order, the right title button cancels it, closes the screen and
        // deletes the row.
        click(d2.findViewById(R.id.tv_right));
        TestBackend.await(d2::isFinishing);
        assertNull(db.byId("order", other.str("id")));
    }

    /**
     * Pausing and resuming the list must not speed up the unpaid row's countdown.
     */
    @Test
    public void unpaidCountdownKeepsItsPaceAfterReturningToTheList() {
        order(user("13800012205"), "1");
        ActivityController<MyOrderActivity> screen = Robolectric.buildActivity(MyOrderActivity.class).setup();
        View unpaidTab = page(screen.get(), 0);
        TestBackend.await(() -> row(unpaidTab) != null);
        screen.pause().resume();
        TestBackend.settle();
        // Waits 1.5 s of real time first, so that the countdown has started ticking before the
        // first reading.
        long first = System.currentTimeMillis() + 1500;
        TestBackend.await(() -> System.currentTimeMillis() > first);
        int before = left(unpaidTab);
        long later = System.currentTimeMillis() + 4000;
        TestBackend.await(() -> System.currentTimeMillis() > later);
        // In the 4 s wait a single countdown drops by about 4. The bound of 5 allows one tick of
        // slack, so a countdown running at double pace fails.
        assertTrue(before - left(unpaidTab) <= 5);
        // Destroys the screen at the end so that its timer does not outlive the test.
        screen.pause().stop().destroy();
    }

    /**
     * A refresh that removes an order must not change which order the pending receipt confirmation
     * applies to.
     */
    @Test
    public void receiptConfirmedForTheTappedOrderAfterTheListChanged() {
        Row user = user("13800012206");
        Row first = order(user, "3");
        Row second = order(user, "3");
        // The second order is changed to 20.00 so that its row can be told apart from the first;
        // the list shows it at index 1.
        second.put("money", "20.00");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class,
                MyOrderActivity.getShowTabIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        View sentTab = page(orders, 1);
        TestBackend.await(() -> rows(sentTab).getChildCount() == 2);
        View tapped = rows(sentTab).getChildAt(1);
        assertEquals("合计￥20.00", label(tapped, R.id.order_total_price));
        click(tapped.findViewById(R.id.order_payment));
        // While the dialog is still open, the first order leaves the sent tab and a "refresh"
        // event reloads the list down to one row. The later confirmation must still update the
        // second order, not whichever row now sits at the tapped position.
        first.put("status", "4");
        EventBus.getDefault().post("refresh");
        TestBackend.await(() -> rows(sentTab).getChildCount() == 1);
        confirm("确认收货吗？");
        TestBackend.await(() -> "4".equals(second.str("status")));
    }

    /**
     * Removing the money field makes the balance show 0.00. Paying by balance then brings up a
     * dialog whose confirm button opens top-up with that balance.
     */
    @Test
    public void unpaidOrderWithoutBalanceOffersTopUpAndItsTimerEndsWithTheScreen() {
        Row user = user("13800012207");
        user.remove("money");
        ActivityController<OrderDetailsActivity> screen = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("order_id", order(user, "1").str("id"))).setup();
        OrderDetailsActivity d = screen.get();
        TestBackend.await(() -> "未支付".equals(text(d, R.id.order_type)));
        assertEquals("剩余（0.00）", text(d, R.id.yu_e_tv));
        click(d.findViewById(R.id.yu_e));
        click(d.findViewById(R.id.confirm_goods_tv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Intent topUp = shadowOf(d).getNextStartedActivity();
        assertEquals(TopUpActivity.class.getName(), topUp.getComponent().getClassName());
        assertEquals("0.00", topUp.getStringExtra("yue"));

        // The screen is destroyed, and then the main looper clock is moved 901 s ahead, past the
        // 900 s deadline. Any toast at all, including one from the expiry, fails the test.
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper(901, TimeUnit.SECONDS);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Covers the after-sale actions by status code. Status 4 offers return and exchange, 7 asks
     * for a return tracking number (to 8), 12 to 13, 15 to 16, and 16 opens customer service.
     */
    @Test
    public void receivedGoodsReturnedExchangedAndSentBack() {
        Row user = user("13800012203");
        OrderDetailsActivity d = details(order(user, "4"));
        assertEquals("已签收", text(d, R.id.order_type));
        assertEquals("退货", text(d, R.id.operation_tv));
        assertEquals("换货", text(d, R.id.huanhuo));
        click(d.findViewById(R.id.operation_tv));
        // A return without a remark must only show a toast and leave the screen open.
        assertEquals("请填写备注", ShadowToast.getTextOfLatestToast());
        type(d, R.id.remark_et, "尺寸不合适");
        click(d.findViewById(R.id.operation_tv));
        TestBackend.await(d::isFinishing);
        follow(d, ReturnGoodsResultActivity.class);

        Row swap = order(user, "4");
        d = details(swap);
        type(d, R.id.remark_et, "换个颜色");
        click(d.findViewById(R.id.huanhuo));
        // An exchange with a remark moves the order's status from 4 to 10.
        TestBackend.await(() -> "10".equals(swap.str("status")));

        Row back = order(user, "7");
        OrderDetailsActivity d7 = details(back);
        assertEquals("售后服务部", text(d7, R.id.tuihuo_dizhi));
        click(d7.findViewById(R.id.operation_tv));
        // Sending back without a tracking number shows a toast. With "SF1001" the status becomes 8
        // and the number is stored in the wuliu field.
        assertEquals("请填写物流单号", ShadowToast.getTextOfLatestToast());
        type(d7, R.id.remark_et, "SF1001");
        click(d7.findViewById(R.id.operation_tv));
        TestBackend.await(d7::isFinishing);
        assertEquals("8", back.str("status"));
        assertEquals("SF1001", back.str("wuliu"));

        Row swapBack = order(user, "12");
        OrderDetailsActivity d12 = details(swapBack);
        type(d12, R.id.remark_et, "SF1002");
        click(d12.findViewById(R.id.operation_tv));
        TestBackend.await(d12::isFinishing);
        assertEquals("13", swapBack.str("status"));
        follow(d12, ReturnGoodsResultActivity.class);

        Row arrived = order(user, "15");
        OrderDetailsActivity d15 = details(arrived);
        click(d15.findViewById(R.id.confirm_goods_tv));
        TestBackend.await(d15::isFinishing);
        assertEquals("16", arrived.str("status"));

        // The permissions are granted before the tap, so the chat launch does not depend on a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        OrderDetailsActivity service = details(order(user, "16"));
        click(service.findViewById(R.id.customer_service));
        assertEquals(ChatActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Rates a received order from the rating tab and checks that the star count, the text and the
     * comment flag are stored on that order.
     */
    @Test
    public void receivedOrderRated() {
        Row user = user("13800012204");
        Row order = order(user, "4");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class,
                MyOrderActivity.getShowTabIntent(RuntimeEnvironment.getApplication(), 2)).setup().get();
        View rateTab = page(orders, 2);
        TestBackend.await(() -> row(rateTab) != null);
        click(row(rateTab).findViewById(R.id.order_payment));
        EvaluationActivity rate = follow(orders, EvaluationActivity.class);
        View bar = rate.findViewById(R.id.ratingbar);
        // The bar is given a 500 px width by hand, because the test never lays it out.
        bar.layout(0, 0, 500, 100);
        long t = SystemClock.uptimeMillis();
        // A touch at x 390 is 78% of the bar's width, and the test expects it to be stored as 4
        // stars.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 390, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 390, 50, 0));
        type(rate, R.id.evaluation_content_et, "很好用");
        click(rate.findViewById(R.id.evaluation));
        TestBackend.await(rate::isFinishing);
        assertEquals("4", order.str("star"));
        assertEquals("很好用", order.str("evaluation"));
        assertEquals("1", order.str("comment"));
        // Rating updates the existing order and adds no other order row for the user.
        assertTrue(db.where("order", "uid", user.str("id")).size() == 1);
    }
}
