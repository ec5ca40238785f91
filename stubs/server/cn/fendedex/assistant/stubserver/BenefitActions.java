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
 */
package cn.fendedex.assistant.stubserver;

import static cn.fendedex.assistant.stubserver.StubStore.b;
import static cn.fendedex.assistant.stubserver.StubStore.i;
import static cn.fendedex.assistant.stubserver.StubStore.obj;
import static cn.fendedex.assistant.stubserver.StubStore.pick;
import static cn.fendedex.assistant.stubserver.StubStore.s;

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
            List<JsonObject> mine = r.store.select("redenvelopes", e -> i(e, "uid", 0) == uid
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
            if (e == null || i(e, "uid", 0) != uid) {
                throw new StubError(StubError.FAILED, "红包不存在");
            }
            return envelope(e);
        });

        // the new-user red packet: what registering gives now (config register_red_envelope)
        server.register("activities.redenvelope", r -> {
            JsonObject gift = registerEnvelope(r.store);
            return obj("activity", gift != null, "activity_hb_total", gift == null ? 0 : StubStore.d(gift, "amount"));
        });

        // ------------------------------------------------------------ vouchers

        server.register("coupon.my_coupon_list", r -> {
            JsonObject u = r.user();
            int uid = i(u, "uid", 0);
            JsonArray coupons = new JsonArray();
            for (JsonObject c : r.store.select("coupons", c -> i(c, "uid", 0) == uid && validCoupon(c))) {
                JsonObject m = pick(c, "coupon_id", "name", "balance", "beg_time", "end_time", "get_type");
                m.add("suit_game", suitGames(r.store, c));
                coupons.add(m);
            }
            return obj("head_slider_list", AppActions.sliders(r.store, "coupon"),
                    "text_link_list", AppActions.textLinks(r.store, "coupon"),
                    "take_coupon_arr", AppActions.textLinks(r.store, "take_coupon"),
                    "coupon_list", coupons, "user_account", s(u, "login_name"),
                    "set_passwd", !s(u, "passwd").isEmpty(), "is_qq_login", b(u, "is_qq_login"),
                    "bind_mobile", !s(u, "mobile").isEmpty());
        });

        server.register("coupon.coupon_detail", r -> {
            int uid = r.uid();
            JsonObject c = r.store.find("coupons", "coupon_id", r.need("coupon_id"));
            if (c == null || i(c, "uid", 0) != uid) {
                throw new StubError(StubError.FAILED, "代金券不存在");
            }
            JsonObject m = pick(c, "name", "balance", "beg_time", "end_time", "detail_desc");
            m.add("suit_game", suitGames(r.store, c));
            return m;
        });

        // ------------------------------------------------------------ gift codes

        server.register("gift.get_game_gift_list", r -> obj("content",
                gifts(r, g -> s(g, "game_id").equals(r.str("game_id")), r.num("page_start", 1), r.num("page_limit", 16))));

        server.register("gift.get_gift_list", r -> {
            String pkg = r.str("package_code");
            return obj("content", gifts(r, g -> pkg.isEmpty() || pkg.equals(s(r.store.game(s(g, "game_id")), "package_code")),
                    r.num("page_start", 1), r.num("page_limit", 16)));
        });

        server.register("gift.get_gift_detail", r -> gift(r.store, giftRow(r), r.userOrNull()));

        server.register("gift.get_my_gift_detail", r -> {
            JsonObject u = r.user();
            JsonObject g = giftRow(r);
            if (takenBy(g, i(u, "uid", 0)) == null) {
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
                if (StubStore.b(g, "is_vip_gift") && chances(r.store, uid) <= 0) {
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
            if (!StubStore.b(g, "tao") || taken.size() == 0) {
                throw new StubError(StubError.FAILED, "该礼包暂不能淘号");
            }
            String code = s(taken.get(new java.util.Random().nextInt(taken.size())).getAsJsonObject(), "code");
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
            int uid = i(u, "uid", 0);
            return obj("content", gifts(r, g -> takenBy(g, uid) != null, r.page(), r.pageSize(16)));
        });

        server.register("gift.get_my_subscribe_gift_list", r -> {
            JsonObject u = r.user();
            int uid = i(u, "uid", 0);
            return obj("gift_list", gifts(r, g -> g.getAsJsonArray("subscribers").contains(new JsonPrimitive(uid)),
                    r.page(), r.pageSize(16)));
        });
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
        JsonObject g = r.store.find("gifts", "id", r.need("gift_id"));
        if (g == null) {
            throw new StubError(StubError.FAILED, "礼包不存在");
        }
        return g;
    }

    /** A gift row as the app's Gift: counts and the user's flags from the codes, takers and subscribers. */
    private static JsonObject gift(StubStore store, JsonObject g, JsonObject user) {
        int uid = user == null ? 0 : i(user, "uid", 0);
        JsonObject m = pick(g, "id", "pic", "name", "source", "is_vip_gift", "gift_desc", "use_desc", "remark",
                "test_code", "download_url", "middle_txt", "valid_start_time", "valid_end_time", "get_start_time",
                "get_end_time");
        int left = g.getAsJsonArray("codes").size();
        JsonObject mine = takenBy(g, uid);
        boolean subscribed = g.getAsJsonArray("subscribers").contains(new JsonPrimitive(uid));
        boolean open = started(g) && !ended(g);
        StubStore.set(m, "game_name", s(store.game(s(g, "game_id")), "game_name"));
        StubStore.set(m, "gift_left_count", left);
        StubStore.set(m, "gift_total_count", left + g.getAsJsonArray("taken").size());
        StubStore.set(m, "is_taked", mine != null);
        StubStore.set(m, "enable_take", mine == null && open && left > 0);
        StubStore.set(m, "enable_tao", mine == null && open && left == 0 && StubStore.b(g, "tao")
                && g.getAsJsonArray("taken").size() > 0);
        StubStore.set(m, "enable_subscribe", !started(g) && !subscribed);
        StubStore.set(m, "is_subscribe", !started(g) && subscribed);
        StubStore.set(m, "cdkey", mine == null ? "" : s(mine, "code"));
        return m;
    }

    private static JsonObject takenBy(JsonObject g, int uid) {
        for (JsonElement t : g.getAsJsonArray("taken")) {
            if (uid > 0 && i(t.getAsJsonObject(), "uid", 0) == uid) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean started(JsonObject g) {
        return s(g, "get_start_time").compareTo(StubStore.now()) <= 0;
    }

    private static boolean ended(JsonObject g) {
        return !s(g, "get_end_time").isEmpty() && s(g, "get_end_time").compareTo(StubStore.now()) < 0;
    }

    /** VIP gift chances: one per finished purchase, less the VIP codes already taken. */
    private static int chances(StubStore store, int uid) {
        int finished = store.count("orders", o -> StubStore.eq(o, "buyer_uid", uid) && i(o, "order_status", -1) == 6);
        int used = store.count("gifts", g -> StubStore.b(g, "is_vip_gift") && takenBy(g, uid) != null);
        return Math.max(0, finished - used);
    }

    /** An unused voucher whose end date has not passed. */
    private static boolean validCoupon(JsonObject c) {
        return i(c, "status", 0) == 0 && s(c, "end_time").compareTo(StubStore.now().substring(0, 10)) >= 0;
    }

    /** The voucher's games (suit_game_ids) as MyVoucherListModel.Game. */
    private static JsonArray suitGames(StubStore store, JsonObject c) {
        JsonArray games = new JsonArray();
        for (JsonElement id : c.getAsJsonArray("suit_game_ids")) {
            JsonObject g = store.game(id.getAsString());
            if (g != null) {
                games.add(obj("game_id", s(g, "game_id"), "game_name", s(g, "game_name"), "game_pic", s(g, "game_pic_url"),
                        "download_url", s(g, "download_url"), "package_name", s(g, "package_code")));
            }
        }
        return games;
    }

    /** 0 unused, 1 used, -1 expired (unused after its end_time). */
    static int envelopeStatus(JsonObject e) {
        int status = i(e, "status", 0);
        String end = s(e, "end_time");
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
