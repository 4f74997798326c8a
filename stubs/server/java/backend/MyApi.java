/*
 * Answers the app's "My" and Find calls straight from the shared in-memory tables, editing rows in
 * place, so a change is seen by later calls until the process ends. Order actions go through step,
 * which accepts a call only when the order has one given status and then sets the next one; for
 * example, retreatorder moves 4 to 5, and huanover moves 15 to 16.
 */
package backend;

import backend.Backend.Fail;
import backend.Backend.Raw;
import backend.Db.Row;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * "My" endpoints of the replacement backend: family members (list, delete), the user's devices (list, rename,
 * bind to a member), orders (list by tab, details, cancel, change address, confirm receipt, return, exchange,
 * rating), wallet balance, points and coupons, collections, password, about text, QR code, invite code, and the
 * news of the Find tab with its HTML page. Orders, coupons, ledgers and collections are written by StoreApi in
 * the same tables.
 */
class MyApi {

    /** Order statuses shown under each tab of the order list ("1" unpaid, "3" to receive, "4" to rate, "5" returns). */
    private static final List<String> RECEIVE = Arrays.asList("2", "3");
    private static final List<String> RETURNS = Arrays.asList("5", "6", "7", "8", "9", "10", "11", "12", "13",
            "14", "15", "16");

