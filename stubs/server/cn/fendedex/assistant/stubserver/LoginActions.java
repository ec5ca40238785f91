/*
 * Stand-in for the marketplace server (tests and the start command only): recovering a forgotten
 * login or pay password over the users table. A user's security questions are kept on the user
 * row as "security_questions": [{"id", "content", "answer"}].
 */
package cn.fendedex.assistant.stubserver;

import static cn.fendedex.assistant.stubserver.StubStore.existing;
import static cn.fendedex.assistant.stubserver.StubStore.integer;
import static cn.fendedex.assistant.stubserver.StubStore.obj;
import static cn.fendedex.assistant.stubserver.StubStore.string;
import static cn.fendedex.assistant.stubserver.StubStore.set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LoginActions {

    static void register(StubServer server) {
        // which account a forgotten password belongs to: {ok, uid, mobile, is_set_security_question}
        server.register("security.login_name", r -> {
            String account = r.need("mobile");
            JsonObject u = r.store.userByMobile(account);
            if (u == null) {
                u = r.store.find("users", "login_name", account);
            }
            if (u == null) {
                return obj("ok", false);
            }
            return obj("ok", true, "uid", integer(u, "uid", 0), "mobile", string(u, "mobile"),
                    "is_set_security_question", StubStore.bool(u, "is_set_security_question"));
        });

        // the user's questions, without their answers
        server.register("account.get_user_security_question", r -> {
            JsonObject u = existing(r.store.user(r.num("uid", 0)), StubError.FAILED, "用户不存在");
            JsonArray out = new JsonArray();
            for (JsonObject q : questions(u)) {
                out.add(StubStore.pick(q, "id", "content"));
            }
            if (out.size() == 0) {
                throw new StubError(StubError.FAILED, "该帐号未设置密保问题");
            }
            return obj("questions", out);
        });

        server.register("account.update_passwd_by_user_security", r -> {
            set(answeredUser(r), "passwd", newPassword(r));
            return obj("ok", true);
        });

        server.register("account.update_paypasswd_by_user_security", r -> {
            set(answeredUser(r), "pay_passwd", newPassword(r));
            return obj("ok", true);
        });

        // forgotten login password reset with a code sent to the account's mobile
        server.register("account.update_forgot_passwd", r -> {
            String mobile = r.need("mobile");
            JsonObject u = existing(r.store.userByMobile(mobile), StubError.FAILED, "该手机号未注册");
            String passwd = checkPassword(r.need("new_passwd"));
            AccountActions.checkCode(r, mobile);
            set(u, "passwd", passwd);
            return obj("ok", true, "msg", "");
        });
    }

    /** The user of the request's uid, once every answer sent matches its question's answer. */
    private static JsonObject answeredUser(StubRequest r) throws StubError {
        JsonObject u = existing(r.store.user(r.num("uid", 0)), StubError.FAILED, "用户不存在");
        JsonElement sent = r.data.get("security");
        if (sent == null || !sent.isJsonArray() || sent.getAsJsonArray().size() == 0) {
            throw new StubError(StubError.BAD_PARAM, "请回答密保问题");
        }
        for (JsonElement e : sent.getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            JsonObject q = null;
            for (JsonObject x : questions(u)) {
                if (StubStore.eq(x, "id", string(a, "id"))) {
                    q = x;
                }
            }
            if (q == null || !string(q, "answer").trim().equals(string(a, "answer").trim())) {
                throw new StubError(StubError.FAILED, "密保问题答案错误");
            }
        }
        return u;
    }

    private static String newPassword(StubRequest r) throws StubError {
        String passwd = checkPassword(r.need("new_password"));
        if (!passwd.equals(r.str("re_password"))) {
            throw new StubError(StubError.FAILED, "两次密码不一致");
        }
        return passwd;
    }

    /** 6 to 16 visible characters, as the app checks before sending. */
    private static String checkPassword(String passwd) throws StubError {
        if (!passwd.matches("[\\x21-\\x7e]{6,16}")) {
            throw new StubError(StubError.FAILED, "密码为6-16位字母、数字或符号");
        }
        return passwd;
    }

    private static java.util.List<JsonObject> questions(JsonObject u) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        JsonElement e = u.get("security_questions");
        if (e != null && e.isJsonArray()) {
            for (JsonElement q : e.getAsJsonArray()) {
                out.add(q.getAsJsonObject());
            }
        }
        return out;
    }

    private LoginActions() {
    }
}
