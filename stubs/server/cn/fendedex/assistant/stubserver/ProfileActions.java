/*
 * Stand-in for the marketplace server (tests and the start command only): the Me/profile and
 * security actions over the users table: profile fields, bound mobile, login and pay password,
 * security questions and real-name / bank-card authentication.
 */
package cn.fendedex.assistant.stubserver;

import static cn.fendedex.assistant.stubserver.StubStore.obj;
import static cn.fendedex.assistant.stubserver.StubStore.pick;
import static cn.fendedex.assistant.stubserver.StubStore.string;
import static cn.fendedex.assistant.stubserver.StubStore.set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

final class ProfileActions {

    static void register(StubServer server) {
        server.register("account.update_userinfo", r -> {
            JsonObject u = r.user();
            String nickname = r.str("nickname").trim();
            if (r.data.has("nickname") && nickname.isEmpty()) {
                throw new StubError(StubError.FAILED, "昵称不能为空");
            }
            if (!r.str("qq").isEmpty() && !r.str("qq").matches("\\d{5,12}")) {
                throw new StubError(StubError.FAILED, "QQ号格式不正确");
            }
            // fields sent as null keep their stored value
            for (String k : new String[]{"nickname", "qq", "birthday", "email"}) {
                if (r.data.has(k) && !r.data.get(k).isJsonNull()) {
                    set(u, k, r.str(k).trim());
                }
            }
            return obj("ok", true, "msg", "");
        });

        server.register("account.update_mobile", r -> {
            JsonObject u = r.user();
            String mobile = r.need("mobile");
            String old = string(u, "mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new StubError(StubError.FAILED, "手机号格式不正确");
            }
            if (mobile.equals(old)) {
                throw new StubError(StubError.FAILED, "新手机号与原手机号相同");
            }
            if (r.store.userByMobile(mobile) != null) {
                throw new StubError(StubError.FAILED, "该手机号已被其他帐号绑定");
            }
            // a bound account proves the old number first
            if (!old.isEmpty() && !r.store.consumeVcode(old, r.num("old_vcode_type", 0), r.str("old_vcode"))) {
                throw new StubError(StubError.FAILED, "原手机验证码错误或已过期");
            }
            AccountActions.checkCode(r, mobile);
            if (old.isEmpty() || old.equals(string(u, "login_name"))) {
                set(u, "login_name", mobile);
            }
            set(u, "mobile", mobile);
            return obj("ok", true, "send_redenvelope", false, "msg", "");
        });

        server.register("account.reset_passwd", r -> {
            JsonObject u = r.user();
            if (!string(u, "passwd").equals(r.str("old_passwd"))) {
                throw new StubError(StubError.FAILED, "原密码错误");
            }
            set(u, "passwd", checkPassword(r.need("new_passwd")));
            return obj("ok", true, "msg", "");
        });

        // type 0: set (or reset) with a code sent to the bound mobile; type 1: modify with the old one
        server.register("account.update_pay_passwd", r -> {
            JsonObject u = r.user();
            if (r.num("type", 0) == 1) {
                if (string(u, "pay_passwd").isEmpty() || !string(u, "pay_passwd").equals(r.str("old_pay_passwd"))) {
                    throw new StubError(StubError.FAILED, "原支付密码错误");
                }
            } else {
                String mobile = r.need("mobile");
                if (!mobile.equals(string(u, "mobile"))) {
                    throw new StubError(StubError.FAILED, "请使用帐号绑定的手机号");
                }
                AccountActions.checkCode(r, mobile);
            }
            set(u, "pay_passwd", checkPassword(r.need("new_pay_passwd")));
            return obj("ok", true, "msg", "");
        });

        // 设置密保前验证登录密码: a wrong one answers ok=false
        server.register("security.check_login", r -> obj("ok", string(r.user(), "passwd").equals(r.str("passwd"))));

        server.register("security.get_security_questions", r ->
                obj("questions", StubStore.pickAll(r.store.select("security_questions", null), "id", "content")));

        // three different questions from the list, each answered; they replace the user's earlier
        // ones, kept on the user row as security_questions [{id, content, answer}]
        server.register("security.add_security_question", r -> {
            JsonObject u = r.user();
            JsonArray answers = r.data.has("answers") && r.data.get("answers").isJsonArray()
                    ? r.data.getAsJsonArray("answers") : new JsonArray();
            JsonArray questions = new JsonArray();
            Set<String> ids = new HashSet<>();
            for (JsonElement e : answers) {
                JsonObject a = e.getAsJsonObject();
                JsonObject q = r.store.find("security_questions", "id", string(a, "id"));
                if (q == null || !ids.add(string(a, "id"))) {
                    throw new StubError(StubError.FAILED, "请选择三个不同的密保问题");
                }
                if (string(a, "answer").trim().isEmpty()) {
                    throw new StubError(StubError.FAILED, "请输入答案");
                }
                questions.add(obj("id", StubStore.integer(q, "id", 0), "content", string(q, "content"), "answer", string(a, "answer").trim()));
            }
            if (ids.size() != 3) {
                throw new StubError(StubError.FAILED, "请选择三个不同的密保问题");
            }
            set(u, "security_questions", questions);
            set(u, "is_set_security_question", true);
            return obj("ok", true);
        });

        // checks (and uses up) a voice code sent to the mobile: ok=false when it does not match
        server.register("sms.check_voice_vcode", r ->
                obj("ok", r.store.consumeVcode(r.need("mobile"), 1, r.str("vcode"))));

        registerAuth(server);
    }

