/*
 * Stand-in for the marketplace server (tests and the start command only): paying orders and
 * following them, buyer and seller side (order.*, pay.*, sale_customer.*, and the red packets at
 * checkout) over the orders, products, users and redenvelopes tables.
 *
 * order_status: 0 waiting for payment, 1 cancelled, 2 paid / in trade, 4 delivered, 5 arbitration,
 * 6 finished, 8 refunded (see TradeActions). Paying by balance and red packets moves 0 -> 2 at
 * once; Alipay, WeChat (ipaynow) and phone cards are answered as not paid, and the order stays 0.
 * Pay ways and their fee ratios come from the pay_ratios table.
 */
package cn.fendedex.assistant.stubserver;

import static cn.fendedex.assistant.stubserver.StubStore.decimal;
import static cn.fendedex.assistant.stubserver.StubStore.eq;
import static cn.fendedex.assistant.stubserver.StubStore.integer;
import static cn.fendedex.assistant.stubserver.StubStore.obj;
import static cn.fendedex.assistant.stubserver.StubStore.string;
import static cn.fendedex.assistant.stubserver.StubStore.set;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

final class OrderActions {

    static void register(StubServer server) {
        server.register("order.get_order_info", r -> {
            int uid = r.uid();
            JsonObject order = r.store.find("orders", "order_id", r.need("order_id"));
            if (order == null || (!eq(order, "buyer_uid", uid) && !eq(order, "seller_uid", uid))) {
                throw new StubError(StubError.FAILED, "订单不存在");
            }
            return orderInfo(r.store, order, r.user());
        });

        // Alipay's answer, passed on by the app: resultStatus 9000 with the request's out_trade_no settles it
        server.register("pay.pay_by_easy_alipay_front_cb", r -> {
            String result = r.str("result");
            int at = result.indexOf("out_trade_no=\"");
            String tradeNo = at < 0 ? "" : result.substring(at + 14, result.indexOf('"', at + 14));
            return obj("ok", "9000".equals(r.str("resultStatus")) && settle(r.store, tradeNo));
        });

        // the buyer's orders: one state (-9999 all), optionally one game and kind of goods; newest first
        server.register("order.get_order_list", r -> {
            JsonObject user = r.user();
            int status = r.num("status", -9999);
            List<JsonObject> rows = newestFirst(r.store.select("orders", o -> eq(o, "buyer_uid", string(user, "uid"))
                    && (status == -9999 || integer(o, "order_status", -1) == status) && picked(r, o, user)));
            JsonArray list = new JsonArray();
            for (JsonObject o : r.page(rows, 20)) {
                list.add(orderInfo(r.store, o, user));
            }
            return obj("order_list", list);
        });

        // the games, and kinds of goods per game, among the buyer's orders of a state
        server.register("order.get_order_filters", r -> {
            JsonObject user = r.user();
            int status = r.num("status", -9999);
            List<JsonObject> rows = r.store.select("orders", o -> eq(o, "buyer_uid", string(user, "uid"))
                    && (status == -9999 || integer(o, "order_status", -1) == status));
            JsonArray filters = new JsonArray();
            for (java.util.Map.Entry<String, List<JsonObject>> e : StubStore.group(rows, o -> string(o, "game_id")).entrySet()) {
                JsonArray types = new JsonArray();
                java.util.Set<Integer> seen = new java.util.TreeSet<>();
                for (JsonObject o : e.getValue()) {
                    seen.add(integer(orderInfo(r.store, o, user), "product_type_id", 0));
                }
                for (int t : seen) {
                    JsonObject type = r.store.find("product_types", "product_type_id", t);
                    types.add(obj("product_type_id", t, "product_type_name", string(type, "product_type_name")));
                }
                filters.add(obj("game_id", e.getKey(), "game_name", string(r.store.game(e.getKey()), "game_name"),
                        "product_type_list", types));
            }
            return obj("order_filters", filters);
        });

        // what the seller handed over: account rows (game_account...) or free text, once delivered
        server.register("order.get_game_account_info", r -> {
            JsonObject order = myOrder(r, "buyer_uid");
            if (integer(order, "order_status", -1) < 4 || integer(order, "order_status", -1) == 8) {
                throw new StubError(StubError.FAILED, "卖家尚未发货，暂无账号信息");
            }
            JsonObject info = orderInfo(r.store, order, r.user());
            return StubStore.pick(info, "channel_name", "game_server_name", "game_account", "game_account_info",
                    "game_password", "game_safekey", "package_code");
        });

        // the buyer cancels an order not yet paid
        server.register("order.cancel", r -> {
            JsonObject order = myOrder(r, "buyer_uid");
            if (integer(order, "order_status", -1) != 0) {
                throw new StubError(StubError.FAILED, "订单已付款，无法取消");
            }
            set(order, "order_status", 8);
            set(order, "cancel_reason", "买家取消订单");
            set(order, "cancel_time", StubStore.now());
            return obj("ok", true);
        });

        // the buyer reminds the seller of a paid order (ok false: nothing to remind of)
        server.register("order.reminder", r -> {
            JsonObject order = myOrder(r, "buyer_uid");
            if (integer(order, "order_status", -1) != 2) {
                return obj("ok", false);
            }
            set(order, "reminder_time", StubStore.now());
            set(order, "reminder_count", integer(order, "reminder_count", 0) + 1);
            return obj("ok", true);
        });

        // the seller confirms sending a paid order (2 -> 4); the buyer confirms receipt (4 -> 6),
        // which pays the seller
        server.register("order.confirm_product", r -> {
            int uid = r.uid();
            JsonObject order = r.store.find("orders", "order_id", r.need("order_id"));
            int status = order == null ? -1 : integer(order, "order_status", -1);
            if (order != null && eq(order, "seller_uid", uid) && status == 2) {
                set(order, "order_status", 4);
                set(order, "send_product_time", StubStore.now());
            } else if (order != null && eq(order, "buyer_uid", uid) && status == 4) {
                set(order, "order_status", 6);
                set(order, "finish_time", StubStore.now());
                JsonObject seller = r.store.user(integer(order, "seller_uid", 0));
                set(seller, "balance", round(decimal(seller, "balance") + decimal(order, "pay_amount")));
                set(seller, "cash_balance", round(decimal(seller, "cash_balance") + decimal(order, "pay_amount")));
            } else {
                throw new StubError(StubError.FAILED, order == null ? "订单不存在" : "订单当前状态不能确认");
            }
            return obj("ok", true);
        });

        // customer service staff online now (none: the app offers its own arbitration form)
        server.register("customer.online_num", r -> obj("num", r.store.count("customer_service", k -> StubStore.bool(k, "online"))));

        // buyer or seller asks the platform to arbitrate a paid or delivered order (-> 5)
        server.register("order.apply_arbitration", r -> {
            int uid = r.uid();
            JsonObject order = r.store.find("orders", "order_id", r.need("order_id"));
            if (order == null || (!eq(order, "buyer_uid", uid) && !eq(order, "seller_uid", uid))) {
                throw new StubError(StubError.FAILED, "订单不存在");
            }
            int status = integer(order, "order_status", -1);
            if (status == 5) {
                throw new StubError(StubError.FAILED, "该订单已在仲裁中");
            }
            if (status != 2 && status != 4) {
                throw new StubError(StubError.FAILED, "当前订单状态不能申请仲裁");
            }
            r.store.insert("arbitrations", obj("order_id", string(order, "order_id"), "uid", uid, "reason", r.need("reason"),
                    "mobile", r.need("mobile"), "qq", r.need("qq"), "previous_status", status, "create_time", StubStore.now()));
            set(order, "order_status", 5);
            set(order, "arbitration_time", StubStore.now());
            return obj("ok", true);
        });

        // chat about an order between its buyer or seller and customer service (chat_messages)
        server.register("sale_customer.get_chat_log", r -> chat(r, false));
        server.register("sale_customer.get_unread_msg_list", r -> chat(r, true));

        // an empty message is the app's hello on opening the chat: answered, not stored
        server.register("sale_customer.send_msg", r -> {
            JsonObject user = r.user();
            JsonObject order = partyOrder(r, user);
            if (!r.str("msg").isEmpty()) {
                JsonArray read = new JsonArray();
                read.add(integer(user, "uid", 0));
                r.store.insert("chat_messages", obj("msg_id", "C" + (50001 + r.store.count("chat_messages", null)),
                        "order_id", string(order, "order_id"), "from_uid", integer(user, "uid", 0), "from_nickname", r.str("user_nickname"),
                        "customer_id", "", "customer_nickname", "", "msg", r.str("msg"), "msg_time", StubStore.now(),
                        "sign", r.str("sign"), "read_uids", read));
            }
            return obj("ok", true);
        });

        // the rating asked for by a "[投票]" message: score 10 good, 0 bad with a reason; once per order
        server.register("sale_customer.user_vote", r -> {
            JsonObject user = r.user();
            JsonObject order = partyOrder(r, user);
            if (r.store.find("votes", "order_id", string(order, "order_id")) != null) {
                return obj("code", 1, "msg", "您已经评价过了");
            }
            r.store.insert("votes", obj("order_id", string(order, "order_id"), "uid", integer(user, "uid", 0), "score", r.num("score", 0),
                    "msg", r.str("msg"), "create_time", StubStore.now()));
            return obj("code", 0, "msg", "");
        });

        // code 1: the buyer may complain about the order (once)
        server.register("order.user_is_complained", r -> {
            JsonObject user = r.user();
            JsonObject order = partyOrder(r, user);
            if (!eq(order, "buyer_uid", string(user, "uid")) || integer(order, "order_status", -1) < 2 || integer(order, "order_status", -1) == 8) {
                return obj("code", 0, "mesg", "该订单不能投诉");
            }
            return complained(r.store, order) ? obj("code", 0, "mesg", "您已投诉过该订单") : obj("code", 1, "mesg", "");
        });

        server.register("order.user_complain", r -> {
            JsonObject user = r.user();
            JsonObject order = partyOrder(r, user);
            if (!eq(order, "buyer_uid", string(user, "uid")) || complained(r.store, order)) {
                return obj("code", 0, "mesg", "您已投诉过该订单");
            }
            r.store.insert("complaints", obj("order_id", string(order, "order_id"), "uid", integer(user, "uid", 0),
                    "content", r.need("content"), "create_time", StubStore.now(), "status", "处理中"));
            return obj("code", 1, "mesg", "投诉成功，客服会尽快处理");
        });

        // the user's complaints, newest first
        server.register("order.get_complain_orders", r -> {
            int uid = r.uid();
            List<JsonObject> mine = r.store.select("complaints", c -> eq(c, "uid", uid));
            mine.sort((a, b) -> string(b, "create_time").compareTo(string(a, "create_time")));
            JsonArray list = new JsonArray();
            for (JsonObject c : r.page(mine, 10)) {
                JsonObject order = r.store.find("orders", "order_id", string(c, "order_id"));
                list.add(obj("order_id", string(c, "order_id"), "product_name", string(order, "product_name"),
                        "complain_time", string(c, "create_time"), "complain_status_desc", string(c, "status")));
            }
            return obj("order_list", list);
        });

        // the seller's orders: one state (-9999 all), optionally one game and kind of goods; newest first
        server.register("order.get_sell_order_list", r -> {
            JsonObject user = r.user();
            int status = r.num("order_status", -9999);
            List<JsonObject> rows = newestFirst(r.store.select("orders", o -> eq(o, "seller_uid", string(user, "uid"))
                    && (status == -9999 || integer(o, "order_status", -1) == status) && picked(r, o, user)));
            JsonArray list = new JsonArray();
            for (JsonObject o : r.page(rows, 20)) {
                list.add(sellerInfo(r.store, o, user));
            }
            return obj("order_list", list);
        });

        server.register("order.sell_order_detail", r -> sellerInfo(r.store, myOrder(r, "seller_uid"), r.user()));

        // red packets at checkout: the user's packets that may pay for the goods, and the check of a choice
        server.register("envelope.get_redenvelope_list", r -> {
            int uid = r.uid();
            JsonObject product = r.store.find("products", "product_id", r.str("product_id"));
            double amount = amountFor(r.store, uid, r.str("order_id"), product);
            JsonArray list = new JsonArray();
            for (JsonObject p : r.store.select("redenvelopes", p -> eq(p, "uid", uid) && whyNot(p, product, amount) == null)) {
                JsonObject m = p.deepCopy();
                m.remove("uid");
                set(m, "selected", false);
                list.add(m);
            }
            return obj("envelope_list", list);
        });

        server.register("envelope.check_redenvelopes", r -> {
            int uid = r.uid();
            JsonObject product = r.store.find("products", "product_id", r.str("product_id"));
            double amount = amountFor(r.store, uid, "", product);
            for (String id : r.list("envelope_ids")) {
                JsonObject p = r.store.find("redenvelopes", "id", id);
                String why = p == null || !eq(p, "uid", uid) ? "红包不存在" : whyNot(p, product, amount);
                if (why != null) {
                    return obj("ok", false, "code", 0, "msg", why);
                }
            }
            return obj("ok", true, "code", 0, "msg", "");
        });

        server.register("pay.get_charge_ratio", r -> obj("data", StubStore.array(r.store.select("pay_ratios", null))));

        server.register("pay.all_pay", r -> {
            JsonObject user = r.user();
            JsonObject order = myOrder(r, "buyer_uid");
            if (integer(order, "order_status", -1) != 0) {
                throw new StubError(StubError.FAILED, "订单状态已改变，无需支付");
            }
            int payType = r.num("pay_type", 0);
            double due = due(order);
            // red packets first (checked against the order, used only when the payment goes through)
            List<JsonObject> packets = new ArrayList<>();
            double red = 0;
            if (r.num("use_redenvelop", -1) == 1) {
                for (String id : r.list("redenvelop")) {
                    JsonObject p = usablePacket(r.store, user, order, id);
                    packets.add(p);
                    red += decimal(p, "denomination");
                }
            }
            double rest = round(Math.max(0, due - red));
            double balance = decimal(user, "balance");
            boolean useBalance = r.num("use_balance", -1) == 1;
            if (useBalance && rest > 0) {
                if (string(user, "pay_passwd").isEmpty()) {
                    throw new StubError(StubError.FAILED, "请先设置支付密码");
                }
                if (!string(user, "pay_passwd").equals(r.str("pay_passwd"))) {
                    throw new StubError(StubError.FAILED, "支付密码错误");
                }
            }
            double fromBalance = useBalance ? Math.min(balance, rest) : 0;
            double third = round(rest - fromBalance);
            if (third > 0 && payType == 0) {
                throw new StubError(StubError.FAILED, "余额不足，请选择其他支付方式");
            }
            if (third > 0) {
                // the rest goes to Alipay / WeChat / the card; none of them confirms here
                return thirdPartyPay(r, order, payType, third, fromBalance, packets);
            }
            // paid in full from red packets and balance
            set(user, "balance", round(balance - fromBalance));
            set(user, "cash_balance", round(Math.max(0, decimal(user, "cash_balance") - fromBalance)));
            for (JsonObject p : packets) {
                usePacket(p, order);
            }
            markPaid(r.store, order, due, red);
            return obj("pay_status", 20, "pay_type", payType, "second_charge", false, "can_kefu_chat", kefuChat(r.store, order));
        });
    }

