package backend;

import backend.Backend.Fail;
import backend.Db.Row;

import java.math.BigDecimal;
import java.util.UUID;

/**
 * Plain stand-in for the server side of Alipay and WeChat pay, which can't be had: paying an order
 * (/api/Shop/alipay, /api/Shop/apporder) and topping up the wallet (/api/Shop/alichong, /api/Shop/appchongzhi)
 * record a payment in the table "payment" and hand the app an Alipay order string or WeChat pay parameters.
 * No payment service ever confirms it, so the order stays unpaid and the wallet unchanged.
 */
public final class PayStandIn {

    private PayStandIn() {
    }

    static void register(Backend b) {
        Db db = b.db;
        b.route("/api/Shop/alipay", call -> orderInfo(forOrder(db, call, "1")));
        b.route("/api/Shop/apporder", call -> wxPay(forOrder(db, call, "2")));
        b.route("/api/Shop/alichong", call -> orderInfo(forTopUp(db, call, "1")));
        b.route("/api/Shop/appchongzhi", call -> wxPay(forTopUp(db, call, "2")));
    }

    /** An unpaid payment for an order, its amount after the chosen coupon and points (order_type 1 Alipay, 2 WeChat). */
    private static Row forOrder(Db db, Backend.Call call, String orderType) throws Fail {
        Row order = StoreApi.unpaid(db, call.need("out_trade_no"));
        Row coupon = StoreApi.coupon(db, order, call.get("couponsid", ""));
        int jifen = Integer.parseInt(call.get("jifen", "0"));
        BigDecimal pay = StoreApi.payable(order, StoreApi.user(db, order.str("uid")), coupon, jifen);
        return db.insert("payment", new Row().with("trade_no", UUID.randomUUID().toString().replace("-", ""))
                .with("purpose", "order").with("uid", order.str("uid")).with("orderid", order.str("orderid"))
                .with("order_type", orderType).with("couponsid", call.get("couponsid", ""))
                .with("jifen", String.valueOf(jifen)).with("money", StoreApi.yuan(pay)).with("paid", "0"));
    }

    private static Row forTopUp(Db db, Backend.Call call, String orderType) throws Fail {
        Row user = StoreApi.user(db, call.need("uid"));
        BigDecimal money = new BigDecimal(call.need("money"));
        if (money.signum() <= 0) {
            throw new Fail(201, "充值金额有误");
        }
        return db.insert("payment", new Row().with("trade_no", UUID.randomUUID().toString().replace("-", ""))
                .with("purpose", "topup").with("uid", user.str("id")).with("order_type", orderType)
                .with("money", StoreApi.yuan(money)).with("paid", "0"));
    }

    private static String orderInfo(Row pay) {
        return "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + pay.str("trade_no")
                + "&total_amount=" + pay.str("money") + "&subject=" + ("order".equals(pay.str("purpose")) ? "订单" : "充值");
    }

    private static Row wxPay(Row pay) {
        return new Row().with("appid", "standin").with("partnerid", "standin").with("prepayid", pay.str("trade_no"))
                .with("noncestr", pay.str("id")).with("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                .with("package", "Sign=WXPay").with("sign", "standin");
    }
}