    /**
     * 实名认证 (authentication.*). user_auth holds one row per user: status 0 none, 1 name and bank
     * card verified, 2 card unbound (name and ID number kept, a new card must be verified). A card
     * is verified either by an SMS code from the bank list (banks with sms=false answer
     * need_other_authentication) or by a small amount sent to the card, whose value the user
     * enters. Business refusals answer ok=false with a msg, as the screen shows them.
     */
    private static void registerAuth(StubServer server) {
        server.register("authentication.get_user_info", r -> {
            JsonObject a = authOf(r.store, r.uid());
            return a == null ? obj("status", 0) : pick(a, "status", "real_name", "id_num", "bank_name",
                    "sbank_code", "bank_card_num", "bank_mobile");
        });

        server.register("authentication.get_bank_code_list", r ->
                obj("list", StubStore.pickAll(r.store.select("auth_banks", null), "name", "code")));

        server.register("authentication.get_province", r ->
                obj("list", StubStore.pickAll(r.store.select("auth_provinces", null), "node_nodecode", "node_nodename")));

        server.register("authentication.get_city", r -> obj("list", StubStore.pickAll(
                r.store.select("auth_cities", c -> StubStore.eq(c, "province", r.str("province"))),
                "city_oraareacode", "city_areaname")));

        // 支行搜索: branches of the city whose name holds the keyword (an empty keyword lists all)
        server.register("authentication.get_bank", r -> obj("list", StubStore.pickAll(
                r.store.select("auth_sub_banks", b -> StubStore.eq(b, "city", r.str("city_nodecode"))
                        && string(b, "bankname").contains(r.str("key"))), "bankno", "bankname")));

        server.register("authentication.get_sms_code", r -> {
            String refusal = checkCard(r, r.str("cust_name"), r.str("identity_num"), r.str("acct_id"), r.str("mobile"));
            JsonObject bank = r.store.find("auth_banks", "code", r.str("sbank_code"));
            if (refusal == null && bank == null) {
                refusal = "请选择银行";
            }
            if (refusal != null) {
                return obj("ok", false, "need_other_authentication", false, "msg", refusal);
            }
            if (!StubStore.bool(bank, "sms")) {
                return obj("ok", false, "need_other_authentication", true,
                        "msg", string(bank, "name") + "暂不支持短信验证码认证");
            }
            r.store.issueVcode(r.str("mobile"), "authentication", 0);
            return obj("ok", true, "need_other_authentication", false, "msg", "");
        });

        server.register("authentication.confirm", r -> {
            String refusal = checkCard(r, r.str("cust_name"), r.str("identity_num"), r.str("acct_id"), r.str("mobile"));
            JsonObject bank = r.store.find("auth_banks", "code", r.str("sbank_code"));
            if (refusal == null && bank == null) {
                refusal = "请选择银行";
            }
            if (refusal == null && !r.store.consumeVcode(r.str("mobile"), 0, r.str("sms_code"))) {
                refusal = "验证码错误或已过期";
            }
            if (refusal != null) {
                return obj("ok", false, "msg", refusal);
            }
            authenticate(r, r.str("cust_name"), r.str("identity_num"), string(bank, "name"), string(bank, "code"),
                    r.str("acct_id"), r.str("mobile"));
            return obj("ok", true, "msg", "");
        });

        // 小额鉴权: sends 0.01-0.99 yuan to the card; the bank's SMS (kept in the store's SMS log) tells the amount
        server.register("authentication.send_money", r -> {
            String refusal = checkCard(r, r.str("cust_name"), r.str("id_code"), r.str("acct_id"), r.str("mobile_phone"));
            if (refusal == null) {
                refusal = checkBankType(r);
            }
            if (refusal != null) {
                return obj("ok", false, "msg", refusal);
            }
            int uid = r.uid();
            String amount = String.format("%.2f", (1 + new java.util.Random().nextInt(99)) / 100.0);
            r.store.table("auth_money").removeIf(m -> StubStore.eq(m, "uid", uid));
            r.store.insert("auth_money", obj("uid", uid, "acct_id", r.str("acct_id"), "amount", amount));
            r.store.smsLog.add(obj("mobile", r.str("mobile_phone"), "reason", "authentication_money", "code", amount,
                    "vcode_type", 0, "time", StubStore.now()));
            System.out.println("[stub-server] " + amount + " yuan sent to card " + r.str("acct_id") + " of uid " + uid);
            return obj("ok", true, "msg", "");
        });

        server.register("authentication.confirm_money", r -> {
            String refusal = checkCard(r, r.str("cust_name"), r.str("id_code"), r.str("acct_id"), r.str("mobile_phone"));
            if (refusal == null) {
                refusal = checkBankType(r);
            }
            int uid = r.uid();
            JsonObject sent = r.store.select("auth_money", m -> StubStore.eq(m, "uid", uid)
                    && StubStore.eq(m, "acct_id", r.str("acct_id"))).stream().findFirst().orElse(null);
            if (refusal == null && sent == null) {
                refusal = "请先获取打款金额";
            }
            if (refusal == null && !string(sent, "amount").equals(r.str("message_code").trim())) {
                refusal = "打款金额不正确";
            }
            if (refusal != null) {
                return obj("ok", false, "msg", refusal);
            }
            r.store.table("auth_money").remove(sent);
            authenticate(r, r.str("cust_name"), r.str("id_code"), r.num("bank_type", 0) == 1 ? "平安银行"
                    : r.str("bank_name"), r.str("bank_code"), r.str("acct_id"), r.str("mobile_phone"));
            return obj("ok", true, "msg", "");
        });

        server.register("authentication.unbind_bank_card", r -> {
            JsonObject u = r.user();
            JsonObject a = authOf(r.store, StubStore.integer(u, "uid", 0));
            if (a == null || StubStore.integer(a, "status", 0) != 1) {
                return obj("ok", false, "msg", "没有已绑定的银行卡");
            }
            set(a, "status", 2);
            for (String k : new String[]{"bank_name", "sbank_code", "bank_card_num", "bank_mobile"}) {
                set(a, k, "");
            }
            set(u, "had_auth", false);
            return obj("ok", true, "msg", "");
        });
    }