    // ---------------------------------------------------------------- paying

    /**
     * Answer for the part left to a third party: the app hands it to the Alipay / ipaynow stand-in
     * and the payment waits in pay_requests until a paid result comes back. A phone card is
     * checked here: the card channel accepts none, and the order stays unpaid.
     */
    private static JsonObject thirdPartyPay(StubRequest r, JsonObject order, int payType, double amount,
            double fromBalance, List<JsonObject> packets) throws StubError {
        if (payType == 1) {
            r.need("card_no");
            return obj("pay_status", 30, "pay_type", 1, "msg", "充值卡验证失败，请核对卡号和密码，订单未支付");
        }
        String tradeNo = string(order, "order_id") + "-" + StubStore.randomHex(4);
        JsonArray ids = new JsonArray();
        packets.forEach(p -> ids.add(string(p, "id")));
        r.store.insert("pay_requests", obj("trade_no", tradeNo, "order_id", string(order, "order_id"), "pay_type", payType,
                "amount", amount, "from_balance", fromBalance, "redenvelop", ids, "status", 0));
        JsonObject answer = obj("pay_status", 10, "pay_type", payType, "second_charge", false, "can_kefu_chat", kefuChat(r.store, order),
                "alipay_order_no", tradeNo, "alipay_order_amount", amount, "alipay_order_fee", 0,
                "alipay_order_title", string(order, "product_name"), "alipay_order_desc", string(order, "product_name"));
        if (payType == 2) {
            set(answer, "alipay_pay_request", "out_trade_no=\"" + tradeNo + "\"&total_fee=\"" + amount + "\"&subject=\""
                    + string(order, "product_name") + "\"");
        } else {
            set(answer, "nowpay_pay_request", obj("app_id", "stub", "mht_order_no", tradeNo,
                    "mht_order_amt", String.valueOf(Math.round(amount * 100)), "mht_order_name", string(order, "product_name"),
                    "mht_order_detail", string(order, "product_name"), "mht_order_type", "01", "mht_currency_type", "156",
                    "mht_charset", "UTF-8", "pay_channel_type", "13", "notify_url", r.store.base() + "/api",
                    "mht_sign_type", "MD5", "mht_signature", StubStore.randomHex(16)));
        }
        return answer;
    }

