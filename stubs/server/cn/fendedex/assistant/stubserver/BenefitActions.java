/*
 * Stand-in for the marketplace server (tests and the start command only): the benefit actions,
 * red packets (envelope.get_myredenvelope_*, activities.redenvelope), vouchers (coupon.*), gift
 * codes (gift.*) and mobile-data top-up (mobile_data.*).
 *
 * redenvelopes: one red packet per row, the fields of the app's RedPacketItemModel plus uid (the
 * owner) and, once used, order_id. type 1 normal, 2 money-off (needs least_use_money); status 0
 * unused, 1 used; an unused packet whose end_time has passed is expired (answered as status -1).
 * product_type_id 0 and an empty game_id fit any goods.
 *
 * coupons: one voucher per row (coupon_id, uid, name, balance, beg_time, end_time, get_type,
 * detail_desc, suit_game_ids: the games.json ids it serves); status 0 unused, 1 used; a voucher is
 * listed until its end date. The page's links are the text_links tagged coupon / take_coupon.
 *
 * gifts: one gift per row with its stock of codes ("codes", handed out first to last), the codes
 * taken ("taken": uid, code, time) and the users who reserved it ("subscribers"). It can be taken
 * between get_start_time and get_end_time, and reserved before get_start_time; "tao" lets users
 * draw one of the codes already handed out once the stock is empty. A VIP gift (is_vip_gift) uses
 * up a chance: one per finished purchase (orders.json, order_status 6).
 *
 * mobile data: mobile_data_carriers (a number's carrier by its first three digits),
 * mobile_data_products (per carrier and type), mobile_data_coupons (per user: type 1 cash, 2
 * money-off from least_use_money; status 0 unused, 1 used by order_id), mobile_data_orders (status
 * 5 waiting for payment, 10 paid, 15 delivered, 20 completed, 30 cancelled) and
 * mobile_data_pay_ways (the pay strategy: ALIPAY, NOWPAY with their fee ratios).
 */
package cn.fendedex.assistant.stubserver;

import static cn.fendedex.assistant.stubserver.StubStore.bool;
import static cn.fendedex.assistant.stubserver.StubStore.existing;
import static cn.fendedex.assistant.stubserver.StubStore.integer;
import static cn.fendedex.assistant.stubserver.StubStore.obj;
import static cn.fendedex.assistant.stubserver.StubStore.pick;
import static cn.fendedex.assistant.stubserver.StubStore.pickAll;
import static cn.fendedex.assistant.stubserver.StubStore.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

final class BenefitActions {

