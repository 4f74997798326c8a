/*
 * Checks a balance payment through StorePresenter against the test backend. The test puts a user
 * with a balance of 100.00 and an unpaid order of 223.00 into the backend's database. It then
 * calls yuE_Pay with a viewer that records only the success and failure callbacks, and waits for
 * either one. Finally it checks the failure text and that neither the order status nor the user's
 * money changed.
 */
package com.dradera.bloodpressure.main.store;

import com.dradera.bloodpressure.TestBackend;
import com.dradera.bloodpressure.main.store.bean.OrderPayBean;
import com.dradera.bloodpressure.main.store.bean.WXPay;
import com.dradera.bloodpressure.main.store.iviewer.IOrderPayViewer;
import com.dradera.bloodpressure.main.store.presenter.StorePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Db;
import backend.Db.Row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class StorePresenterTest {

    /** The server refuses a balance payment larger than the balance: the presenter says so, and the order stays unpaid. */
    @Test
    public void balancePayBeyondTheBalanceFails() {
        Db db = TestBackend.get().db;
        String uid = db.insert("user", new Row().with("tel", "13900000503").with("money", "100.00").with("integral", "0")).str("id");
        Row order = db.insert("order", new Row().with("uid", uid).with("orderid", "T13900000503").with("status", "1")
                .with("money", "223.00").with("deadline", String.valueOf(System.currentTimeMillis() / 1000 + 900)));
        // Slot 0 holds the success message and slot 1 the failure text. The array lets the
        // anonymous viewer write results that the polling below can read.
        final String[] got = new String[2];
        StorePresenter.getInstance().yuE_Pay(order.str("orderid"), "", "0", "223.00", 1, new IOrderPayViewer() {
            @Override public void onError(String msg) { }
            @Override public void orderPay(OrderPayBean payBean) { }
            @Override public void cancelOrder(String orderId) { }
            @Override public void onSuccessPay(String message) { }
            @Override public void onSuccessWx(WXPay wxPay) { }
            @Override public void onFailPay(String error) { got[1] = error; }
            @Override public void onSuccessYuE(String message) { got[0] = message; }
            @Override public void integralQuery(String points) { }
        });
        // Polls until either callback has fired; which slot is filled decides the asserts that
        // follow.
        TestBackend.await(() -> got[0] != null || got[1] != null);
        assertEquals("余额不足", got[1]);
        assertNull(got[0]);
        // Still the inserted status "1": a refused payment must leave the order unpaid.
        assertEquals("1", order.str("status"));
        assertEquals("100.00", db.byId("user", uid).str("money"));
    }
}