    /** A third-party payment came back paid: the waiting request settles the order. */
    private static boolean settle(StubStore store, String tradeNo) {
        JsonObject req = store.find("pay_requests", "trade_no", tradeNo);
        JsonObject order = req == null ? null : store.find("orders", "order_id", string(req, "order_id"));
        if (order == null || integer(req, "status", 0) != 0 || integer(order, "order_status", -1) != 0) {
            return false;
        }
        JsonObject user = store.user(integer(order, "buyer_uid", 0));
        double fromBalance = decimal(req, "from_balance");
        set(user, "balance", round(decimal(user, "balance") - fromBalance));
        double red = 0;
        for (com.google.gson.JsonElement id : req.getAsJsonArray("redenvelop")) {
            JsonObject p = store.find("redenvelopes", "id", id.getAsString());
            red += decimal(p, "denomination");
            usePacket(p, order);
        }
        set(req, "status", 1);
        markPaid(store, order, due(order), red);
        return true;
    }

    static void usePacket(JsonObject p, JsonObject order) {
        set(p, "status", 1);
        set(p, "use_time", StubStore.now());
        set(p, "order_id", string(order, "order_id"));
    }

    /** The order moves to paid; the product's stock goes down by the count bought. */
    static void markPaid(StubStore store, JsonObject order, double due, double red) {
        set(order, "order_status", 2);
        set(order, "pay_amount", due);
        set(order, "redenvelope_amount", red);
        set(order, "payment_time", StubStore.now());
        JsonObject product = store.find("products", "product_id", string(order, "product_id"));
        if (product != null && product.has("product_stock")) {
            int left = Math.max(0, integer(product, "product_stock", 0) - integer(order, "product_count", 1));
            set(product, "product_stock", left);
            set(product, "stock", String.valueOf(left));
        }
    }

