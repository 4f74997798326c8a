/*
 * Robolectric tests of the address book and of topping up the wallet, run against the in-process
 * backend. The address test goes through the whole flow: adding with field checks, setting a
 * default, editing with an unsaved-changes prompt, and deleting. Each step is checked on screen
 * and in the address rows. The top-up tests steer Alipay through the static PayTask.resultStatus
 * and confirm payments through TestPayments. A top-up that the server refuses must end the wait
 * with a network toast. tearDown sets the status back to 6001, the value under which the first
 * Alipay attempt in topUpByAlipay ends in the cancel toast.
 */
package com.dradera.bloodpressure.main.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.TestBackend;
import com.dradera.bloodpressure.main.my.wallet.MyWalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Db;
import backend.Db.Row;
import backend.TestPayments;

import static com.dradera.bloodpressure.TestBackend.click;
import static com.dradera.bloodpressure.main.store.StoreGoodsScreenTest.login;
import static com.dradera.bloodpressure.main.store.StoreGoodsScreenTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Addresses and topping up the wallet. */
@RunWith(RobolectricTestRunner.class)
public class StoreAddressTopUpScreenTest {

    private Backend backend;
    private Db db;

    @Before
    public void setUp() {
        // The backend is kept as well as its Db, because TestPayments.markPaid needs the backend.
        backend = TestBackend.get();
        db = backend.db;
    }

