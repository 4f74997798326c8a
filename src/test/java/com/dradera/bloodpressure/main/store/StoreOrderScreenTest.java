/*
 * Robolectric tests of ordering: cart totals and checkout, the confirm-order screen, paying from
 * balance, choosing a coupon, and failed or cancelled Alipay and WeChat payments. Goods, addresses
 * and orders are seeded into the backend Db. The tests move between screens by starting each next
 * activity from the intent the last one produced, and by passing results back with receiveResult.
 * payScreen keeps the pay screen's controller in payController, so a test can destroy one pay
 * screen before it opens the next. The totals checked here follow from the seeded prices: goods 1
 * costs 199.00, goods 5 costs 39.50 and goods 2 costs 129.00.
 */
package com.dradera.bloodpressure.main.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.TestBackend;
import com.dradera.bloodpressure.login.StartJobsTest;
import com.dradera.bloodpressure.main.my.OrderDetailsActivity;
import com.dradera.bloodpressure.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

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

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import backend.Db;
import backend.Db.Row;

import static com.dradera.bloodpressure.TestBackend.click;
import static com.dradera.bloodpressure.main.store.StoreGoodsScreenTest.login;
import static com.dradera.bloodpressure.main.store.StoreGoodsScreenTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cart, confirm order, pay, coupon, pay result. */
@RunWith(RobolectricTestRunner.class)
public class StoreOrderScreenTest {

    private Db db;
    /**
     * Set by payScreen each time it runs. Tests destroy the screen through it before they build a
     * new pay screen.
     */
    private ActivityController<OrderPayActivity> payController;