    /** What an unpaid order still costs (its order amount); a paid one shows what was paid. */
    static double due(JsonObject order) {
        return integer(order, "order_status", -1) == 0 ? decimal(order, "order_amount") : decimal(order, "pay_amount");
    }

    /** A red packet of the user that may pay for the order, or an error naming why not. */
    static JsonObject usablePacket(StubStore store, JsonObject user, JsonObject order, String id) throws StubError {
        JsonObject p = store.find("redenvelopes", "id", id);
        String why = p == null || !eq(p, "uid", string(user, "uid")) ? "红包不存在"
                : whyNot(p, store.find("products", "product_id", string(order, "product_id")), decimal(order, "order_amount"));
        if (why != null) {
            throw new StubError(StubError.FAILED, why);
        }
        return p;
    }

    /**
     * Why a packet cannot pay for the goods (null: it can). Packets: status 0 unused, 1 used;
     * product_type_id 0 and game_id "" serve any goods; least_use_money is the smallest amount.
     */
    static String whyNot(JsonObject p, JsonObject product, double amount) {
        if (integer(p, "status", 0) != 0 || !StubStore.active(p)) {
            return "红包已使用或已过期";
        }
        if ((integer(p, "product_type_id", 0) != 0 && !eq(p, "product_type_id", string(product, "product_type_id")))
                || (!string(p, "game_id").isEmpty() && !eq(p, "game_id", string(product, "game_id")))) {
            return "红包“" + string(p, "title") + "”不能用于该商品";
        }
        if (decimal(p, "least_use_money") > amount) {
            return "订单金额未达到红包“" + string(p, "title") + "”的使用条件";
        }
        return null;
    }

