package com.dradera.bloodpressure.main.store;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.TestBackend;
import com.dradera.bloodpressure.main.store.bean.AddressBean;
import com.dradera.bloodpressure.main.store.bean.ConfirmOrderBean;
import com.dradera.bloodpressure.main.store.bean.CouponBean;
import com.dradera.bloodpressure.main.store.bean.OrderPayBean;
import com.dradera.bloodpressure.main.store.bean.PayResuestBean;
import com.dradera.bloodpressure.main.store.bean.ShopCarInfo;
import com.dradera.bloodpressure.main.store.bean.SubmitBean;
import com.dradera.bloodpressure.main.store.bean.WXPay;
import com.dradera.bloodpressure.main.store.iviewer.IAddAddressViewer;
import com.dradera.bloodpressure.main.store.iviewer.IAddShopCartViewer;
import com.dradera.bloodpressure.main.store.iviewer.IConfirmOrderViewer;
import com.dradera.bloodpressure.main.store.iviewer.IGetAddressListViewer;
import com.dradera.bloodpressure.main.store.iviewer.IGetCouponsViewer;
import com.dradera.bloodpressure.main.store.iviewer.IGetGoodsNumViewer;
import com.dradera.bloodpressure.main.store.iviewer.IGetShopCartListViewer;
import com.dradera.bloodpressure.main.store.iviewer.IOrderPayViewer;
import com.dradera.bloodpressure.main.store.iviewer.IPayResuestViewer;
import com.dradera.bloodpressure.main.store.presenter.StorePresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Db;
import backend.Db.Row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StorePresenterTest {

    private final StorePresenter presenter = StorePresenter.getInstance();
    private final V v = new V();
    private Db db;

    /** Records what each viewer callback delivered, by callback name. */
    private static class V implements IAddShopCartViewer, IGetShopCartListViewer, IGetGoodsNumViewer, IConfirmOrderViewer,
            IGetAddressListViewer, IAddAddressViewer, IOrderPayViewer, IGetCouponsViewer, IPayResuestViewer {
        final Map<String, Object> got = new HashMap<>();

        public void onError(String msg) { got.put("onError", msg); }
        public void addShopCartOne(String s) { got.put("addShopCartOne", s); }
        public void getShopCartList(ShopCarInfo info) { got.put("getShopCartList", info); }
        public void deleteShopCart(String s) { got.put("deleteShopCart", s); }
        public void deleteShopCartOne(String s) { got.put("deleteShopCartOne", s); }
        public void onGetCarsGoodsCount(int count) { got.put("onGetCarsGoodsCount", count); }
        public void getGoodsDefAddress(ConfirmOrderBean bean) { got.put("getGoodsDefAddress", bean); }
        public void submitOrder(SubmitBean bean) { got.put("submitOrder", bean); }
        public void getAddressList(List<AddressBean> list) { got.put("getAddressList", list); }
        public void deleteAddress(String s) { got.put("deleteAddress", s); }
        public void setToDefault(String s) { got.put("setToDefault", s); }
        public void addAddress(String s) { got.put("addAddress", s); }
        public void orderPay(OrderPayBean bean) { got.put("orderPay", bean); }
        public void cancelOrder(String s) { got.put("cancelOrder", s); }
        public void onSuccessPay(String s) { got.put("onSuccessPay", s); }
        public void onSuccessWx(WXPay wxPay) { got.put("onSuccessWx", wxPay); }
        public void onFailPay(String s) { got.put("onFailPay", s); }
        public void onSuccessYuE(String s) { got.put("onSuccessYuE", s); }
        public void integralQuery(String s) { got.put("integralQuery", s); }
        public void getCounpon(List<CouponBean> list) { got.put("getCounpon", list); }
        public void queryPayResuest(PayResuestBean bean) { got.put("queryPayResuest", bean); }
    }

    @Before
    public void setUp() {
        db = TestBackend.get().db;
    }

    /** Sends one call and waits for the named callback; returns what it delivered. */
    @SuppressWarnings("unchecked")
    private <T> T call(String callback, Runnable send) {
        v.got.clear();
        send.run();
        TestBackend.await(() -> v.got.containsKey(callback) || v.got.containsKey("onError"));
        return (T) v.got.get(callback);
    }

    private String user(String tel, String money) {
        return db.insert("user", new Row().with("tel", tel).with("money", money).with("integral", "0")).str("id");
    }

    private String address(String uid, String name) {
        call("addAddress", () -> presenter.addAddress(uid, name, "13900000000", "浙江省", "杭州市", "西湖区", "文三路1号", v));
        List<Row> rows = db.where("address", "uid", uid);
        return rows.get(rows.size() - 1).str("id");
    }

    private String order(String uid, String goods, String nums, String aid) {
        SubmitBean s = call("submitOrder", () -> presenter.submitOrder(goods, nums, aid, uid, v));
        return s.getOrderid();
    }

    private ShopCarInfo cart(String uid) {
        return call("getShopCartList", () -> presenter.getShopCartListInfo(uid, v));
    }

    @Test
    public void cartCountsListsAndRemovesGoods() {
        String uid = user("13900000501", "0.00");
        BpApplication.getInstance().setUserId(uid);
        call("addShopCartOne", () -> presenter.addShopCartOne(uid, "1", v));
        call("addShopCartOne", () -> presenter.addShopCartOne(uid, "1", v));
        call("addShopCartOne", () -> presenter.addShopCartOne(uid, "5", v));
        assertEquals(2, (int) call("onGetCarsGoodsCount", () -> presenter.getCarGoodsCount(v)));
        List<ShopCarInfo.ShopCart> list = cart(uid).getList();
        assertEquals("1", list.get(0).getGoods_id());
        assertEquals("2", list.get(0).getGoods_count());
        assertEquals("39.50", list.get(1).getMoney());

        call("deleteShopCartOne", () -> presenter.deleteShopCartOne(uid, "1", v));
        assertEquals("1", cart(uid).getList().get(0).getGoods_count());
        call("deleteShopCart", () -> presenter.deleteShopCart(uid, "1,5", v));
        assertTrue(cart(uid).getList().isEmpty());
        assertEquals(0, (int) call("onGetCarsGoodsCount", () -> presenter.getCarGoodsCount(v)));
    }

    @Test
    public void defaultAddressIsTheOneSetLast() {
        String uid = user("13900000502", "0.00");
        String first = address(uid, "张三");
        String second = address(uid, "李四");
        List<AddressBean> list = call("getAddressList", () -> presenter.getAddressList(uid, v));
        assertEquals(2, list.size());
        assertEquals("1", list.get(0).getType());

        call("setToDefault", () -> presenter.setToDefault(second, uid, v));
        call("setToDefault", () -> presenter.setToDefault(first, uid, v));
        call("setToDefault", () -> presenter.setToDefault(second, uid, v));
        ConfirmOrderBean bean = call("getGoodsDefAddress", () -> presenter.getGoodsDefAddress("4", uid, v));
        assertEquals(second, bean.getAddress().getId());
        assertEquals("李四", bean.getAddress().getUser_name());
        assertEquals("299.00", bean.getShop().get(0).getMoney());
    }

    @Test
    public void cartOrderIsUnpaidUntilPaidByBalance() {
        String uid = user("13900000503", "100.00");
        String aid = address(uid, "王五");
        for (String goods : new String[]{"1", "6", "2"}) {
            call("addShopCartOne", () -> presenter.addShopCartOne(uid, goods, v));
        }
        String orderid = order(uid, "1,6", "1,2", aid);
        List<ShopCarInfo.ShopCart> left = cart(uid).getList();
        assertEquals(1, left.size());
        assertEquals("2", left.get(0).getGoods_id());
        assertEquals("1", db.first("order", "orderid", orderid).str("status"));
        assertNull(call("queryPayResuest", () -> presenter.payResult(orderid, uid, v)));

        OrderPayBean info = call("orderPay", () -> presenter.getOrderPayInfo(orderid, null, aid, uid, v));
        assertEquals("223.00", info.getMoney());
        assertEquals("100.00", info.getYue());
        assertEquals("余额不足", call("onFailPay", () -> presenter.yuE_Pay(orderid, "", "0", "223.00", 1, v)));
        assertEquals("1", db.first("order", "orderid", orderid).str("status"));

        db.byId("user", uid).put("money", "250.00");
        call("onSuccessYuE", () -> presenter.yuE_Pay(orderid, "", "0", "223.00", 1, v));
        PayResuestBean paid = call("queryPayResuest", () -> presenter.payResult(orderid, uid, v));
        assertEquals("3", paid.getOrder_type());
        assertEquals("223.00", paid.getDingmoney());
        assertEquals("27.00", db.byId("user", uid).str("money"));
    }

    @Test
    public void couponLowersTheAmountToPay() {
        String uid = user("13900000504", "200.00");
        String orderid = order(uid, "1", "1", address(uid, "赵六"));
        List<CouponBean> coupons = call("getCounpon", () -> presenter.getCoupon(uid, "199.00", v));
        assertEquals(1, coupons.size());
        assertEquals("10", coupons.get(0).getCoupons_money());

        call("onSuccessYuE", () -> presenter.yuE_Pay(orderid, coupons.get(0).getId(), "0", "199.00", 1, v));
        assertEquals("11.00", db.byId("user", uid).str("money"));
        assertTrue(((List<?>) call("getCounpon", () -> presenter.getCoupon(uid, "199.00", v))).isEmpty());
    }
}