    @After
    public void tearDown() {
        // resultStatus is static and outlives a test, so a 9000 set for one top-up would otherwise
        // make later payments succeed.
        PayTask.resultStatus = "6001";
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Clicks save and expects the given toast at once, so the validation toast must be shown
     * synchronously on the click.
     */
    private static void save(Activity a, String toast) {
        click(a.findViewById(R.id.btn_save));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addEditSetDefaultAndDeleteAddresses() {
        String uid = login(db, "13900001121", "0.00");
        // The controller is kept so the screen can later be paused and resumed, which makes it
        // reload its list.
        ActivityController<AddressManagerActivity> c = Robolectric.buildActivity(AddressManagerActivity.class).setup();
        AddressManagerActivity manager = c.get();
        TextView empty = manager.findViewById(R.id.tv_empty);
        // The new user has no addresses, so the empty label must appear.
        TestBackend.await(() -> empty.getVisibility() == View.VISIBLE);

        click(manager.findViewById(R.id.tv_add_address));
        EditAddressActivity add = Robolectric.buildActivity(EditAddressActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        // Each save names the first missing field. The order is receiver, then phone, then area,
        // then detailed address.
        save(add, "请您输入收货人");
        type(add, R.id.et_input_name, "张三");
        save(add, "请您输入手机号");
        type(add, R.id.et_input_phone, "13911112222");
        save(add, "请您选择地区");
        click(add.findViewById(R.id.ll_choose_area));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work queued when the area is confirmed, so the area is set before
        // the next save.
        ShadowLooper.idleMainLooper();
        save(add, "请您输入详细地址");
        type(add, R.id.et_input_address, "文三路1号");
        click(add.findViewById(R.id.btn_save));
        // A complete form finishes the editor with RESULT_OK and writes the row.
        TestBackend.await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        Row first = db.where("address", "uid", uid).get(0);
        assertEquals("张三", first.str("user_name"));
        assertEquals("文三路1号", first.str("content"));

        // This second address is inserted behind the screen's back with type "0", as a row that is
        // not the default.
        db.insert("address", new Row().with("uid", uid).with("user_name", "李四").with("tel", "13933334444")
                .with("province", "浙江省").with("city", "杭州市").with("county", "西湖区").with("content", "文二路2号")
                .with("type", "0"));
        // The pause and resume make the manager fetch the list again, so it now holds 2 rows.
        c.pause().resume();
        RecyclerView list = manager.findViewById(R.id.rv_address);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2);
        // The address saved through the form is listed first and shows as the default.
        assertEquals("默认地址", ((TextView) row(list, 0).findViewById(R.id.tv_default)).getText().toString());
        click(row(list, 1).findViewById(R.id.tv_default));
        TestBackend.await(() -> "默认地址".equals(((TextView) row(list, 1).findViewById(R.id.tv_default)).getText().toString()));
        // Moving the default to the second row must also turn the first row's type into "0".
        assertEquals("0", first.str("type"));

        click(row(list, 1).findViewById(R.id.tv_edit));
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        // The area fields are shown joined by dashes, as province-city-county.
        assertEquals("浙江省-杭州市-西湖区", ((TextView) edit.findViewById(R.id.tv_area)).getText().toString());
        type(edit, R.id.et_input_name, "李四四");
        // The back button on a form with changes asks before leaving.
        click(edit.findViewById(R.id.tv_left));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("收货地址尚未保存，确定退出编辑吗？",
                ((TextView) ask.findViewById(R.id.custom_dialog_message)).getText().toString());
        // The negative button keeps the editor open; the save that follows works on the same
        // screen.
        click(ask.findViewById(R.id.custom_dialog_negative));
        click(edit.findViewById(R.id.btn_save));
        TestBackend.await(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Index 1 is the edited row, 李四四. The first address is untouched.
        assertEquals("李四四", db.where("address", "uid", uid).get(1).str("user_name"));

        click(row(list, 0).findViewById(R.id.tv_delete));
        // Confirms the delete on the custom dialog. The list shrinks to 1 and the remaining row is
        // the edited one.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive));
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("李四四", db.where("address", "uid", uid).get(0).str("user_name"));
        assertEquals(1, db.where("address", "uid", uid).size());
    }

    @Test
    public void topUpByAlipay() throws Exception {
        // The user starts with a balance of 50.00.
        String uid = login(db, "13900001122", "50.00");
        ActivityController<MyWalletActivity> c = Robolectric.buildActivity(MyWalletActivity.class).setup();
        MyWalletActivity wallet = c.get();
        TextView balance = wallet.findViewById(R.id.money_tv);
        TestBackend.await(() -> "50.00".equals(balance.getText().toString()));
        // withdrawal_tv starts the top-up screen. The wallet is paused so that the later resume
        // makes it reload the balance.
        click(wallet.findViewById(R.id.withdrawal_tv));
        c.pause();
        TopUpActivity topUp = Robolectric.buildActivity(TopUpActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        TextView shown = topUp.findViewById(R.id.tv_count);
        assertEquals("50.00", shown.getText().toString());
        // The top-up screen opens showing the current balance and an amount of ￥100.
        assertEquals("￥100", ((TextView) topUp.findViewById(R.id.tv_money)).getText().toString());

        click(topUp.findViewById(R.id.tv_pay));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(topUp.findViewById(R.id.zfb_pay));
        click(topUp.findViewById(R.id.tv_pay));
        // With the status left at 6001 the attempt ends in the cancel toast. A payment row is
        // created but stays unpaid, and the balance stays at 50.00.
        TestBackend.await(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("50.00", shown.getText().toString());
        assertEquals("0", db.first("payment", "uid", uid).str("paid"));
        assertEquals("50.00", db.byId("user", uid).str("money"));

        // Test code only: the payment service confirms this top-up.
        PayTask.resultStatus = "9000";
        // Amount row 1 is the one that adds 20.00 here: 50.00 becomes 70.00.
        click(row((RecyclerView) topUp.findViewById(R.id.rv_amount), 1));
        // The main looper stays still until the service has confirmed, as it does before Alipay answers 9000.
        topUp.findViewById(R.id.tv_pay).performClick();
        // Polls the Db on the test thread, sleeping 10 ms between looks for up to 10 seconds,
        // until the second payment row for this user exists.
        long end = System.currentTimeMillis() + 10000;
        while (db.where("payment", "uid", uid).size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // Marks the second payment's trade number as paid, as the payment service would, and that
        // lets the pending pay call finish.
        TestPayments.markPaid(backend, db.where("payment", "uid", uid).get(1).str("trade_no"));
        TestBackend.await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // The screen shows the new balance with one decimal, 70.0, while the user row stores
        // 70.00.
        assertEquals("70.0", shown.getText().toString());
        assertEquals("70.00", db.byId("user", uid).str("money"));

        topUp.finish();
        // Resuming the wallet after the top-up closes makes it show the stored 70.00.
        c.resume();
        TestBackend.await(() -> "70.00".equals(balance.getText().toString()));
        assertTrue(topUp.isFinishing());
    }

    @Test
    public void topUpRefusedByTheServerEndsTheWait() {
        String uid = login(db, "13900001123", "50.00");
        // With the user row gone, the server refuses the top-up request.
        db.table("user").remove(db.byId("user", uid));
        // The screen is built directly with the balance extra "yue", without going through the
        // wallet.
        TopUpActivity topUp = Robolectric.buildActivity(TopUpActivity.class, new Intent().putExtra("yue", "50.00")).setup().get();
        // Both payment ways must fail in the same way.
        for (int way : new int[]{R.id.zfb_pay, R.id.wx_pay}) {
            int toasts = ShadowToast.shownToastCount();
            click(topUp.findViewById(way));
            click(topUp.findViewById(R.id.tv_pay));
            // Exactly one new toast has to appear for each attempt. The count taken before the
            // click tells this attempt's toast apart from earlier ones.
            TestBackend.await(() -> ShadowToast.shownToastCount() == toasts + 1);
            assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
            // The latest dialog, the one shown while the request is pending, must be closed again
            // after the failure.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