    /** The amount a packet is checked against: the user's unpaid order of the product, else its price. */
    private static double amountFor(StubStore store, int uid, String orderId, JsonObject product) {
        JsonObject order = store.find("orders", "order_id", orderId);
        if (order == null) {
            List<JsonObject> open = newestFirst(store.select("orders", o -> eq(o, "buyer_uid", uid)
                    && eq(o, "product_id", string(product, "product_id")) && integer(o, "order_status", -1) == 0));
            order = open.isEmpty() ? null : open.get(0);
        }
        return order != null ? decimal(order, "order_amount") : decimal(product, "product_price");
    }

    // ---------------------------------------------------------------- orders

    /** The request's order_id, which must be an order of the logged-in user on the given side. */
    /** The filter both order lists take: one game ("" or "0" any) and one kind of goods (0 any). */
    private static boolean picked(StubRequest r, JsonObject order, JsonObject user) {
        String gameId = r.str("game_id");
        int typeId = r.num("product_type_id", 0);
        return (gameId.isEmpty() || "0".equals(gameId) || eq(order, "game_id", gameId))
                && (typeId == 0 || integer(orderInfo(r.store, order, user), "product_type_id", 0) == typeId);
    }

    static JsonObject myOrder(StubRequest r, String side) throws StubError {
        int uid = r.uid();
        JsonObject order = r.store.find("orders", "order_id", r.need("order_id"));
        if (order == null || !eq(order, side, uid)) {
            throw new StubError(StubError.FAILED, "订单不存在");
        }
        return order;
    }