    private static JsonObject authOf(StubStore store, int uid) {
        return store.find("user_auth", "uid", uid);
    }

    /** The form's checks; null when they pass. A kept name/ID (status 2) must be entered again unchanged. */
    private static String checkCard(StubRequest r, String name, String idNum, String cardNo, String mobile) throws StubError {
        int uid = r.uid();
        JsonObject a = authOf(r.store, uid);
        if (a != null && StubStore.integer(a, "status", 0) == 1) {
            return "您已完成实名认证";
        }
        if (name.trim().isEmpty() || !idNum.matches("\\d{17}[\\dXx]")) {
            return "请输入正确的姓名和身份证号";
        }
        if (!cardNo.matches("\\d{12,19}")) {
            return "银行卡号格式不正确";
        }
        if (!mobile.matches("1\\d{10}")) {
            return "手机号格式不正确";
        }
        if (a != null && (!string(a, "real_name").equals(name) || !string(a, "id_num").equalsIgnoreCase(idNum))) {
            return "姓名或身份证号与已认证信息不一致";
        }
        if (!r.store.select("user_auth", o -> string(o, "id_num").equalsIgnoreCase(idNum)
                && StubStore.integer(o, "uid", 0) != uid).isEmpty()) {
            return "该身份证号已被其他帐号认证";
        }
        return null;
    }

    /** bank_type 1 平安银行, 2 another bank with its branch (bank_code) from the search. */
    private static String checkBankType(StubRequest r) {
        int type = r.num("bank_type", 0);
        if (type == 2 && r.store.find("auth_sub_banks", "bankno", r.str("bank_code")) == null) {
            return "请选择开户支行";
        }
        return type == 1 || type == 2 ? null : "请选择银行";
    }

    private static void authenticate(StubRequest r, String name, String idNum, String bankName, String bankCode,
                                     String cardNo, String mobile) throws StubError {
        JsonObject u = r.user();
        int uid = StubStore.integer(u, "uid", 0);
        JsonObject a = authOf(r.store, uid);
        if (a == null) {
            a = obj("uid", uid);
            r.store.insert("user_auth", a);
        }
        set(a, "status", 1);
        set(a, "real_name", name.trim());
        set(a, "id_num", idNum.toUpperCase());
        set(a, "bank_name", bankName);
        set(a, "sbank_code", bankCode);
        set(a, "bank_card_num", cardNo);
        set(a, "bank_mobile", mobile);
        set(u, "had_auth", true);
    }

    /** 6 to 16 visible characters, as the app checks before sending. */
    private static String checkPassword(String passwd) throws StubError {
        if (!passwd.matches("[\\x21-\\x7e]{6,16}")) {
            throw new StubError(StubError.FAILED, "密码为6-16位字母、数字或符号");
        }
        return passwd;
    }

    private ProfileActions() {
    }
}