    static void register(StubServer server) {
        // ------------------------------------------------------------ red packets

        server.register("envelope.get_myredenvelope_list", r -> {
            int uid = r.uid();
            int status = r.num("status", 0);
            List<JsonObject> mine = r.store.select("redenvelopes", e -> integer(e, "uid", 0) == uid
                    && envelopeStatus(e) == status);
            List<JsonObject> page = r.page(mine, 10);
            JsonArray list = new JsonArray();
            for (JsonObject e : page) {
                list.add(envelope(e));
            }
            return obj("envelope_list", list);
        });

        server.register("envelope.get_myredenvelope_detail", r -> {
            int uid = r.uid();
            JsonObject e = r.store.find("redenvelopes", "id", r.need("envelope_number"));
            if (e == null || integer(e, "uid", 0) != uid) {
                throw new StubError(StubError.FAILED, "红包不存在");
            }
            return envelope(e);
        });

        // the new-user red packet: what registering gives now (config register_red_envelope)
        server.register("activities.redenvelope", r -> {
            JsonObject gift = registerEnvelope(r.store);
            return obj("activity", gift != null, "activity_hb_total", gift == null ? 0 : StubStore.decimal(gift, "amount"));
        });

        // ------------------------------------------------------------ vouchers

        server.register("coupon.my_coupon_list", r -> {
            JsonObject u = r.user();
            int uid = integer(u, "uid", 0);
            JsonArray coupons = new JsonArray();
            for (JsonObject c : r.store.select("coupons", c -> integer(c, "uid", 0) == uid && validCoupon(c))) {
                JsonObject m = pick(c, "coupon_id", "name", "balance", "beg_time", "end_time", "get_type");
                m.add("suit_game", suitGames(r.store, c));
                coupons.add(m);
            }
            return obj("head_slider_list", AppActions.sliders(r.store, "coupon"),
                    "text_link_list", AppActions.textLinks(r.store, "coupon"),
                    "take_coupon_arr", AppActions.textLinks(r.store, "take_coupon"),
                    "coupon_list", coupons, "user_account", string(u, "login_name"),
                    "set_passwd", !string(u, "passwd").isEmpty(), "is_qq_login", bool(u, "is_qq_login"),
                    "bind_mobile", !string(u, "mobile").isEmpty());
        });

        server.register("coupon.coupon_detail", r -> {
            int uid = r.uid();
            JsonObject c = r.store.find("coupons", "coupon_id", r.need("coupon_id"));
            if (c == null || integer(c, "uid", 0) != uid) {
                throw new StubError(StubError.FAILED, "代金券不存在");
            }
            JsonObject m = pick(c, "name", "balance", "beg_time", "end_time", "detail_desc");
            m.add("suit_game", suitGames(r.store, c));
            return m;
        });

        // ------------------------------------------------------------ gift codes

        server.register("gift.get_game_gift_list", r -> obj("content",
                gifts(r, g -> string(g, "game_id").equals(r.str("game_id")), r.num("page_start", 1), r.num("page_limit", 16))));

        server.register("gift.get_gift_list", r -> {
            String pkg = r.str("package_code");
            return obj("content", gifts(r, g -> pkg.isEmpty() || pkg.equals(string(r.store.game(string(g, "game_id")), "package_code")),
                    r.num("page_start", 1), r.num("page_limit", 16)));
        });

        server.register("gift.get_gift_detail", r -> gift(r.store, giftRow(r), r.userOrNull()));

        server.register("gift.get_my_gift_detail", r -> {
            JsonObject u = r.user();
            JsonObject g = giftRow(r);
            if (takenBy(g, integer(u, "uid", 0)) == null) {
                throw new StubError(StubError.FAILED, "您还没有领取该礼包");
            }
            return gift(r.store, g, u);
        });

        server.register("gift.get_my_chance_count", r -> obj("count", chances(r.store, r.uid())));

        server.register("gift.get_gift", r -> {
            int uid = r.uid();
            JsonObject g = giftRow(r);
            synchronized (g) {
                if (takenBy(g, uid) != null) {
                    throw new StubError(StubError.FAILED, "您已领取过该礼包");
                }
                if (!started(g) || ended(g)) {
                    throw new StubError(StubError.FAILED, "不在领取时间内");
                }
                JsonArray codes = g.getAsJsonArray("codes");
                if (codes.size() == 0) {
                    throw new StubError(StubError.FAILED, "礼包已被领完，下次早点来哦");
                }
                if (StubStore.bool(g, "is_vip_gift") && chances(r.store, uid) <= 0) {
                    throw new StubError(StubError.FAILED, "您的VIP领取机会已用完");
                }
                String code = codes.remove(0).getAsString();
                g.getAsJsonArray("taken").add(obj("uid", uid, "code", code, "time", StubStore.now()));
                return obj("key", code, "code", code);
            }
        });

        // 淘号: one of the codes already handed out, at random (it may still be unused)
        server.register("gift.tao_gift", r -> {
            r.user();
            JsonObject g = giftRow(r);
            JsonArray taken = g.getAsJsonArray("taken");
            if (!StubStore.bool(g, "tao") || taken.size() == 0) {
                throw new StubError(StubError.FAILED, "该礼包暂不能淘号");
            }
            String code = string(taken.get(new java.util.Random().nextInt(taken.size())).getAsJsonObject(), "code");
            JsonArray content = new JsonArray();
            content.add(obj("key", code, "code", code));
            return obj("content", content);
        });

        server.register("gift.subscribe", r -> {
            int uid = r.uid();
            JsonObject g = giftRow(r);
            JsonArray subs = g.getAsJsonArray("subscribers");
            if (started(g)) {
                return obj("ok", false, "msg", "礼包已开放领取，无需预约");
            }
            if (!subs.contains(new JsonPrimitive(uid))) {
                subs.add(uid);
            }
            return obj("ok", true, "msg", "");
        });

        server.register("gift.unsubscribe", r -> {
            int uid = r.uid();
            JsonObject g = giftRow(r);
            if (!g.getAsJsonArray("subscribers").remove(new JsonPrimitive(uid))) {
                return obj("ok", false, "msg", "您没有预约该礼包");
            }
            return obj("ok", true, "msg", "");
        });

        server.register("gift.get_user_gift_list", r -> {
            JsonObject u = r.user();
            int uid = integer(u, "uid", 0);
            return obj("content", gifts(r, g -> takenBy(g, uid) != null, r.page(), r.pageSize(16)));
        });

        server.register("gift.get_my_subscribe_gift_list", r -> {
            JsonObject u = r.user();
            int uid = integer(u, "uid", 0);
            return obj("gift_list", gifts(r, g -> g.getAsJsonArray("subscribers").contains(new JsonPrimitive(uid)),
                    r.page(), r.pageSize(16)));
        });

        // ------------------------------------------------------------ mobile data

        server.register("mobile_data.get_product_type", r -> {
            JsonObject carrier = carrierOf(r.store, r.need("mobile"));
            JsonArray types = new JsonArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JsonObject p : r.store.select("mobile_data_products", p -> string(p, "carrier_id").equals(string(carrier, "carrier_id")))) {
                if (seen.add(string(p, "type_id"))) {
                    types.add(obj("type_id", string(p, "type_id"), "title", string(p, "type_title"), "bubble_url", ""));
                }
            }
            return obj("attribution", string(carrier, "name"), "type_list", types);
        });