    static void register(Backend b) {
        Db db = b.db;
        b.route("/api/Index/familylist", call -> {
            List<Row> out = new ArrayList<>();
            for (Row member : db.where("member", "uid", call.need("uid"))) {
                if (!"1".equals(member.str("is_wglu"))) {
                    out.add(member);
                }
            }
            return out;
        });
        b.route("/api/Index/deldefamily", call -> {
            String uid = call.need("uid");
            List<String> ids = Arrays.asList(call.need("id").split(","));
            // removeIf returns false when no member of this uid has any of the ids, which gives
            // the refusal; devices bound to the removed members are then unbound.
            if (!db.table("member").removeIf(m -> uid.equals(m.str("uid")) && ids.contains(m.str("id")))) {
                throw new Fail(201, "成员不存在");
            }
            for (Row device : db.where("device", "uid", uid)) {
                if (ids.contains(device.str("family_id"))) {
                    device.put("family_id", "");
                }
            }
            return "删除成功";
        });

        b.route("/api/home/equipment_list", call -> {
            String type = call.need("type");
            String member = call.get("family_id", "");
            List<Row> out = new ArrayList<>();
            for (Row device : db.where("device", "uid", call.need("uid"))) {
                if (type.equals(device.str("type"))) {
                    Row shown = new Row();
                    shown.putAll(device);
                    // if_bang is set on a copy for each call, so the stored device row never keeps
                    // it; with no family_id given, every device shows 0.
                    shown.put("if_bang", !member.isEmpty() && member.equals(device.str("family_id")) ? 1 : 0);
                    out.add(shown);
                }
            }
            return out;
        });
        // uid is the user id (my devices) or the member id (binding screen): the device is found by its id.
        b.route("/api/home/equipment_name", call -> {
            device(db, call.need("id")).put("name", call.get("name", ""));
            return "修改成功";
        });
        b.route("/api/home/associated", call -> {
            Row device = device(db, call.need("id"));
            if (!device.str("uid").equals(call.need("uid"))) {
                throw new Fail(201, "设备不存在");
            }
            String member = call.need("family_id");
            if ("1".equals(call.get("status"))) {
                Row owner = db.byId("member", member);
                if (owner == null || !device.str("uid").equals(owner.str("uid"))) {
                    throw new Fail(201, "成员不存在");
                }
                device.put("family_id", member);
                return "绑定成功";
            }
            if (member.equals(device.str("family_id"))) {
                device.put("family_id", "");
            }
            return "解绑成功";
        });

        b.route("/api/User/myorder", call -> {
            String tab = call.get("status", "");
            List<Row> out = new ArrayList<>();
            for (Row order : db.where("order", "uid", call.need("uid"))) {
                String status = order.str("status");
                // An empty tab lists all orders of the uid; tab 3 lists both status 2 and status
                // 3, and tab 5 lists every status from 5 to 16.
                boolean shown = tab.isEmpty() || tab.equals(status) || "3".equals(tab) && RECEIVE.contains(status)
                        || "5".equals(tab) && RETURNS.contains(status);
                if (shown) {
                    out.add(new Row().with("id", order.str("id")).with("orderid", order.str("orderid"))
                            .with("create_time", order.str("create_time")).with("money", order.str("money"))
                            .with("status", status).with("comment", order.getOrDefault("comment", "0"))
                            .with("time", secondsLeft(order)).with("content", items(db, order)));
                }
            }
            return out;
        });
        b.route("/api/User/orderdetails", call -> {
            Row order = order(db, call.need("id"), call.get("uid"));
            Row user = db.byId("user", order.str("uid"));
            String status = order.str("status");
            Object back = "7".equals(status) || "12".equals(status) ? db.table("returnaddress").get(0) : null;
            return new Row().with("time", secondsLeft(order)).with("yue", user == null ? null : user.str("money"))
                    .with("order", order).with("shop", items(db, order)).with("address", back);
        });
        b.route("/api/User/delorder", call -> {
            Row order = step(db, call.need("id"), "1", null);
            db.table("order").remove(order);
            db.table("order_item").removeIf(item -> order.str("id").equals(item.str("order_id")));
            return "取消成功";
        });
        b.route("/api/User/editpayorder", call -> {
            Row order = step(db, call.need("id"), "1", null);
            Row address = db.byId("address", call.need("aid"));
            if (address == null || !order.str("uid").equals(address.str("uid"))) {
                throw new Fail(201, "地址不存在");
            }
            order.put("aid", address.str("id"));
            for (String key : new String[]{"user_name", "tel", "province", "city", "county", "content"}) {
                order.put(key, address.str(key));
            }
            return "修改成功";
        });
        // Paid goods may be received: shipping (2 to 3) is the seller's step, not in the app.
        b.route("/api/User/collectorder", call -> {
            Row order = order(db, call.need("id"), null);
            if (!RECEIVE.contains(order.str("status"))) {
                throw new Fail(201, "订单状态已改变");
            }
            return order.with("status", "4").with("comment", "0").str("status");
        });
        // img carries the star count the rating screen sends.
        b.route("/api/User/evaluateorder", call -> {
            Row order = order(db, call.need("id"), call.get("uid"));
            if (!"4".equals(order.str("status")) || "1".equals(order.str("comment"))) {
                throw new Fail(201, "订单不能评价");
            }
            order.put("star", call.get("img", "0"));
            order.put("evaluation", call.get("content", ""));
            order.put("comment", "1");
            return "评价成功";
        });
        b.route("/api/User/retreatorder", call -> step(db, call.need("id"), "4", "5").with("note", call.get("note", ""))
                .str("status"));
        b.route("/api/User/overorder", call -> step(db, call.need("id"), "7", "8").with("wuliu", call.need("wuliu"))
                .str("status"));
        b.route("/api/User/retreathuan", call -> step(db, call.need("id"), "4", "10").with("note", call.get("note", ""))
                .str("status"));
        b.route("/api/User/overhuan", call -> step(db, call.need("id"), "12", "13").with("wuliu", call.need("wuliu"))
                .str("status"));
        b.route("/api/User/huanover", call -> step(db, call.need("id"), "15", "16").str("status"));
        b.route("/api/User/payorder", call -> new Row().with("money", StoreApi.yuan(new BigDecimal(call.need("money")))));

        b.route("/api/Wallet/money", call -> new Row().with("money", StoreApi.user(db, call.need("uid")).str("money"))
                .with("list", db.where("money_ledger", "uid", call.need("uid"))));
        b.route("/api/Wallet/integral", call -> new Row().with("integral", StoreApi.user(db, call.need("uid")).str("integral"))
                .with("list", db.where("points_ledger", "uid", call.need("uid"))));
        b.route("/api/Wallet/coupon", call -> {
            List<Row> out = new ArrayList<>();
            for (Row coupon : db.where("coupon", "uid", call.need("uid"))) {
                if (!"1".equals(coupon.str("used"))) {
                    out.add(coupon);
                }
            }
            return out;
        });
        b.route("/api/User/selectcollection", call -> {
            List<Row> out = new ArrayList<>();
            for (Row row : db.where("collection", "uid", call.need("uid"))) {
                Row goods = db.byId("goods", row.str("goods_id"));
                if (goods != null) {
                    out.add(goods);
                }
            }
            return out;
        });

        b.route("/api/Login/editpwd", call -> {
            Row user = StoreApi.user(db, call.need("uid"));
            if (!call.need("oldpassword").equals(user.str("password"))) {
                throw new Fail(201, "原密码错误");
            }
            if (!call.need("newpassword").equals(call.need("okpassword"))) {
                throw new Fail(201, "两次密码输入不同");
            }
            user.put("password", call.need("newpassword"));
            return "修改成功";
        });
        b.route("/api/Other/about", call -> db.table("about").get(0).str("content"));
        b.route("/api/Other/erweima", call -> db.table("erweima").get(0).str("img"));
        b.route("/api/Other/sharecode", call -> StoreApi.user(db, call.need("uid")).str("sharecode"));

        b.route("/api/find/listfind", call -> {
            List<Row> out = new ArrayList<>();
            for (Row news : db.table("news")) {
                Row shown = new Row();
                shown.putAll(news);
                shown.remove("content");
                out.add(shown);
            }
            return out;
        });
        b.route("/api/find/detail", call -> news(db, call.need("id")));
        b.route("/h5_found", call -> {
            Row news = db.byId("news", call.get("id"));
            if (news == null) {
                return Raw.html("<html><body><p>文章不存在</p></body></html>");
            }
            // Builds the page by plain concatenation of the stored fields, so content goes into
            // the page as HTML.
            return Raw.html("<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + news.str("title") + "</title></head><body><h3>" + news.str("title") + "</h3><p>"
                    + news.str("create_time") + "</p><img src=\"" + news.str("img") + "\" width=\"100%\">"
                    + news.str("content") + "</body></html>");
        });
    }

