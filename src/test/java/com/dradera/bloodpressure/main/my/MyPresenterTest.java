/*
 * Asks MyPresenter for the details of an order owned by user 9401 while passing user 9402. The
 * anonymous viewer records whichever of its two relevant callbacks fires. The test expects the
 * fixed error text and no details bean.
 */
package com.dradera.bloodpressure.main.my;

import com.dradera.bloodpressure.TestBackend;
import com.dradera.bloodpressure.main.my.bean.OrderDetailsBean;
import com.dradera.bloodpressure.main.my.presenter.MyPresenter;
import com.dradera.bloodpressure.main.my.viewer.IOrderDetailsViewer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Db.Row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MyPresenterTest {

    /** The details of another user's order are refused with the presenter's fixed text, and no bean is given. */
    @Test
    public void anotherUsersOrderIsRefused() {
        Row order = TestBackend.get().db.insert("order", new Row().with("uid", "9401").with("orderid", "20190301000001")
                .with("status", "2").with("money", "99.00"));
        // Index 0 holds the bean and index 1 the error message; an array lets the anonymous viewer
        // write results that the test reads afterwards.
        final Object[] got = new Object[2];
        new MyPresenter().getOrderDetailsInfo(order.str("id"), "9402", new IOrderDetailsViewer() {
            @Override public void onError(String msg) { got[1] = msg; }
            @Override public void getOrderDetailsSuccess(OrderDetailsBean bean) { got[0] = bean; }
            @Override public void confirmReceived(String result) { }
            @Override public void changeAddress(String result) { }
            @Override public void returnGoodsSuccess(String result) { }
            @Override public void returnComplete(String result) { }
            @Override public void exchangeGoodsSuccess(String result) { }
            @Override public void exchangeCompleteSuccess(String result) { }
            @Override public void exchangeComplete1Success(String result) { }
        });
        // Waits for either callback, so the test does not hang when the presenter takes the
        // success path.
        TestBackend.await(() -> got[0] != null || got[1] != null);
        assertEquals("订单信息错误", got[1]);
        assertNull(got[0]);
    }
}