    /** The request's order_id, which must be an order the user bought or sold. */
    static JsonObject partyOrder(StubRequest r, JsonObject user) throws StubError {
        JsonObject order = r.store.find("orders", "order_id", r.need("order_id"));
        if (order == null || (!eq(order, "buyer_uid", string(user, "uid")) && !eq(order, "seller_uid", string(user, "uid")))) {
            throw new StubError(StubError.FAILED, "订单不存在");
        }
        return order;
    }

    static boolean complained(StubStore store, JsonObject order) {
        return store.find("complaints", "order_id", string(order, "order_id")) != null;
    }

    /** The order's chat as the reader sees it (msg_type 1 his own, 2 received); what he reads is marked read. */
    private static JsonObject chat(StubRequest r, boolean unreadOnly) throws StubError {
        JsonObject user = r.user();
        JsonObject order = partyOrder(r, user);
        int uid = integer(user, "uid", 0);
        JsonArray list = new JsonArray();
        for (JsonObject m : r.store.select("chat_messages", m -> eq(m, "order_id", string(order, "order_id")))) {
            JsonArray read = m.getAsJsonArray("read_uids");
            boolean seen = read.contains(new com.google.gson.JsonPrimitive(uid));
            if (unreadOnly && seen) {
                continue;
            }
            if (!seen) {
                read.add(uid);
            }
            list.add(obj("msg_id", string(m, "msg_id"), "uid", uid, "user_nickname", string(user, "nickname"),
                    "customer_id", string(m, "customer_id"), "customer_nickname", string(m, "customer_nickname"),
                    "msg_type", integer(m, "from_uid", 0) == uid ? 1 : 2, "msg", string(m, "msg"), "msg_time", string(m, "msg_time")));
        }
        return obj("msg_list", list);
    }

