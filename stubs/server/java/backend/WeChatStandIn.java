package backend;

import backend.Backend.Raw;
import backend.Db.Row;

import java.util.UUID;

/**
 * Plain stand-in for WeChat OAuth (sign-in), mounted at /weixin in place of api.weixin.qq.com. The auth code
 * that the WeChat app would hand back stands for one WeChat user: access_token trades it for a token and an
 * openid derived from it, and userinfo answers for a token that it issued.
 */
class WeChatStandIn {

    static void register(Backend b) {
        Db db = b.db;
        b.route("/weixin/sns/oauth2/access_token", call -> {
            String code = call.get("code", "");
            if (code.isEmpty()) {
                return Raw.json(new Row().with("errcode", 40029).with("errmsg", "invalid code"));
            }
            Row token = db.insert("wxtoken", new Row().with("access_token", UUID.randomUUID().toString())
                    .with("openid", "o" + Integer.toHexString(code.hashCode())).with("expires_in", 7200));
            return Raw.json(token);
        });
        b.route("/weixin/sns/userinfo", call -> {
            Row token = db.first("wxtoken", "access_token", call.get("access_token"));
            if (token == null || !token.str("openid").equals(call.get("openid"))) {
                return Raw.json(new Row().with("errcode", 40001).with("errmsg", "invalid credential"));
            }
            return Raw.json(new Row().with("openid", token.str("openid")).with("nickname", "微信用户")
                    .with("headimgurl", db.root() + "/img/head.png"));
        });
    }
}
