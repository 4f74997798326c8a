package backend;

import backend.Backend.Fail;
import backend.Db.Row;

import java.math.BigDecimal;

/**
 * Test code only: plays the payment service confirming a payment that the pay stand-in recorded, which
 * nothing outside the tests can do.
 */
public final class TestPayments {

    private TestPayments() {
    }

    /** The payment service confirms payment trade_no (the Alipay out_trade_no or WeChat prepayid). */
    public static void markPaid(Backend b, String tradeNo) throws Fail {
        synchronized (b.db) {
            Db db = b.db;
            Row pay = db.first("payment", "trade_no", tradeNo);
            if (pay == null || "1".equals(pay.str("paid"))) {
                throw new Fail(201, "没有待支付的交易");
            }
            pay.put("paid", "1");
            BigDecimal money = new BigDecimal(pay.str("money"));
            if ("order".equals(pay.str("purpose"))) {
                Row order = StoreApi.unpaid(db, pay.str("orderid"));
                StoreApi.settle(db, order, pay.str("order_type"), StoreApi.coupon(db, order, pay.str("couponsid")),
                        Integer.parseInt(pay.str("jifen")), money);
            } else {
                Row user = StoreApi.user(db, pay.str("uid"));
                user.put("money", StoreApi.yuan(new BigDecimal(user.str("money")).add(money)));
                db.insert("money_ledger", new Row().with("uid", user.str("id")).with("type", "1")
                        .with("typename", "充值").with("money", StoreApi.yuan(money)).with("createtime", StoreApi.now()));
            }
        }
    }
}
