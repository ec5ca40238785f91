/*
 * Stand-in for the marketplace server (tests and the start command only): account.* and sms.*
 * actions over the users table, login tokens and issued verification codes.
 */
package cn.fendedex.assistant.stubserver;

import static cn.fendedex.assistant.stubserver.StubStore.bool;
import static cn.fendedex.assistant.stubserver.StubStore.existing;
import static cn.fendedex.assistant.stubserver.StubStore.integer;
import static cn.fendedex.assistant.stubserver.StubStore.obj;
import static cn.fendedex.assistant.stubserver.StubStore.pick;
import static cn.fendedex.assistant.stubserver.StubStore.string;
import static cn.fendedex.assistant.stubserver.StubStore.set;

import cn.fendedex.assistant.util.codec.InviteCodeUtils;

import com.google.gson.JsonObject;

final class AccountActions {

    static void register(StubServer server) {
        server.register("sms.send_vcode", r -> sendCode(r, 0));
        server.register("sms.send_voice_vcode", r -> sendCode(r, 1));

        server.register("account.login", r -> {
            String type = r.str("type");
            if (!type.isEmpty() && !"mobile".equals(type)) {
                throw new StubError(StubError.FAILED, "暂不支持该登录方式");
            }
            String account = r.need("mobile");
            JsonObject u = r.store.userByMobile(account);
            if (u == null) {
                u = r.store.find("users", "login_name", account);
            }
            if (u == null || !string(u, "passwd").equals(r.str("passwd"))) {
                throw new StubError(StubError.FAILED, "帐号或密码错误");
            }
            return loginModel(r.store, u);
        });

        server.register("account.login_with_no_passwd", r -> {
            String mobile = r.need("mobile");
            JsonObject u = existing(r.store.userByMobile(mobile), StubError.FAILED, "该手机号未注册");
            checkCode(r, mobile);
            return loginModel(r.store, u);
        });

        server.register("account.register", r -> {
            String mobile = r.need("mobile");
            String passwd = r.need("passwd");
            if (!isMobile(mobile)) {
                throw new StubError(StubError.FAILED, "手机号格式不正确");
            }
            if (r.store.userByMobile(mobile) != null) {
                throw new StubError(StubError.FAILED, "该手机号已注册");
            }
            if (passwd.length() < 6) {
                throw new StubError(StubError.FAILED, "密码至少6位");
            }
            JsonObject inviter = null;
            if (r.has("invite_code")) {
                // the code the app shares is InviteCodeUtils.encode(uid)
                inviter = existing(r.store.find("users", "invite_code", r.str("invite_code").toUpperCase()), StubError.FAILED, "邀请码不存在");
            }
            checkCode(r, mobile);
            int uid = r.store.nextId("users", "uid", 10001);
            JsonObject u = obj("uid", uid, "mobile", mobile, "passwd", passwd, "pay_passwd", "",
                    "login_name", mobile, "nickname", "用户" + mobile.substring(mobile.length() - 4),
                    "qq", "", "birthday", "", "email", "", "head_img", "",
                    "balance", 0.0, "cash_balance", 0.0, "nocash_balance", 0.0,
                    "reg_time", StubStore.now(), "reg_platform", "android", "is_set_security_question", false,
                    "bean_count", "0", "coupon_num", "0", "user_red_envelope_count", 0, "had_auth", false,
                    "has_follow_wx", false, "is_black_list_user", false, "invite_code", InviteCodeUtils.encode(uid),
                    "inviter_uid", inviter == null ? 0 : integer(inviter, "uid", 0));
            JsonObject envelope = r.store.config.has("register_red_envelope")
                    && r.store.config.get("register_red_envelope").isJsonObject()
                    ? r.store.config.getAsJsonObject("register_red_envelope") : null;
            if (envelope != null) {
                set(u, "user_red_envelope_count", 1);
                r.store.insert("redenvelopes", obj("id", "E" + StubStore.randomHex(6), "uid", uid, "type", 1,
                        "denomination", StubStore.decimal(envelope, "amount"), "title", string(envelope, "name"), "status", 0,
                        "start_time", StubStore.now(), "end_time", "", "product_type_id", 0, "game_id", ""));
            }
            r.store.insert("users", u);
            JsonObject m = pick(u, "uid", "mobile", "nickname", "balance");
            set(m, "token", r.store.issueToken(uid));
            set(m, "is_set_pay_passwd", false);
            set(m, "send_redenvelope", envelope != null);
            set(m, "red_envelope_msg", envelope == null ? "" : string(envelope, "msg"));
            return m;
        });

        server.register("account.get_userinfo", r -> {
            JsonObject u = r.user();
            JsonObject m = pick(u, "login_name", "nickname", "birthday", "qq", "mobile", "balance", "cash_balance",
                    "nocash_balance", "reg_time", "reg_platform", "is_set_security_question", "bean_count",
                    "coupon_num", "user_red_envelope_count", "had_auth");
            set(m, "is_set_pay_passwd", !string(u, "pay_passwd").isEmpty());
            return m;
        });

        server.register("account.check_token_and_prolong_expired", r -> {
            boolean ok = r.userOrNull() != null;
            if (ok) {
                r.store.prolongToken(r.token);
            }
            return obj("ok", ok);
        });

        server.register("account.logout", r -> {
            r.user();
            r.store.tokens.remove(r.token);
            return obj("is_logout", true, "msg", "");
        });
    }

    /** sms.send_vcode / sms.send_voice_vcode: {is_send, msg}; the code goes to the store and the log. */
    private static JsonObject sendCode(StubRequest r, int vcodeType) throws StubError {
        String mobile = r.need("mobile");
        String reason = r.str("reason");
        JsonObject owner = r.store.userByMobile(mobile);
        String refusal = null;
        if (!isMobile(mobile)) {
            refusal = "手机号格式不正确";
        } else if ("register".equals(reason) && owner != null) {
            refusal = "该手机号已注册";
        } else if (("findpwd".equals(reason) || "login".equals(reason)) && owner == null) {
            refusal = "该手机号未注册";
        } else if ("bindmobile".equals(reason) && owner != null && owner != r.userOrNull()) {
            refusal = "该手机号已被其他帐号绑定";
        }
        if (refusal != null) {
            return obj("is_send", false, "msg", refusal);
        }
        r.store.issueVcode(mobile, reason, vcodeType);
        return obj("is_send", true, "msg", vcodeType == 1 ? "语音验证码已拨出，请注意接听" : "验证码已发送");
    }

    /** Checks the request's vcode (vcode_type 0 SMS, 1 voice) against the one issued to the mobile. */
    static void checkCode(StubRequest r, String mobile) throws StubError {
        if (!r.store.consumeVcode(mobile, r.num("vcode_type", 0), r.str("vcode"))) {
            throw new StubError(StubError.FAILED, "验证码错误或已过期");
        }
    }

    private static boolean isMobile(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    /** LoginModel: the user's fields plus a fresh token. */
    private static JsonObject loginModel(StubStore store, JsonObject u) {
        JsonObject m = pick(u, "uid", "mobile", "qq", "nickname", "is_set_security_question", "has_follow_wx",
                "is_black_list_user", "had_auth", "head_img");
        set(m, "token", store.issueToken(integer(u, "uid", 0)));
        set(m, "is_set_pay_passwd", !string(u, "pay_passwd").isEmpty());
        set(m, "is_exist", string(u, "mobile").isEmpty());
        set(m, "send_redenvelope", false);
        set(m, "is_black_list_user", bool(u, "is_black_list_user"));
        return m;
    }

    private AccountActions() {
    }
}