        server.register("mobile_data.get_product_detail", r -> {
            JsonObject carrier = carrierOf(r.store, r.need("mobile"));
            return obj("goods_list", pickAll(r.store.select("mobile_data_products", p -> string(p, "carrier_id").equals(
                    string(carrier, "carrier_id")) && string(p, "type_id").equals(r.str("type_id"))),
                    "product_id", "title", "describe", "price", "bubble_url"));
        });

        server.register("mobile_data.get_coupon_count", r -> {
            JsonObject u = r.userOrNull();
            JsonObject product = r.store.find("mobile_data_products", "product_id", r.str("product_id"));
            return obj("count", u == null ? 0 : dataCoupons(r.store, integer(u, "uid", 0), product).size());
        });

        server.register("mobile_data.get_coupon", r -> {
            JsonObject product = r.has("product_id") ? r.store.find("mobile_data_products", "product_id", r.str("product_id")) : null;
            return obj("coupons", pickAll(r.page(dataCoupons(r.store, r.uid(), product), 10),
                    "coupon_id", "price", "type", "title", "end_time"));
        });

        server.register("mobile_data.create_order", r -> {
            int uid = r.uid();
            JsonObject product = existing(r.store.find("mobile_data_products", "product_id", r.need("product_id")), StubError.FAILED, "商品不存在");
            String mobile = r.need("recharge_mobile");
            JsonObject carrier = carrierOf(r.store, mobile);
            if (!string(carrier, "carrier_id").equals(string(product, "carrier_id"))) {
                throw new StubError(StubError.FAILED, "该商品不支持此号码");
            }
            double amount = StubStore.decimal(product, "price");
            JsonObject coupon = null;
            if (r.has("coupon_id")) {
                coupon = r.store.find("mobile_data_coupons", "coupon_id", r.str("coupon_id"));
                if (coupon == null || !dataCoupons(r.store, uid, product).contains(coupon)) {
                    throw new StubError(StubError.FAILED, "优惠券不可用");
                }
                amount = Math.max(0, amount - StubStore.decimal(coupon, "price"));
            }
            String orderId = "MDO" + r.store.nextId("mobile_data_orders", "seq", 60003);
            JsonObject order = obj("order_id", orderId, "seq", Integer.parseInt(orderId.substring(3)), "uid", uid,
                    "product_id", string(product, "product_id"),
                    "order_goods_name", string(carrier, "name") + " " + string(product, "type_title") + " " + string(product, "title"),
                    "recharge_mobile", mobile, "amount", Math.round(amount * 100) / 100.0,
                    "coupon_id", coupon == null ? "" : string(coupon, "coupon_id"), "create_time", StubStore.now(),
                    "status", 5, "product_status", 0);
            if (coupon != null) {
                StubStore.set(coupon, "status", 1);
                StubStore.set(coupon, "order_id", orderId);
            }
            r.store.insert("mobile_data_orders", order);
            return obj("order_id", orderId);
        });

