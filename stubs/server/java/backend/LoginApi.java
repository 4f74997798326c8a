/*
 * Keeps users and SMS codes only in in-memory tables: smspush stores a random six-digit code
 * instead of texting it, and checkCode accepts only the last code stored for that number.
 */
package backend;

import backend.Backend.Fail;
import backend.Db.Row;

import java.util.Random;

/**
 * Log-in endpoints of the replacement backend: SMS code (kept in the table "sms" as the phone's text, not answered),
 * register and forgotten password (both checking that code), log-in, WeChat and QQ log-in and binding, version
 * check and welcome images. Users live in the table "user".
 */
class LoginApi {

    private static final Random RANDOM = new Random();

    static void register(Backend b) {
        Db db = b.db;
        b.route("/api/Login/smspush", call -> {
            String tel = call.need("tel");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            db.insert("sms", new Row().with("tel", tel).with("code", code)); // the text the phone receives
            return "";
        });
        b.route("/api/Login/register", call -> {
            String tel = call.need("tel");
            String password = call.need("password");
            checkCode(db, tel, call.need("code"));
            if (db.first("user", "tel", tel) != null) {
                throw new Fail(201, "该手机号已注册");
            }
            return newUser(db, tel, password, call.get("sharecode", "")).str("id");
        });
        b.route("/api/Login/login", call -> {
            Row user = user(db, call.need("tel"));
            if (!call.need("password").equals(user.str("password"))) {
                throw new Fail(201, "密码错误");
            }
            return user.str("id");
        });
        b.route("/api/Login/forgetpwd", call -> {
            Row user = user(db, call.need("tel"));
            checkCode(db, user.str("tel"), call.need("code"));
            user.put("password", call.need("password"));
            return user.str("id");
        });
        for (String kind : new String[]{"wx", "qq"}) {
            String field = kind + "openid";
            b.route("/api/Login/" + kind + "login", call -> {
                Row user = db.first("user", field, call.need("openid"));
                if (user == null) {
                    throw new Fail(202, "未绑定手机号");
                }
                return new Row().with("id", user.str("id")).with("tel", user.str("tel"));
            });
            b.route("/api/Login/" + kind + "bang", call -> {
                String tel = call.need("tel");
                Row user = db.first("user", "tel", tel);
                if (user == null) {
                    user = newUser(db, tel, "", "");
                }
                user.put(field, call.need("openid"));
                return user.str("id");
            });
        }
        // Gives the seeded rows as they are; an empty version table throws, which is answered with
        // 500.
        b.route("/api/other/version", call -> db.table("version").get(0));
        b.route("/api/Other/qidong", call -> db.table("qidong"));
    }

    /** The user with this phone number, or a refusal. */
    static Row user(Db db, String tel) throws Fail {
        Row user = db.first("user", "tel", tel);
        if (user == null) {
            throw new Fail(201, "该手机号未注册");
        }
        return user;
    }

    /** Refuses unless code is the last one texted to tel. */
    private static void checkCode(Db db, String tel, String code) throws Fail {
        java.util.List<Row> sent = db.where("sms", "tel", tel);
        if (sent.isEmpty() || !code.equals(sent.get(sent.size() - 1).str("code"))) {
            throw new Fail(201, "验证码错误");
        }
    }

    private static Row newUser(Db db, String tel, String password, String sharecode) {
        Row user = db.insert("user", new Row().with("tel", tel).with("password", password)
                .with("username", tel).with("money", "0.00").with("integral", "0"));
        user.put("sharecode", "BP" + (100000 + Integer.parseInt(user.str("id"))));
        Row inviter = db.first("user", "sharecode", sharecode);
        if (inviter != null) {
            user.put("inviter", inviter.str("id"));
        }
        return user;
    }
}