    @Before
    public void setUp() {
        db = TestBackend.get().db;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Every address uses the same phone and area. type is passed in, and the tests use "1" where
     * they need the screen to pick the address by itself.
     */
    private String address(String uid, String name, String type) {
        return db.insert("address", new Row().with("uid", uid).with("user_name", name).with("tel", "13900000000")
                .with("province", "浙江省").with("city", "杭州市").with("county", "西湖区").with("content", "文三路1号")
                .with("type", type)).str("id");
    }

    private OrderPayActivity payScreen(String orderid, String aid) {
        // The screen reads the order and the address from the extras order_id and address_id.
        payController = Robolectric.buildActivity(OrderPayActivity.class, new Intent()
                .putExtra("order_id", orderid).putExtra("address_id", aid)).setup();
        OrderPayActivity pay = payController.get();
        // The pay button reads 确认支付 once the order has loaded. After that it is safe to click.
        TestBackend.await(() -> text(pay, R.id.tv_pay).startsWith("确认支付"));
        return pay;
    }

    @Test
    public void cartCountsSelectDeleteAndSettle() {
        String uid = login(db, "13900001111", "0.00");
        db.insert("cart", new Row().with("uid", uid).with("goods_id", "1").with("count", "1"));
        // The cart starts with goods 1 once and goods 5 twice.
        db.insert("cart", new Row().with("uid", uid).with("goods_id", "5").with("count", "2"));
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        RecyclerView rv = cart.findViewById(R.id.rv_goods);
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 2);

        click(row(rv, 0).findViewById(R.id.tv_add));
        TestBackend.await(() -> "2".equals(text(row(rv, 0), R.id.tv_count)));
        assertEquals("2", db.where("cart", "uid", uid).get(0).str("count"));
        click(row(rv, 1).findViewById(R.id.tv_subtract));
        TestBackend.await(() -> "1".equals(text(row(rv, 1), R.id.tv_count)));
        assertEquals("1", db.where("cart", "uid", uid).get(1).str("count"));

        click(cart.findViewById(R.id.tv_close_account));
        assertEquals("还没有选择商品", ShadowToast.getTextOfLatestToast());
        click(cart.findViewById(R.id.tv_check_all));
        // After 1 is added to row 0 and 1 is taken from row 1, selecting all gives 2 × 199.00 + 1
        // × 39.50 = 437.50. The check-all button then offers to select none.
        assertEquals("合计：￥437.50", text(cart, R.id.tv_total_money));
        assertEquals("全不选", text(cart, R.id.tv_check_all));

        click(row(rv, 1).findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive));
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, db.where("cart", "uid", uid).size());
        // Deleting goods 5 leaves 2 × 199.00 = 398.00.
        assertEquals("合计：￥398.00", text(cart, R.id.tv_total_money));

        click(row(rv, 0).findViewById(R.id.tv_subtract));
        TestBackend.await(() -> "1".equals(text(row(rv, 0), R.id.tv_count)));
        click(cart.findViewById(R.id.tv_close_account));
        Intent confirm = shadowOf(cart).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("1", confirm.getStringExtra("goods_id"));
        // Checkout passes the selected goods ids and, in matching order, their quantities as
        // strings.
        assertEquals("1", confirm.getStringArrayListExtra("numberList").get(0));
    }

    @Test
    public void buyNowPickAddressAndPayByBalance() {
        String uid = login(db, "13900001112", "100.00");
        // This earlier cart row for goods 2 must survive buy-now untouched.
        db.insert("cart", new Row().with("uid", uid).with("goods_id", "2").with("count", "2"));
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                GoodsDetailActivity.getIntentToMe(RuntimeEnvironment.getApplication(), "2")).setup().get();
        click(detail.findViewById(R.id.tv_buy));
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView rv = confirm.findViewById(R.id.rv_goods);
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 1);
        // Buy-now puts the one viewed goods on the confirm screen.
        assertEquals("共1件,总金额", text(confirm, R.id.tv_count));
        click(confirm.findViewById(R.id.tv_submit));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        String aid = address(uid, "王五", "0");
        click(confirm.findViewById(R.id.tv_add_address));
        Intent toPick = shadowOf(confirm).getNextStartedActivity();
        ActivityController<AddressManagerActivity> c = Robolectric.buildActivity(AddressManagerActivity.class, toPick);
        // The calling activity is set before setup, as it would be for a screen started for a
        // result.
        shadowOf(c.get()).setCallingActivity(confirm.getComponentName());
        AddressManagerActivity picker = c.setup().get();
        RecyclerView addresses = picker.findViewById(R.id.rv_address);
        TestBackend.await(() -> addresses.getAdapter().getItemCount() == 1);
        click(row(addresses, 0).findViewById(R.id.ll_address));
        assertTrue(picker.isFinishing());
        // Passes the picker's result back to the confirm screen, which then shows the chosen
        // receiver.
        shadowOf(confirm).receiveResult(toPick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("王五", text(confirm, R.id.tv_name));

        Locale locale = Locale.getDefault();
        // The quantity clicks run under a German default locale, whose decimal separator is a
        // comma. The finally block restores the locale so later tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            click(row(rv, 0).findViewById(R.id.tv_add));
            click(row(rv, 0).findViewById(R.id.tv_subtract));
            click(row(rv, 0).findViewById(R.id.tv_add));
        } finally {
            Locale.setDefault(locale);
        }
        // The clicks leave a quantity of 2, so the total is 2 × 129.00 = 258.00, written with a
        // dot.
        assertEquals("￥258.00", text(confirm, R.id.tv_Money));
        click(confirm.findViewById(R.id.tv_submit));
        TestBackend.await(confirm::isFinishing);
        Intent toPay = shadowOf(confirm).getNextStartedActivity();
        Row order = db.first("order", "orderid", toPay.getStringExtra("order_id"));
        assertEquals("258.00", order.str("money"));
        // Submitting buy-now creates the order for 258.00 and leaves the cart count at 2.
        assertEquals("2", db.first("cart", "uid", uid).str("count"));

        OrderPayActivity pay = payScreen(toPay.getStringExtra("order_id"), aid);
        assertEquals("王五", text(pay, R.id.tv_name));
        click(pay.findViewById(R.id.tv_pay));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(pay.findViewById(R.id.yu_e));
        click(pay.findViewById(R.id.tv_pay));
        // A balance of 100.00 cannot cover 258.00, so a dialog is shown and no screen is started.
        Dialog shortOf = ShadowDialog.getLatestDialog();
        assertTrue(shortOf.isShowing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        payController.pause().stop().destroy();

        // With 300.00 the balance payment succeeds and leaves 300.00 − 258.00 = 42.00.
        db.byId("user", uid).put("money", "300.00");
        pay = payScreen(toPay.getStringExtra("order_id"), aid);
        click(pay.findViewById(R.id.yu_e));
        click(pay.findViewById(R.id.tv_pay));
        TestBackend.await(pay::isFinishing);
        assertEquals("42.00", db.byId("user", uid).str("money"));
        payController.pause().stop().destroy();
        // Runs main-looper work due in the next 901 seconds. A paid order must not raise the
        // cancel toast even then.
        ShadowLooper.idleMainLooper(901, TimeUnit.SECONDS);
        assertNotEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        Intent toResult = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), toResult.getComponent().getClassName());

        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, toResult).setup().get();
        TestBackend.await(() -> "余额".equals(text(result, R.id.tv_pay_type)));
        assertEquals("258.00", text(result, R.id.tv_pay_money));
        assertEquals("支付成功", text(result, R.id.tv_order_status));
        assertEquals(order.str("orderid"), text(result, R.id.tv_order_id));
        click(result.findViewById(R.id.btn_order));
        Intent toOrder = shadowOf(result).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), toOrder.getComponent().getClassName());
        // The order details screen gets the order row's id, not the orderid shown on the result
        // screen.
        assertEquals(order.str("id"), toOrder.getStringExtra("order_id"));
    }

    @Test
    public void confirmWithoutQuantitiesCountsEachGoodsOnce() {
        String uid = login(db, "13900001114", "0.00");
        address(uid, "孙七", "1");
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
                ConfirmOrderActivity.getIntentMeTo(RuntimeEnvironment.getApplication(), "1,5", null)).setup().get();
        RecyclerView rv = confirm.findViewById(R.id.rv_goods);
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("1", text(row(rv, 1), R.id.tv_count));
        // 199.00 + 39.50 = 238.50. The address of type "1" lets submit go through without picking
        // one.
        assertEquals("￥238.50", text(confirm, R.id.tv_Money));
        click(confirm.findViewById(R.id.tv_submit));
        TestBackend.await(confirm::isFinishing);
        Row order = db.first("order", "orderid", shadowOf(confirm).getNextStartedActivity().getStringExtra("order_id"));
        assertEquals("238.50", order.str("money"));
    }

    @Test
    public void payScreenWithoutOrderBalanceOrTotal() {
        // A null balance: the pay screen must show 0.0 for it.
        String uid = login(db, "13900001115", null);
        String aid = address(uid, "周八", "1");
        // Without extras the pay screen has no order, and the coupon row opens nothing.
        OrderPayActivity early = Robolectric.buildActivity(OrderPayActivity.class).setup().get();
        click(early.findViewById(R.id.dont_coupons_rl));
        assertNull(shadowOf(early).getNextStartedActivity());

        OrderPayActivity pay = payScreen(order(uid, aid, "199.00"), aid);
        assertEquals("剩余（0.0）", text(pay, R.id.yu_e_tv));
        click(pay.findViewById(R.id.yu_e));
        click(pay.findViewById(R.id.tv_pay));
        assertEquals("余额不足，请充值后购买，或更换其他支付方式",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());

        // An order with an empty money string leaves the amount blank in the pay button.
        pay = payScreen(order(uid, aid, ""), aid);
        assertEquals("确认支付￥元", text(pay, R.id.tv_pay));
    }

    private String order(String uid, String aid, String money) {
        // The deadline is in Unix seconds, 900 seconds from now. The order starts with status "1".
        Row order = db.insert("order", new Row().with("uid", uid).with("status", "1").with("money", money)
                .with("deadline", String.valueOf(System.currentTimeMillis() / 1000 + 900)).with("aid", aid));
        // orderid can only be set after the insert, because it is built from the id the insert
        // assigns.
        order.put("orderid", "T" + order.str("id"));
        return order.str("orderid");
    }

    @Test
    public void couponThenAlipayAndWeChatStayUnpaid() {
        String uid = login(db, "13900001113", "0.00");
        String aid = address(uid, "赵六", "1");
        Row order = db.insert("order", new Row().with("uid", uid).with("status", "1").with("money", "199.00")
                .with("deadline", String.valueOf(System.currentTimeMillis() / 1000 + 900)).with("aid", aid));
        order.put("orderid", "T" + order.str("id"));
        OrderPayActivity pay = payScreen(order.str("orderid"), aid);

        click(pay.findViewById(R.id.dont_coupons_rl));
        Intent toCoupons = shadowOf(pay).getNextStartedActivity();
        // The coupon screen receives the order amount, so it can offer coupons that fit it.
        assertEquals("199.00", toCoupons.getStringExtra("money"));
        CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class, toCoupons).setup().get();
        ListView list = coupons.findViewById(R.id.coupon_lv);
        TestBackend.await(() -> list.getAdapter().getCount() == 1);
        // Picking the only coupon finishes the coupon screen. Its result is fed back by hand.
        list.performItemClick(null, 0, 0);
        assertTrue(coupons.isFinishing());
        shadowOf(pay).receiveResult(toCoupons, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        // The coupon takes 10 off: 199.00 becomes 189.0.
        assertEquals("确认支付￥189.0元", text(pay, R.id.tv_pay));

        click(pay.findViewById(R.id.zhifubao_pay));
        click(pay.findViewById(R.id.tv_pay));
        // The Alipay status is not set to success in this class, so the attempt ends in the cancel
        // toast and leaves an unpaid payment of 189.00.
        TestBackend.await(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        Row alipay = db.first("payment", "orderid", order.str("orderid"));
        assertEquals("189.00", alipay.str("money"));
        assertEquals("0", alipay.str("paid"));

        click(pay.findViewById(R.id.wx_pay));
        click(pay.findViewById(R.id.tv_pay));
        // Starting WeChat pay creates a second payment row but does not change the order, finish
        // the screen or start another.
        TestBackend.await(() -> db.where("payment", "orderid", order.str("orderid")).size() == 2);
        ShadowLooper.idleMainLooper();
        assertEquals("1", order.str("status"));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertTrue(!pay.isFinishing());

        PayResp unpaid = new PayResp();
        unpaid.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        int toasts = ShadowToast.shownToastCount();
        // Delivers a cancelled WeChat pay response to WXPayEntryActivity. It must show exactly one
        // new toast and leave the order's status at "1".
        StartJobsTest.wechatReturns(unpaid, WXPayEntryActivity.class);
        ShadowLooper.idleMainLooper();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals("1", order.str("status"));
    }
}