        server.register("mobile_data.get_order_detail", r -> {
            JsonObject u = r.user();
            JsonObject m = dataOrder(dataOrderRow(r, integer(u, "uid", 0)));
            StubStore.set(m, "user_balance", StubStore.decimal(u, "balance"));
            m.add("pay_strategy", StubStore.array(r.store.select("mobile_data_pay_ways", null)));
            return m;
        });

        server.register("mobile_data.get_order_list", r -> {
            int uid = r.uid();
            List<JsonObject> mine = r.store.select("mobile_data_orders", o -> integer(o, "uid", 0) == uid
                    && (r.num("status", 0) == 0 || integer(o, "status", 0) == r.num("status", 0)));
            mine.sort((a, b) -> string(b, "create_time").compareTo(string(a, "create_time")));
            JsonArray orders = new JsonArray();
            for (JsonObject o : r.page(mine, 10)) {
                orders.add(dataOrder(o));
            }
            return obj("orders", orders);
        });

        // pay_type 0 balance only, 2 Alipay, 3 ipaynow; use_balance 1 or -1. The balance pays the
        // whole order (pay_status 20) or nothing: a shortfall goes to the chosen way (pay_status 10)
        // and the order waits for its answer.
        server.register("mobile_data.pay", r -> {
            JsonObject u = r.user();
            JsonObject order = dataOrderRow(r, integer(u, "uid", 0));
            if (integer(order, "status", 0) != 5) {
                throw new StubError(StubError.FAILED, "订单状态已变更，无需支付");
            }
            double amount = StubStore.decimal(order, "amount");
            double balance = StubStore.decimal(u, "balance");
            boolean useBalance = r.num("use_balance", -1) == 1;
            int payType = r.num("pay_type", 0);
            if (useBalance) {
                if (string(u, "pay_passwd").isEmpty()) {
                    throw new StubError(StubError.FAILED, "请先设置支付密码");
                }
                if (!string(u, "pay_passwd").equals(r.str("pay_passwd"))) {
                    throw new StubError(StubError.FAILED, "支付密码错误");
                }
                if (balance >= amount) {
                    double nocash = StubStore.decimal(u, "nocash_balance");
                    double fromNocash = Math.min(nocash, amount);
                    StubStore.set(u, "balance", Math.round((balance - amount) * 100) / 100.0);
                    StubStore.set(u, "nocash_balance", Math.round((nocash - fromNocash) * 100) / 100.0);
                    StubStore.set(u, "cash_balance", Math.round((StubStore.decimal(u, "cash_balance") - (amount - fromNocash)) * 100) / 100.0);
                    StubStore.set(order, "status", 10);
                    StubStore.set(order, "pay_time", StubStore.now());
                    return obj("pay_status", 20, "pay_type", 0);
                }
            }
            double due = useBalance ? amount - balance : amount;
            String fee = String.format("%.2f", due);
            if (payType == 2) {
                return obj("pay_status", 10, "pay_type", 2, "alipay_order_no", string(order, "order_id"),
                        "alipay_order_amount", due, "alipay_order_title", string(order, "order_goods_name"),
                        "alipay_pay_request", "out_trade_no=\"" + string(order, "order_id") + "\"&total_fee=\"" + fee + "\"");
            }
            if (payType == 3) {
                return obj("pay_status", 10, "pay_type", 3, "nowpay_pay_request", obj("mht_order_no", string(order, "order_id"),
                        "mht_order_name", string(order, "order_goods_name"), "mht_order_amt", String.valueOf(Math.round(due * 100)),
                        "mht_order_detail", string(order, "order_goods_name"), "mht_currency_type", "156", "mht_order_type", "01",
                        "mht_charset", "UTF-8", "pay_channel_type", "13", "app_id", "stub", "notify_url", r.store.base() + "/pay/nowpay",
                        "mht_order_start_time", StubStore.now().replaceAll("[^0-9]", ""), "mht_order_time_out", "1800",
                        "mht_reserved", "", "consumer_id", string(u, "uid"), "consumer_name", string(u, "nickname"),
                        "mht_sign_type", "MD5", "mht_signature", StubStore.randomHex(16)));
            }
            throw new StubError(StubError.FAILED, "余额不足，请选择其他支付方式");
        });
    }

    /** The carrier of a mobile by its first three digits; a malformed or unknown number is refused. */
    private static JsonObject carrierOf(StubStore store, String mobile) throws StubError {
        if (!mobile.matches("1\\d{10}")) {
            throw new StubError(StubError.FAILED, "手机号码格式不正确");
        }
        for (JsonObject c : store.select("mobile_data_carriers", null)) {
            if (c.getAsJsonArray("prefixes").contains(new JsonPrimitive(mobile.substring(0, 3)))) {
                return c;
            }
        }
        throw new StubError(StubError.FAILED, "暂不支持该号码");
    }

    /** The user's unused, unexpired data coupons that fit the product (any product when null). */
    private static List<JsonObject> dataCoupons(StubStore store, int uid, JsonObject product) {
        return store.select("mobile_data_coupons", c -> integer(c, "uid", 0) == uid && integer(c, "status", 0) == 0
                && string(c, "end_time").compareTo(StubStore.now()) >= 0
                && (product == null || StubStore.decimal(product, "price") >= StubStore.decimal(c, "least_use_money")));
    }

    private static JsonObject dataOrderRow(StubRequest r, int uid) throws StubError {
        JsonObject o = r.store.find("mobile_data_orders", "order_id", r.need("order_id"));
        if (o == null || integer(o, "uid", 0) != uid) {
            throw new StubError(StubError.FAILED, "订单不存在");
        }
        return o;
    }

    /** A data order as the app's DataOrderModel. */
    private static JsonObject dataOrder(JsonObject o) {
        return pick(o, "order_id", "amount", "create_time", "product_id", "order_goods_name", "recharge_mobile",
                "status", "product_status");
    }

    /** One page of gifts that pass the filter, as the user (if logged in) sees them. */
    private static JsonArray gifts(StubRequest r, java.util.function.Predicate<JsonObject> filter, int page, int size) {
        JsonObject u = r.userOrNull();
        JsonArray out = new JsonArray();
        for (JsonObject g : StubStore.page(r.store.select("gifts", filter), page, size)) {
            out.add(gift(r.store, g, u));
        }
        return out;
    }

    private static JsonObject giftRow(StubRequest r) throws StubError {
        return existing(r.store.find("gifts", "id", r.need("gift_id")), StubError.FAILED, "礼包不存在");
    }

    /** A gift row as the app's Gift: counts and the user's flags from the codes, takers and subscribers. */
    private static JsonObject gift(StubStore store, JsonObject g, JsonObject user) {
        int uid = user == null ? 0 : integer(user, "uid", 0);
        JsonObject m = pick(g, "id", "pic", "name", "source", "is_vip_gift", "gift_desc", "use_desc", "remark",
                "test_code", "download_url", "middle_txt", "valid_start_time", "valid_end_time", "get_start_time",
                "get_end_time");
        int left = g.getAsJsonArray("codes").size();
        JsonObject mine = takenBy(g, uid);
        boolean subscribed = g.getAsJsonArray("subscribers").contains(new JsonPrimitive(uid));
        boolean open = started(g) && !ended(g);
        StubStore.set(m, "game_name", string(store.game(string(g, "game_id")), "game_name"));
        StubStore.set(m, "gift_left_count", left);
        StubStore.set(m, "gift_total_count", left + g.getAsJsonArray("taken").size());
        StubStore.set(m, "is_taked", mine != null);
        StubStore.set(m, "enable_take", mine == null && open && left > 0);
        StubStore.set(m, "enable_tao", mine == null && open && left == 0 && StubStore.bool(g, "tao")
                && g.getAsJsonArray("taken").size() > 0);
        StubStore.set(m, "enable_subscribe", !started(g) && !subscribed);
        StubStore.set(m, "is_subscribe", !started(g) && subscribed);
        StubStore.set(m, "cdkey", mine == null ? "" : string(mine, "code"));
        return m;
    }

    private static JsonObject takenBy(JsonObject g, int uid) {
        for (JsonElement t : g.getAsJsonArray("taken")) {
            if (uid > 0 && integer(t.getAsJsonObject(), "uid", 0) == uid) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean started(JsonObject g) {
        return string(g, "get_start_time").compareTo(StubStore.now()) <= 0;
    }

    private static boolean ended(JsonObject g) {
        return !string(g, "get_end_time").isEmpty() && string(g, "get_end_time").compareTo(StubStore.now()) < 0;
    }

    /** VIP gift chances: one per finished purchase, less the VIP codes already taken. */
    private static int chances(StubStore store, int uid) {
        int finished = store.count("orders", o -> StubStore.eq(o, "buyer_uid", uid) && integer(o, "order_status", -1) == 6);
        int used = store.count("gifts", g -> StubStore.bool(g, "is_vip_gift") && takenBy(g, uid) != null);
        return Math.max(0, finished - used);
    }

    /** An unused voucher whose end date has not passed. */
    private static boolean validCoupon(JsonObject c) {
        return integer(c, "status", 0) == 0 && string(c, "end_time").compareTo(StubStore.now().substring(0, 10)) >= 0;
    }

    /** The voucher's games (suit_game_ids) as MyVoucherListModel.Game. */
    private static JsonArray suitGames(StubStore store, JsonObject c) {
        JsonArray games = new JsonArray();
        for (JsonElement id : c.getAsJsonArray("suit_game_ids")) {
            JsonObject g = store.game(id.getAsString());
            if (g != null) {
                games.add(obj("game_id", string(g, "game_id"), "game_name", string(g, "game_name"), "game_pic", string(g, "game_pic_url"),
                        "download_url", string(g, "download_url"), "package_name", string(g, "package_code")));
            }
        }
        return games;
    }

    /** 0 unused, 1 used, -1 expired (unused after its end_time). */
    static int envelopeStatus(JsonObject e) {
        int status = integer(e, "status", 0);
        String end = string(e, "end_time");
        return status == 0 && !end.isEmpty() && end.compareTo(StubStore.now()) < 0 ? -1 : status;
    }

    /** A packet as the app reads it: the row with its current status, without the owner. */
    private static JsonObject envelope(JsonObject e) {
        JsonObject m = e.deepCopy();
        m.remove("uid");
        StubStore.set(m, "status", envelopeStatus(e));
        return m;
    }

    /** config.json register_red_envelope {amount, name, msg}, or null when registering gives none. */
    static JsonObject registerEnvelope(StubStore store) {
        return store.config.has("register_red_envelope") && store.config.get("register_red_envelope").isJsonObject()
                ? store.config.getAsJsonObject("register_red_envelope") : null;
    }

    private BenefitActions() {
    }
}