    /** The order by row id or order number, refused when uid is given and is not its owner. */
    private static Row order(Db db, String id, String uid) throws Fail {
        Row order = db.byId("order", id);
        if (order == null) {
            order = db.first("order", "orderid", id);
        }
        if (order == null || uid != null && !uid.isEmpty() && !uid.equals(order.str("uid"))) {
            throw new Fail(201, "订单不存在");
        }
        return order;
    }

    /** Moves the order from status from to status to (null: no move), refusing any other status. */
    private static Row step(Db db, String id, String from, String to) throws Fail {
        Row order = order(db, id, null);
        if (!from.equals(order.str("status"))) {
            throw new Fail(201, "订单状态已改变");
        }
        if (to != null) {
            order.put("status", to);
        }
        return order;
    }

    private static List<Row> items(Db db, Row order) {
        return db.where("order_item", "order_id", order.str("id"));
    }

    /** Seconds left to pay an unpaid order ("0" for the others): from its deadline, else its time field. */
    private static String secondsLeft(Row order) {
        if (!"1".equals(order.str("status"))) {
            return "0";
        }
        String deadline = order.str("deadline");
        if (deadline == null) {
            return order.str("time") == null ? "0" : order.str("time");
        }
        // The deadline is in Unix seconds; a deadline 1000 s from now gives "1000", and one
        // already passed gives "0" rather than a negative count.
        return String.valueOf(Math.max(0, Long.parseLong(deadline) - System.currentTimeMillis() / 1000));
    }

    private static Row device(Db db, String id) throws Fail {
        return db.need("device", id, "设备不存在");
    }

    private static Row news(Db db, String id) throws Fail {
        return db.need("news", id, "文章不存在");
    }
}
