package backend;

import backend.Backend.Fail;
import backend.Backend.Raw;
import backend.Db.Row;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shop endpoints of the replacement backend: goods types and goods (seeded), search, details with the collect
 * flag, collections, the cart, addresses, orders, the pay-screen callback, paying by balance, coupons (claimed
 * from the seeded offers in "couponoffer"), points, the pay-status query, and the plain HTML goods page at
 * /goods/?id=. Alipay/WeChat payments and top-ups are in {@link PayStandIn}.
 */
class StoreApi {

    /** Seconds an order may stay unpaid. */
    static final int PAY_WINDOW = 900;

    static void register(Backend b) {
        Db db = b.db;
        b.route("/api/Shop/indextype", call -> db.table("goodstype"));
        b.route("/api/Shop/index", call -> {
            String type = call.get("id", "");
            List<Row> list = new ArrayList<>();
            for (Row goods : db.table("goods")) {
                if (type.isEmpty() || type.equals(goods.str("type_id"))) {
                    list.add(info(goods));
                }
            }
            return new Row().with("list", list);
        });
        b.route("/api/Shop/selectshop", call -> {
            String name = call.get("name", "");
            List<Row> list = new ArrayList<>();
            for (Row goods : db.table("goods")) {
                if (goods.str("name").contains(name)) {
                    list.add(info(goods));
                }
            }
            return list;
        });
        b.route("/api/Shop/details", call -> {
            Row goods = goods(db, call.need("id"));
            return new Row().with("id", goods.str("id")).with("name", goods.str("name"))
                    .with("money", goods.str("money")).with("goodimage", goods.str("goodimage"))
                    .with("sales", goods.str("sales"))
                    .with("collection", collection(db, call.get("uid"), goods.str("id")) == null ? "0" : "1");
        });
        b.route("/api/User/collection", call -> {
            String uid = call.need("uid");
            Row goods = goods(db, call.need("goodsid"));
            Row row = collection(db, uid, goods.str("id"));
            if (row == null) {
                row = db.insert("collection", new Row().with("uid", uid).with("goods_id", goods.str("id")));
            }
            return row.str("id");
        });
        b.route("/api/User/delcollection", call -> {
            Row row = collection(db, call.need("uid"), call.need("goodsid"));
            if (row == null) {
                throw new Fail(201, "未收藏该商品");
            }
            db.table("collection").remove(row);
            return row.str("id");
        });

        b.route("/api/xuenew/lookshopcar", call -> db.where("cart", "uid", call.need("uid")).size());
        b.route("/api/Shop/incar", call -> {
            List<Row> list = new ArrayList<>();
            for (Row line : db.where("cart", "uid", call.need("uid"))) {
                Row goods = db.byId("goods", line.str("goods_id"));
                list.add(new Row().with("goods_id", line.str("goods_id")).with("goods_count", line.str("count"))
                        .with("money", goods.str("money")).with("name", goods.str("name"))
                        .with("goodimage", goods.str("goodimage")));
            }
            return new Row().with("list", list);
        });
        b.route("/api/Shop/shopcar", call -> {
            String uid = call.need("uid");
            Row goods = goods(db, call.need("goodsid"));
            Row line = cartLine(db, uid, goods.str("id"));
            if (line == null) {
                line = db.insert("cart", new Row().with("uid", uid).with("goods_id", goods.str("id")).with("count", "0"));
            }
            line.put("count", String.valueOf(Integer.parseInt(line.str("count")) + 1));
            return line.str("id");
        });
        b.route("/api/Shop/delshopcarshop", call -> {
            Row line = cartLine(db, call.need("uid"), call.need("goodsid"));
            if (line == null) {
                throw new Fail(201, "购物车中没有该商品");
            }
            int count = Integer.parseInt(line.str("count")) - 1;
            if (count <= 0) {
                db.table("cart").remove(line);
            } else {
                line.put("count", String.valueOf(count));
            }
            return line.str("id");
        });
        b.route("/api/Shop/delshopcar", call -> {
            String uid = call.need("uid");
            for (String goodsId : call.need("goodsid").split(",")) {
                db.table("cart").remove(cartLine(db, uid, goodsId.trim()));
            }
            return call.need("goodsid");
        });

        b.route("/api/Shop/shopaddress", call -> db.where("address", "uid", call.need("uid")));
        b.route("/api/Shop/shopaddaddress", call -> {
            String uid = call.need("uid");
            Row row = address(new Row().with("uid", uid), call);
            row.put("type", db.where("address", "uid", uid).isEmpty() ? "1" : "0");
            return db.insert("address", row).str("id");
        });
        b.route("/api/Shop/shopeditaddress", call -> address(ownAddress(db, call), call).str("id"));
        b.route("/api/Shop/shopdeladdress", call -> {
            Row row = ownAddress(db, call);
            db.table("address").remove(row);
            return row.str("id");
        });
        b.route("/api/Shop/shopdefaddress", call -> {
            Row row = ownAddress(db, call);
            for (Row other : db.where("address", "uid", row.str("uid"))) {
                other.put("type", "0");
            }
            row.put("type", "1");
            return row.str("id");
        });
        b.route("/api/Shop/ordertrue", call -> {
            List<Row> shop = new ArrayList<>();
            for (String id : call.need("id").split(",")) {
                shop.add(info(goods(db, id.trim())));
            }
            return new Row().with("address", defaultAddress(db, call.need("uid"))).with("shop", shop);
        });

        b.route("/api/Shop/addorder", call -> {
            String uid = call.need("uid");
            Row address = db.byId("address", call.need("aid"));
            if (address == null || !uid.equals(address.str("uid"))) {
                throw new Fail(201, "请选择收货地址");
            }
            String[] ids = call.need("id").split(",");
            String[] nums = call.need("num").split(",");
            if (ids.length != nums.length) {
                throw new Fail(201, "商品数量有误");
            }
            BigDecimal total = BigDecimal.ZERO;
            List<Row> items = new ArrayList<>();
            for (int i = 0; i < ids.length; i++) {
                Row goods = goods(db, ids[i].trim());
                int count = Integer.parseInt(nums[i].trim());
                if (count < 1) {
                    throw new Fail(201, "商品数量有误");
                }
                total = total.add(new BigDecimal(goods.str("money")).multiply(BigDecimal.valueOf(count)));
                items.add(new Row().with("goods_id", goods.str("id")).with("name", goods.str("name"))
                        .with("goodimage", goods.str("goodimage")).with("money", goods.str("money"))
                        .with("count", String.valueOf(count)));
            }
            Row order = db.insert("order", new Row().with("uid", uid).with("status", "1").with("comment", "0")
                    .with("money", yuan(total)).with("paymoney", "0.00").with("coupons_money", "0")
                    .with("integral", "0").with("zengji", "0").with("order_type", "").with("note", "")
                    .with("logistics", "").with("create_time", now())
                    .with("deadline", String.valueOf(System.currentTimeMillis() / 1000 + PAY_WINDOW))
                    .with("time", String.valueOf(PAY_WINDOW)));
            order.put("orderid", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + order.str("id"));
            snapshot(order, address);
            for (Row item : items) {
                db.insert("order_item", item.with("order_id", order.str("id")));
            }
            return new Row().with("orderid", order.str("orderid"));
        });
        b.route("/api/Shop/addordercallback", call -> {
            String uid = call.need("uid");
            Row order = unpaid(db, call.need("orderid"));
            if (!uid.equals(order.str("uid"))) {
                throw new Fail(201, "订单不存在");
            }
            Row address = db.byId("address", call.get("aid"));
            if (address != null && uid.equals(address.str("uid"))) {
                snapshot(order, address);
            }
            long left = Math.max(0, Long.parseLong(order.str("deadline")) - System.currentTimeMillis() / 1000);
            Row shown = new Row();
            for (String key : new String[]{"id", "user_name", "tel", "province", "city", "county", "content"}) {
                shown.put(key, order.get(key.equals("id") ? "aid" : key));
            }
            return new Row().with("orderid", order.str("orderid")).with("money", order.str("money"))
                    .with("yue", user(db, uid).str("money")).with("time", String.valueOf(left)).with("address", shown);
        });
        b.route("/api/Shop/integral", call -> user(db, call.need("uid")).str("integral"));
        b.route("/api/Shop/coupon", call -> {
            String uid = call.need("uid");
            for (Row offer : db.table("couponoffer")) {
                if (db.where("coupon", "uid", uid).stream().noneMatch(c -> offer.str("id").equals(c.str("offer_id")))) {
                    long until = System.currentTimeMillis() + Long.parseLong(offer.str("days")) * 86400000L;
                    db.insert("coupon", new Row().with("uid", uid).with("offer_id", offer.str("id"))
                            .with("coupons_money", offer.str("coupons_money")).with("money", offer.str("money"))
                            .with("failuretime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(until)))
                            .with("used", "0"));
                }
            }
            BigDecimal money = new BigDecimal(call.get("money", "0"));
            List<Row> usable = new ArrayList<>();
            for (Row coupon : db.where("coupon", "uid", uid)) {
                if (usable(coupon, money)) {
                    usable.add(coupon);
                }
            }
            return usable;
        });
        b.route("/api/Shop/zeronotify", call -> {
            Row order = unpaid(db, call.need("out_trade_no"));
            Row user = user(db, order.str("uid"));
            Row coupon = coupon(db, order, call.get("couponsid", ""));
            int jifen = Integer.parseInt(call.get("jifen", "0"));
            BigDecimal pay = payable(order, user, coupon, jifen);
            BigDecimal balance = new BigDecimal(user.str("money"));
            if (balance.compareTo(pay) < 0) {
                throw new Fail(201, "余额不足");
            }
            user.put("money", yuan(balance.subtract(pay)));
            db.insert("money_ledger", new Row().with("uid", user.str("id")).with("type", "2")
                    .with("typename", "余额支付").with("money", yuan(pay)).with("createtime", now()));
            settle(db, order, "3", coupon, jifen, pay);
            return order.str("orderid");
        });
        b.route("/api/Shop/selectpay", call -> {
            Row order = order(db, call.need("orderid"));
            if (!order.str("uid").equals(call.get("uid", order.str("uid")))) {
                throw new Fail(201, "订单不存在");
            }
            if ("1".equals(order.str("status"))) {
                throw new Fail(202, "订单未支付");
            }
            return new Row().with("id", order.str("id")).with("orderid", order.str("orderid"))
                    .with("dingmoney", order.str("paymoney")).with("time", order.str("pay_time"))
                    .with("order_type", order.str("order_type")).with("jifen", order.str("zengji"));
        });

        b.route("/goods", call -> {
            Row goods = db.byId("goods", call.get("id"));
            if (goods == null) {
                return Raw.html("<html><body><p>商品不存在</p></body></html>");
            }
            return Raw.html("<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + goods.str("name") + "</title></head><body>"
                    + "<div class=\"swiper-container\"><img src=\"" + goods.str("goodimage") + "\" width=\"100%\"></div>"
                    + "<h3>" + goods.str("name") + "</h3><p>￥" + goods.str("money") + "　已售 " + goods.str("sales")
                    + "</p><p>" + goods.str("intro") + "</p></body></html>");
        });
    }

    /** The payable amount: total less the coupon and points (100 points = ¥1), floored at 0; refuses points not held. */
    static BigDecimal payable(Row order, Row user, Row coupon, int jifen) throws Fail {
        if (jifen < 0 || jifen > Integer.parseInt(user.str("integral"))) {
            throw new Fail(201, "积分不足");
        }
        BigDecimal pay = new BigDecimal(order.str("money")).subtract(BigDecimal.valueOf(jifen, 2));
        if (coupon != null) {
            pay = pay.subtract(new BigDecimal(coupon.str("coupons_money")));
        }
        return pay.signum() < 0 ? BigDecimal.ZERO.setScale(2) : pay.setScale(2, RoundingMode.HALF_UP);
    }

    /** Marks the order paid by order_type ("1" Alipay, "2" WeChat, "3" balance): coupon used, points spent and granted. */
    static void settle(Db db, Row order, String orderType, Row coupon, int jifen, BigDecimal pay) {
        Row user = db.byId("user", order.str("uid"));
        int zengji = pay.intValue();
        if (coupon != null) {
            coupon.put("used", "1");
        }
        if (jifen > 0) {
            db.insert("points_ledger", new Row().with("uid", user.str("id")).with("type", "3")
                    .with("typename", "积分抵扣").with("integral", String.valueOf(jifen)).with("createtime", now()));
        }
        if (zengji > 0) {
            db.insert("points_ledger", new Row().with("uid", user.str("id")).with("type", "1")
                    .with("typename", "购物赠送").with("integral", String.valueOf(zengji)).with("createtime", now()));
        }
        user.put("integral", String.valueOf(Integer.parseInt(user.str("integral")) - jifen + zengji));
        order.put("status", "2");
        order.put("order_type", orderType);
        order.put("paymoney", yuan(pay));
        order.put("coupons_money", coupon == null ? "0" : coupon.str("coupons_money"));
        order.put("integral", String.valueOf(jifen));
        order.put("zengji", String.valueOf(zengji));
        order.put("pay_time", now());
    }

    /** The order by order number or row id. */
    static Row order(Db db, String orderid) throws Fail {
        Row order = db.first("order", "orderid", orderid);
        if (order == null) {
            order = db.byId("order", orderid);
        }
        if (order == null) {
            throw new Fail(201, "订单不存在");
        }
        return order;
    }

    static Row unpaid(Db db, String orderid) throws Fail {
        Row order = order(db, orderid);
        if (!"1".equals(order.str("status"))) {
            throw new Fail(201, "订单状态已改变");
        }
        return order;
    }

    /** The chosen coupon ("" = none): the order's user's, unused, unexpired, its threshold reached. */
    static Row coupon(Db db, Row order, String id) throws Fail {
        if (id.isEmpty()) {
            return null;
        }
        Row coupon = db.byId("coupon", id);
        if (coupon == null || !order.str("uid").equals(coupon.str("uid"))
                || !usable(coupon, new BigDecimal(order.str("money")))) {
            throw new Fail(201, "优惠券不可用");
        }
        return coupon;
    }

    static Row user(Db db, String uid) throws Fail {
        return db.need("user", uid, "用户不存在");
    }

    static String yuan(BigDecimal money) {
        return money.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static boolean usable(Row coupon, BigDecimal money) {
        return "0".equals(coupon.str("used")) && new BigDecimal(coupon.str("money")).compareTo(money) <= 0
                && coupon.str("failuretime").compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) >= 0;
    }

    private static Row goods(Db db, String id) throws Fail {
        return db.need("goods", id, "商品不存在");
    }

    private static Row info(Row goods) {
        return new Row().with("id", goods.str("id")).with("name", goods.str("name"))
                .with("money", goods.str("money")).with("goodimage", goods.str("goodimage"));
    }

    private static Row collection(Db db, String uid, String goodsId) {
        for (Row row : db.where("collection", "uid", uid)) {
            if (row.str("goods_id").equals(goodsId)) {
                return row;
            }
        }
        return null;
    }

    private static Row cartLine(Db db, String uid, String goodsId) {
        for (Row row : db.where("cart", "uid", uid)) {
            if (row.str("goods_id").equals(goodsId)) {
                return row;
            }
        }
        return null;
    }

    /** Writes the address fields of the call (sent as name, read back as user_name) into row. */
    private static Row address(Row row, Backend.Call call) throws Fail {
        row.put("user_name", call.need("name"));
        row.put("tel", call.need("tel"));
        for (String key : new String[]{"province", "city", "county", "content"}) {
            row.put(key, call.get(key, ""));
        }
        return row;
    }

    /** The user's (uid) address id. */
    private static Row ownAddress(Db db, Backend.Call call) throws Fail {
        String id = call.need("id");
        String uid = call.need("uid");
        for (Row row : db.table("address")) {
            if (id.equals(row.str("id")) && uid.equals(row.str("uid"))) {
                return row;
            }
        }
        throw new Fail(201, "地址不存在");
    }

    /** The user's default address, or null. */
    private static Row defaultAddress(Db db, String uid) {
        for (Row row : db.where("address", "uid", uid)) {
            if ("1".equals(row.str("type"))) {
                return row;
            }
        }
        return null;
    }

    private static void snapshot(Row order, Row address) {
        order.put("aid", address.str("id"));
        for (String key : new String[]{"user_name", "tel", "province", "city", "county", "content"}) {
            order.put(key, address.str(key));
        }
    }
}