    /** An order row with what the order screens show: product, game, the reader's balance, pay ways. */
    static JsonObject orderInfo(StubStore store, JsonObject order, JsonObject reader) {
        JsonObject o = order.deepCopy();
        JsonObject product = store.find("products", "product_id", string(order, "product_id"));
        JsonObject game = store.game(string(order, "game_id"));
        int status = integer(order, "order_status", -1);
        fill(o, "product_name", string(product, "product_title"));
        fill(o, "product_type_id", string(product, "product_type_id"));
        fill(o, "product_subtype_name", string(product, "product_subtype_name"));
        fill(o, "product_info", string(product, "product_info"));
        fill(o, "channel_id", string(product, "channel_id"));
        fill(o, "channel_name", string(product, "channel_name"));
        fill(o, "game_server_id", string(product, "server_id"));
        fill(o, "game_server_name", string(product, "server_name"));
        set(o, "product_original_price", decimal(product, "product_original_price"));
        set(o, "goods_price", decimal(product, "product_price"));
        set(o, "product_status", integer(product, "product_status", 0));
        set(o, "product_stock", integer(product, "product_stock", 0));
        set(o, "game_name", string(game, "game_name"));
        set(o, "game_pic", string(game, "game_pic_url"));
        set(o, "download_url", string(game, "download_url"));
        set(o, "pay_amount", due(order));
        set(o, "order_create_time", string(order, "create_time"));
        set(o, "user_balance", decimal(reader, "balance"));
        set(o, "pay_strategy", StubStore.array(store.select("pay_ratios", null)));
        set(o, "envelope_count", store.count("redenvelopes", p -> eq(p, "uid", string(reader, "uid"))
                && whyNot(p, product, decimal(order, "order_amount")) == null));
        set(o, "order_pending_list", pending(order));
        set(o, "can_cancel_order", status == 0);
        set(o, "can_reminder", status == 2);
        set(o, "complain_flag", status >= 2);
        set(o, "can_kefu_chat", kefuChat(store, order));
        set(o, "chat_flag", store.count("chat_messages", m -> eq(m, "order_id", string(order, "order_id"))) > 0);
        set(o, "second_charge", false);
        return o;
    }

    /** The order's track: one entry per step its times record, oldest first. */
    private static JsonArray pending(JsonObject order) {
        String[][] steps = {{"create_time", "买家已下单"}, {"payment_time", "买家已付款"}, {"reminder_time", "买家提醒卖家发货"},
                {"send_product_time", "卖家已发货"}, {"arbitration_time", "已申请平台仲裁"}, {"finish_time", "买家已确认收货，交易完成"}, {"cancel_time", "订单已取消"}};
        JsonArray list = new JsonArray();
        for (String[] step : steps) {
            if (!string(order, step[0]).isEmpty()) {
                list.add(obj("id", list.size() + 1, "order_id", string(order, "order_id"), "content", step[1],
                        "create_time", string(order, step[0]), "real_name", "系统", "message_type", 0));
            }
        }
        return list;
    }

    /** An order as its seller sees it: what the platform keeps (account_fee) and what he receives. */
    static JsonObject sellerInfo(StubStore store, JsonObject order, JsonObject seller) {
        JsonObject o = orderInfo(store, order, seller);
        set(o, "account_fee", decimal(order, "account_fee"));
        set(o, "real_receipt", round(decimal(order, "order_amount") - decimal(order, "account_fee")));
        return o;
    }

    /** Customer service handles the orders of a product that says so (can_kefu_chat), and offers their chat. */
    private static boolean kefuChat(StubStore store, JsonObject order) {
        return StubStore.bool(store.find("products", "product_id", string(order, "product_id")), "can_kefu_chat");
    }

    /** Sets a field from the product/game only where the order row has none. */
    private static void fill(JsonObject o, String k, String v) {
        if (string(o, k).isEmpty()) {
            set(o, k, v);
        }
    }

    /** Rows by create_time, newest first. */
    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort((a, b) -> string(b, "create_time").compareTo(string(a, "create_time")));
        return out;
    }

    static double round(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private OrderActions() {
    }
}
