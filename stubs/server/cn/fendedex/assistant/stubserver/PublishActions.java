/*
 * Stand-in for the marketplace server (tests and the start command only): the selling actions
 * over the products table. Published products enter it under the seller (seller_uid) with a
 * product_status (see TradeActions: 1 draft, 4 in review, 7 on sale, 8 taken off, 9 sold, ...);
 * shelve, unshelve and modify change them. Fees come from trade_costs.json, the per-type review
 * and real-name rules from publish_rules.json, the delayed-payment tips from publish_tips.json.
 *
 * get_my_product_list status (the goods manager's tabs, as the Me tab's seller grid opens them):
 * 0 on sale (7, 15), 1 sold (9), -1 taken off (8, 10-13), 2 review (3, 4, 5), -99 all but deleted.
 */
package cn.fendedex.assistant.stubserver;

import static cn.fendedex.assistant.stubserver.StubStore.decimal;
import static cn.fendedex.assistant.stubserver.StubStore.eq;
import static cn.fendedex.assistant.stubserver.StubStore.integer;
import static cn.fendedex.assistant.stubserver.StubStore.obj;
import static cn.fendedex.assistant.stubserver.StubStore.string;
import static cn.fendedex.assistant.stubserver.StubStore.set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class PublishActions {

    private static final List<Integer> ON_SALE = Arrays.asList(7, 15);
    private static final List<Integer> TAKEN_OFF = Arrays.asList(8, 10, 11, 12, 13);
    private static final List<Integer> IN_REVIEW = Arrays.asList(3, 4, 5);

    static void register(StubServer server) {
        server.register("product.trade_cost", r -> {
            JsonObject c = tradeCost(r.store, r.str("game_id"), r.str("product_subtype_id"));
            return obj("normal_fee", c.get("normal_fee"), "whole_fee", c.get("whole_fee"));
        });

        // ok = there is a warning to show: the account is already listed (not sold or deleted)
        server.register("product.check_trade_sub_account", r -> {
            String account = r.str("account");
            boolean listed = !account.isEmpty() && r.store.count("products", p -> eq(p, "game_id", r.str("game_id"))
                    && account.equals(string(p, "game_account")) && integer(p, "product_status", 0) != 9 && integer(p, "product_status", 0) != -1) > 0;
            return obj("ok", listed, "msg", listed ? "该游戏账号已在平台发布过，请确认出售的不是同一账号的子账号" : "");
        });

        // ok = there is a tip to show before publishing in this game with this trade mode
        server.register("product.check_delay_payment", r -> {
            JsonObject tip = null;
            for (JsonObject t : r.store.select("publish_tips", t -> eq(t, "game_id", r.str("game_id"))
                    && eq(t, "trade_mode", r.num("trade_mode", 0)))) {
                tip = t;
            }
            return obj("ok", tip != null, "msg", tip == null ? "" : string(tip, "msg"));
        });

        server.register("product.publish_product", r -> publish(r, "3"));
        server.register("product.publish_equip_product", r -> publish(r, "2"));
        server.register("product.publish_coin_product", r -> publish(r, "1"));

        server.register("product.modify_product", r -> modify(r, "3"));
        server.register("product.modify_equip_product", r -> modify(r, "2"));
        server.register("product.modify_coin_product", r -> modify(r, "1"));

        server.register("product.get_my_product_list", r -> {
            int uid = r.uid();
            int status = r.num("status", -99);
            List<JsonObject> mine = r.store.select("products", p -> eq(p, "seller_uid", uid) && inTab(integer(p, "product_status", 0), status));
            mine.sort(Comparator.comparing((JsonObject p) -> string(p, "publish_time")).reversed());
            JsonArray data = new JsonArray();
            for (JsonObject p : r.page(mine, 10)) {
                data.add(myProduct(r.store, p));
            }
            return obj("data", data);
        });

        server.register("product.get_my_product_detail", r -> detail(r.store, mine(r, r.need("product_id"))));

        server.register("product.check_verify", r -> {
            JsonObject p = mine(r, r.need("product_id"));
            return obj("need_verify", StubStore.bool(rule(r.store, string(p, "product_type_id")), "need_verify"),
                    "fee", fee(r.store, p), "msg", "");
        });

        server.register("product.shelve_product", r -> {
            JsonObject p = mine(r, r.need("product_id"));
            int st = integer(p, "product_status", 0);
            if (ON_SALE.contains(st) || st == 3 || st == 4) {
                return obj("ok", false, "need_verify", false, "msg", "商品已在售或审核中");
            }
            if (st == 9 || st == 10 || st == 12 || st == -1) {
                return obj("ok", false, "need_verify", false, "msg", "该商品不能上架");
            }
            if (needsAuth(r.store, r.user(), p)) {
                return obj("ok", false, "need_verify", false, "msg", "该商品需要实名认证才能上架");
            }
            boolean verify = StubStore.bool(rule(r.store, string(p, "product_type_id")), "need_verify");
            set(p, "product_status", verify ? 4 : 7);
            set(p, "need_auth", false);
            set(p, "unshelve_log", "");
            set(p, "publish_time", StubStore.now());
            return obj("ok", true, "need_verify", verify, "msg", "");
        });

        // on sale -> taken off (8); in review -> withdrawn to the drafts (1)
        server.register("product.unshelve_product", r -> {
            JsonObject p = mine(r, r.need("product_id"));
            int st = integer(p, "product_status", 0);
            if (st == 15) {
                return obj("ok", false, "need_verify", false, "msg", "买家已付款，不能下架");
            }
            if (st != 7 && st != 13 && st != 3 && st != 4) {
                return obj("ok", false, "need_verify", false, "msg", "商品不在售，无需下架");
            }
            set(p, "product_status", st == 3 || st == 4 ? 1 : 8);
            set(p, "unshelve_log", st == 3 || st == 4 ? "" : "用户手动下架");
            return obj("ok", true, "need_verify", false, "msg", "");
        });
    }

    // ---------------------------------------------------------------- publish and modify

    /** publish_product / publish_equip_product / publish_coin_product: a new row under the seller. */
    private static JsonObject publish(StubRequest r, String typeId) throws StubError {
        JsonObject u = r.user();
        String gameId = r.need("game_id");
        if (r.store.game(gameId) == null) {
            throw new StubError(StubError.FAILED, "游戏不存在");
        }
        checkFields(r, typeId);
        String mobile = r.str("mobile");
        if (string(u, "mobile").isEmpty()) {
            // a seller without a bound mobile proves the one entered, which then becomes bound
            if (!r.store.consumeVcode(mobile, r.num("vcode_type", 0), r.str("sms_vcode"))) {
                throw new StubError(StubError.FAILED, "短信验证码错误或已过期");
            }
            set(u, "mobile", mobile);
        }
        JsonObject p = new JsonObject();
        set(p, "product_id", nextProductId(r.store));
        set(p, "seller_uid", integer(u, "uid", 0));
        set(p, "game_id", gameId);
        set(p, "product_type_id", typeId);
        set(p, "product_subtype_id", r.str("product_subtype_id"));
        set(p, "trade_count", 0);
        set(p, "publish_time", StubStore.now());
        apply(r, p, typeId);
        boolean needAuth = needsAuth(r.store, u, p);
        boolean verify = !needAuth && StubStore.bool(rule(r.store, typeId), "need_verify");
        set(p, "product_status", needAuth ? 1 : verify ? 4 : 7);
        set(p, "need_auth", needAuth);
        r.store.insert("products", p);
        return obj("ok", true, "msg", "", "product_id", string(p, "product_id"), "need_verify", verify, "need_auth", needAuth);
    }

    /** modify_*: the seller's product takes the sent fields; its status stays. */
    private static JsonObject modify(StubRequest r, String typeId) throws StubError {
        JsonObject p = mine(r, r.need("product_id"));
        if (!typeId.equals(string(p, "product_type_id"))) {
            throw new StubError(StubError.FAILED, "商品类型不符");
        }
        int st = integer(p, "product_status", 0);
        if (st == 9 || st == 15 || st == -1) {
            return obj("ok", false, "msg", "该商品已售出或已删除，不能修改");
        }
        checkFields(r, typeId);
        apply(r, p, typeId);
        return obj("ok", true, "msg", "", "product_id", string(p, "product_id"), "need_verify", false, "need_auth", false);
    }

    private static void checkFields(StubRequest r, String typeId) throws StubError {
        if (r.str("product_title").trim().isEmpty()) {
            throw new StubError(StubError.BAD_PARAM, "请输入商品标题");
        }
        if (decimal(r.data, "product_price") <= 0) {
            throw new StubError(StubError.BAD_PARAM, "请输入正确的出售价格");
        }
        if ("1".equals(typeId) && r.num("coin_count", 0) <= 0) {
            throw new StubError(StubError.BAD_PARAM, "请输入游戏币数量");
        }
    }

    /** Copies the request's listing fields (the three publish params name a few differently). */
    private static void apply(StubRequest r, JsonObject p, String typeId) {
        String[] same = {"server_id", "product_title", "product_price", "mobile", "qq", "user_cmd", "game_safe_lock",
                "game_account_passwd", "game_role_name", "game_user_level", "channel_id", "channel_name",
                "seller_online_time", "expire_time", "package_code", "product_subtype_name"};
        for (String k : same) {
            if (r.has(k)) {
                set(p, k, k.equals("product_price") ? decimal(r.data, k) : r.str(k));
            }
        }
        for (String k : new String[]{"product_info", "info"}) {
            if (r.has(k)) {
                set(p, "product_info", r.str(k));
            }
        }
        for (String k : new String[]{"game_account", "game_account_name", "game_acount_name"}) {
            if (r.has(k)) {
                set(p, "game_account", r.str(k));
            }
        }
        for (String k : new String[]{"filter_list", "product_attrs", "seller_attrs"}) {
            if (r.data.has(k)) {
                set(p, k, r.data.get(k).deepCopy());
            }
        }
        for (String k : new String[]{"validity_day", "trade_mode", "position"}) {
            if (r.has(k)) {
                set(p, k, r.num(k, 0));
            }
        }
        if (r.has("no_image")) {
            set(p, "no_image", StubStore.bool(r.data, "no_image"));
        }
        if (!p.has("product_original_price") || string(p, "product_original_price").isEmpty()) {
            set(p, "product_original_price", decimal(p, "product_price"));
        }
        if (r.data.has("image_list")) {
            JsonArray imgs = new JsonArray();
            for (String url : r.list("image_list")) {
                imgs.add(url);
            }
            set(p, "imgs_big", imgs);
            set(p, "imgs_small", imgs.deepCopy());
        } else if (!p.has("imgs_big")) {
            set(p, "imgs_big", new JsonArray());
            set(p, "imgs_small", new JsonArray());
        }
        if ("1".equals(typeId)) {
            set(p, "coin_count", r.num("coin_count", integer(p, "coin_count", 0)));
        }
        int stock = "3".equals(typeId) ? 1 : r.num("product_count", integer(p, "product_stock", 1));
        set(p, "product_stock", stock);
        set(p, "stock", String.valueOf(stock));
        // names the request leaves out come from the game's subtypes and servers tables
        String gameId = string(p, "game_id");
        if (string(p, "product_subtype_name").isEmpty()) {
            set(p, "product_subtype_name", nameOf(r.store, "product_subtypes", gameId, "id", string(p, "product_subtype_id"), "name"));
        }
        if (!string(p, "server_id").isEmpty() && (r.has("server_id") || string(p, "server_name").isEmpty())) {
            String name = r.str("server_name");
            set(p, "server_name", name.isEmpty() ? nameOf(r.store, "servers", gameId, "server_id", string(p, "server_id"), "server_name") : name);
        }
        if (string(p, "channel_name").isEmpty() && !string(p, "channel_id").isEmpty()) {
            set(p, "channel_name", nameOf(r.store, "products", gameId, "channel_id", string(p, "channel_id"), "channel_name"));
        }
    }

    // ---------------------------------------------------------------- answers

    /** The MyProductInfoModel of a row (one goods-manager line). */
    private static JsonObject myProduct(StubStore store, JsonObject p) {
        JsonObject game = store.game(string(p, "game_id"));
        JsonObject x = StubStore.pick(p, "product_type_id", "product_subtype_id", "product_subtype_name", "product_id",
                "product_title", "game_id", "channel_id", "server_id", "server_name", "seller_uid", "stock",
                "product_price", "product_status", "unshelve_log", "verify_failure_log", "coin_count", "product_info");
        set(x, "game_name", string(game, "game_name"));
        set(x, "game_pic", string(game, "game_pic_url"));
        set(x, "need_auth", StubStore.bool(p, "need_auth"));
        set(x, "image_list", p.has("imgs_big") ? p.get("imgs_big").deepCopy() : new JsonArray());
        return x;
    }

    /** The MyProductDetailModel of a row (what the edit screens fill in). */
    private static JsonObject detail(StubStore store, JsonObject p) {
        JsonObject game = store.game(string(p, "game_id"));
        JsonObject x = StubStore.pick(p, "product_type_id", "product_subtype_id", "product_subtype_name", "product_id",
                "user_cmd", "game_account_passwd", "game_role_name", "game_user_level", "game_safe_lock", "package_code",
                "qq", "mobile", "seller_uid", "game_id", "server_id", "product_price", "trade_mode", "product_info",
                "expire_time", "filter_list", "product_title", "server_name", "channel_name", "seller_online_time",
                "channel_id", "validity_day", "coin_count", "position");
        set(x, "game_name", string(game, "game_name"));
        set(x, "game_account", string(p, "game_account"));
        set(x, "game_account_name", string(p, "game_account"));
        set(x, "img", p.has("imgs_big") ? p.get("imgs_big").deepCopy() : new JsonArray());
        set(x, "product_count", integer(p, "product_stock", 0));
        set(x, "create_time", string(p, "publish_time"));
        set(x, "support_no_image", StubStore.bool(p, "no_image"));
        JsonObject attrs = new JsonObject();
        attrs.add("product_attrs", p.has("product_attrs") ? p.get("product_attrs").deepCopy() : new JsonArray());
        attrs.add("sell_attrs", p.has("seller_attrs") ? p.get("seller_attrs").deepCopy() : new JsonArray());
        set(x, "attrs", attrs);
        return x;
    }

    // ---------------------------------------------------------------- rules

    private static boolean inTab(int st, int status) {
        switch (status) {
            case 0:
                return ON_SALE.contains(st);
            case 1:
                return st == 9;
            case -1:
                return TAKEN_OFF.contains(st);
            case 2:
                return IN_REVIEW.contains(st);
            default:
                return st != -1;
        }
    }

    /** The logged-in seller's product, or code 2. */
    private static JsonObject mine(StubRequest r, String productId) throws StubError {
        int uid = r.uid();
        JsonObject p = r.store.find("products", "product_id", productId);
        if (p == null || !eq(p, "seller_uid", uid)) {
            throw new StubError(StubError.FAILED, "商品不存在");
        }
        return p;
    }

    static JsonObject rule(StubStore store, String typeId) {
        JsonObject rule = store.find("publish_rules", "product_type_id", typeId);
        return rule == null ? new JsonObject() : rule;
    }

    /** A seller without real-name auth needs it for goods priced at the type's auth_price or more. */
    private static boolean needsAuth(StubStore store, JsonObject user, JsonObject p) {
        double limit = decimal(rule(store, string(p, "product_type_id")), "auth_price");
        return !StubStore.bool(user, "had_auth") && limit > 0 && decimal(p, "product_price") >= limit;
    }

    /** The fee row of a game and subtype: the exact one, else the game's, else the default. */
    static JsonObject tradeCost(StubStore store, String gameId, String subtypeId) {
        JsonObject best = null;
        int bestScore = -1;
        for (JsonObject c : store.select("trade_costs", null)) {
            String g = string(c, "game_id");
            String st = string(c, "product_subtype_id");
            if ((g.isEmpty() || g.equals(gameId)) && (st.isEmpty() || st.equals(subtypeId))) {
                int score = (g.isEmpty() ? 0 : 2) + (st.isEmpty() ? 0 : 1);
                if (score > bestScore) {
                    best = c;
                    bestScore = score;
                }
            }
        }
        return best == null ? new JsonObject() : best;
    }

    /** The normal fee of a product at its price (rate in percent, capped by top_fee when >= 0). */
    private static double fee(StubStore store, JsonObject p) {
        JsonElement cfg = tradeCost(store, string(p, "game_id"), string(p, "product_subtype_id")).get("normal_fee");
        if (cfg == null || !cfg.isJsonObject()) {
            return 0;
        }
        double price = decimal(p, "product_price");
        for (JsonElement e : cfg.getAsJsonObject().getAsJsonArray("fee_config")) {
            JsonObject f = e.getAsJsonObject();
            if (decimal(f, "start") < price && decimal(f, "end") >= price) {
                double fee = Math.ceil(price * decimal(f, "rate")) / 100;
                double top = decimal(cfg.getAsJsonObject(), "top_fee");
                return top >= 0 && fee > top ? top : fee;
            }
        }
        return 0;
    }

    private static String nextProductId(StubStore store) {
        synchronized (store.table("products")) {
            int max = 20000;
            for (JsonObject p : store.select("products", null)) {
                try {
                    max = Math.max(max, Integer.parseInt(string(p, "product_id").replaceAll("\\D", "")));
                } catch (NumberFormatException e) {
                    // ids without digits take no part
                }
            }
            return "P" + (max + 1);
        }
    }

    /** The name a row of the game in the table gives the id (subtype, server, channel), or "". */
    private static String nameOf(StubStore store, String table, String gameId, String idField, String id, String nameField) {
        List<JsonObject> rows = new ArrayList<>(store.select(table, p -> gameId.equals(string(p, "game_id"))
                && id.equals(string(p, idField)) && !string(p, nameField).isEmpty()));
        return rows.isEmpty() ? "" : string(rows.get(0), nameField);
    }

    private PublishActions() {
    }
}
