package com.dradera.bloodpressure.main.my;

import com.dradera.bloodpressure.TestBackend;
import com.dradera.bloodpressure.base.ISimpleViewer;
import com.dradera.bloodpressure.login.presenter.LoginPresenter;
import com.dradera.bloodpressure.main.my.bean.MyMemberBean;
import com.dradera.bloodpressure.main.my.bean.OrderDetailsBean;
import com.dradera.bloodpressure.main.my.bean.OrderListBean;
import com.dradera.bloodpressure.main.my.presenter.MyPresenter;
import com.dradera.bloodpressure.main.my.viewer.IDeleteMyMemberViewer;
import com.dradera.bloodpressure.main.my.viewer.IMyMemberViewer;
import com.dradera.bloodpressure.main.my.viewer.IMyOrderViewer;
import com.dradera.bloodpressure.main.my.viewer.IOrderDetailsViewer;
import com.dradera.bloodpressure.main.my.viewer.IUpdatePwdViewer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Db;
import backend.Db.Row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MyPresenterTest {

    private final MyPresenter presenter = new MyPresenter();
    private Db db;

    /** What one viewer call delivered: value on success, error on onError. */
    private static class Got implements IOrderDetailsViewer, IMyOrderViewer, IMyMemberViewer,
            IDeleteMyMemberViewer, IUpdatePwdViewer, ISimpleViewer {
        Object value;
        String error;
        boolean done;

        private void got(Object v) {
            value = v;
            done = true;
        }

        @Override public void onError(String msg) {
            error = msg;
            done = true;
        }
        @Override public void onSuccessed(Object obj) { got(obj); }
        @Override public void getOrderDetailsSuccess(OrderDetailsBean bean) { got(bean); }
        @Override public void confirmReceived(String result) { got(result); }
        @Override public void changeAddress(String result) { got(result); }
        @Override public void returnGoodsSuccess(String result) { got(result); }
        @Override public void returnComplete(String result) { got(result); }
        @Override public void exchangeGoodsSuccess(String result) { got(result); }
        @Override public void exchangeCompleteSuccess(String result) { got(result); }
        @Override public void exchangeComplete1Success(String result) { got(result); }
        @Override public void getMyOrderList(List<OrderListBean> list) { got(list); }
        @Override public void onMySuccess(ArrayList<MyMemberBean> list) { got(list); }
        @Override public void onMySuccess(String msg) { got(msg); }
        @Override public void onSuccess(String result) { got(result); }
    }

    private static Got await(Got got) {
        TestBackend.await(() -> got.done);
        return got;
    }

    @Before
    public void setUp() {
        db = TestBackend.get().db;
    }

    @Test
    public void passwordChangedThenOldOneRefused() {
        LoginPresenter login = new LoginPresenter();
        Got reg = new Got();
        login.regist("13800000401", "oldpass", "", reg);
        String uid = (String) await(reg).value;

        Got wrong = new Got();
        presenter.updatePwd("nope123", "newpass", "newpass", uid, wrong);
        assertEquals("原密码错误", await(wrong).error);

        Got changed = new Got();
        presenter.updatePwd("oldpass", "newpass", "newpass", uid, changed);
        assertNull(await(changed).error);

        Got old = new Got();
        login.login("13800000401", 1, "oldpass", old);
        assertEquals("密码错误", await(old).error);
        Got now = new Got();
        login.login("13800000401", 1, "newpass", now);
        assertEquals(uid, await(now).value);
    }

    @Test
    public void paidOrderConfirmedReceivedMovesToRate() {
        Row order = db.insert("order", new Row().with("uid", "9401").with("orderid", "20190301000001")
                .with("status", "2").with("comment", "0").with("money", "99.00").with("create_time", "2019-03-01 09:00:00")
                .with("time", "900"));
        db.insert("order_item", new Row().with("order_id", order.str("id")).with("name", "血压计").with("count", "1")
                .with("money", "99.00").with("goodimage", "x"));

        Got toReceive = new Got();
        presenter.getMyOrderList("9401", "3", toReceive);
        List<OrderListBean> list = (List<OrderListBean>) await(toReceive).value;
        assertEquals("0", list.get(0).getTime());
        assertEquals("血压计", list.get(0).getContent().get(0).getName());

        Got received = new Got();
        presenter.confirmReceived(order.str("id"), received);
        await(received);
        Got details = new Got();
        presenter.getOrderDetailsInfo(order.str("id"), "9401", details);
        assertEquals("4", ((OrderDetailsBean) await(details).value).getOrder().getStatus());

        Got again = new Got();
        presenter.confirmReceived(order.str("id"), again);
        assertEquals("订单状态已改变", await(again).value);
        Got other = new Got();
        presenter.getOrderDetailsInfo(order.str("id"), "9402", other);
        assertEquals("订单信息错误", await(other).error);
    }

    @Test
    public void deletedMemberIsGoneFromList() {
        String a = db.insert("member", new Row().with("uid", "9501").with("username", "爸爸")).str("id");
        String b = db.insert("member", new Row().with("uid", "9501").with("username", "妈妈")).str("id");
        db.insert("member", new Row().with("uid", "9501").with("username", "未关联用户").with("is_wglu", "1"));

        Got delete = new Got();
        presenter.deleteMyMember(delete, "9501", a);
        await(delete);

        Got members = new Got();
        presenter.getMyMemberList(members, "9501");
        List<MyMemberBean> left = (List<MyMemberBean>) await(members).value;
        assertEquals(1, left.size());
        assertEquals(b, left.get(0).getId());
    }
}
