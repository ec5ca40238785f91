/*
 * Stand-in for the marketplace server (tests and the start command only): the buy side of a
 * game's trading page over the games, products and orders tables and the tables beside them
 * (game_details, game_activities, product_subtypes, server_groups, servers, comment_tags,
 * product_comments, shops, sc_accounts): game info, product lists and details of every type,
 * comments, shops, server pickers and order creation at the price computed here.
 *
 * product_type_id: 1 coin, 2 equipment, 3 account, 4 first charge (sc), 5 sd, 6 dc, 7 leveling.
 * product_subtypes rows: {id, game_id, type (account/coin/equip/dl/sch/sch_dc/dc), product_type_id, name, channel_id}.
 */
package cn.fendedex.assistant.stubserver;

import static cn.fendedex.assistant.stubserver.StubStore.decimal;
import static cn.fendedex.assistant.stubserver.StubStore.eq;
import static cn.fendedex.assistant.stubserver.StubStore.existing;
import static cn.fendedex.assistant.stubserver.StubStore.integer;
import static cn.fendedex.assistant.stubserver.StubStore.obj;
import static cn.fendedex.assistant.stubserver.StubStore.pick;
import static cn.fendedex.assistant.stubserver.StubStore.string;
import static cn.fendedex.assistant.stubserver.StubStore.set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class BuyActions {

    /** sel_order keys the app sends and the product field each sorts on */
    private static final Map<String, String> ORDER_FIELDS = new LinkedHashMap<>();

    static {
        ORDER_FIELDS.put("price", "product_price");
        ORDER_FIELDS.put("ratio", "ratio");
        ORDER_FIELDS.put("transactionrate", "trade_count");
    }

    static void register(StubServer server) {
        // ------------------------------------------------------------ game page
        server.register("game.have_detail", r ->
                obj("ok", r.store.find("game_details", "game_id", r.need("game_id")) != null));

        server.register("activities.get_activity_by_game_id", r -> {
            String gameId = r.need("game_id");
            for (JsonObject a : r.store.select("game_activities", a -> eq(a, "game_id", gameId) && StubStore.active(a))) {
                return pick(a, "activity_content", "type_name", "url");
            }
            return obj("activity_content", "", "type_name", "", "url", "");
        });

        server.register("game.detail", r -> {
            JsonObject g = game(r);
            JsonObject det = existing(r.store.find("game_details", "game_id", string(g, "game_id")), StubError.BAD_PARAM, "该游戏暂无详情");
            JsonObject x = pick(det, "describe", "file_size", "image_list", "history_game_url", "ranks");
            set(x, "game_name", string(g, "game_name"));
            set(x, "game_pic", string(g, "game_pic_url"));
            set(x, "download_url", string(g, "download_url"));
            set(x, "middle_txt", string(g, "middle_txt"));
            set(x, "bottom_txt", string(g, "bottom_txt"));
            set(x, "ad", StubStore.array(r.store.select("sliders", b -> eq(b, "tag", "game_detail_" + string(g, "game_id")) && StubStore.active(b))));
            JsonArray likes = new JsonArray();
            for (JsonElement id : det.has("guess_user_like") ? det.getAsJsonArray("guess_user_like") : new JsonArray()) {
                JsonObject lg = r.store.game(id.getAsString());
                if (lg != null) {
                    likes.add(obj("game_id", string(lg, "game_id"), "game_name", string(lg, "game_name"), "game_pic", string(lg, "game_pic_url")));
                }
            }
            set(x, "guess_user_like", likes);
            return x;
        });

        // ------------------------------------------------------------ products
        server.register("product.get_product_list", r -> {
            JsonObject out = new JsonObject();
            List<JsonObject> rows = r.page(productList(r), 10);
            JsonArray goods = new JsonArray();
            for (JsonObject p : rows) {
                goods.add(productView(r.store, p));
            }
            set(out, "goods_list", goods);
            set(out, "promoted_list", new JsonArray());
            // ProductListModel also names the subtype the list was filtered by (none: left out)
            String subtype = "";
            for (JsonObject c : objects(r.data, "sel_where")) {
                if ("product_subtype_id".equals(string(c, "key")) && !string(c, "value").isEmpty() && !"-1".equals(string(c, "value"))) {
                    subtype = string(c, "value");
                }
            }
            final String st = subtype;
            List<JsonObject> named = r.store.select("product_subtypes", x -> eq(x, "id", st) && eq(x, "game_id", r.str("game_id")));
            if (!subtype.isEmpty()) {
                set(out, "product_subtype_id", subtype);
                set(out, "product_subtype_name", named.isEmpty() ? "" : string(named.get(0), "name"));
            }
            return out;
        });

        server.register("product.get_product_detail", r -> {
            JsonObject p = r.store.find("products", "product_id", r.need("product_id"));
            if (p == null || integer(p, "product_status", 0) < 0) {
                throw new StubError(StubError.BAD_PARAM, "商品不存在");
            }
            return productDetail(r.store, p);
        });

        server.register("product.get_comment_tags", r -> {
            r.uid();
            JsonObject p = product(r);
            return obj("tags", StubStore.pickAll(r.store.select("comment_tags",
                    t -> eq(t, "product_type_id", string(p, "product_type_id"))), "tag_id", "tag_name"));
        });

        server.register("product.submit_comment", r -> {
            int uid = r.uid();
            JsonObject p = product(r);
            List<String> tags = r.list("tags");
            if (tags.isEmpty()) {
                return obj("ok", false, "msg", "请选择评价标签");
            }
            if (r.store.count("product_comments", c -> eq(c, "product_id", string(p, "product_id")) && eq(c, "uid", uid)) > 0) {
                return obj("ok", false, "msg", "您已评价过该商品");
            }
            for (String tagId : tags) {
                existing(r.store.find("comment_tags", "tag_id", tagId), StubError.BAD_PARAM, "评价标签不存在");
                r.store.insert("product_comments", obj("product_id", string(p, "product_id"), "uid", uid,
                        "tag_id", tagId, "create_time", StubStore.now()));
            }
            return obj("ok", true, "msg", "");
        });

        // the publish forms' own attributes and tips for a game's subtype (publish_filters rows);
        // a subtype without a row has none
        server.register("product.get_coin_product_filter_info", r -> {
            JsonObject f = r.store.select("publish_filters", x -> eq(x, "game_id", r.str("game_id"))
                    && eq(x, "product_subtype_id", r.str("product_subtype_id"))).stream().findFirst().orElse(new JsonObject());
            return obj("tips", string(f, "tips"), "sell_tips", string(f, "sell_tips"), "page_tips", string(f, "page_tips"),
                    "product_attrs", f.has("product_attrs") ? f.get("product_attrs") : new JsonArray(),
                    "user_attrs", f.has("user_attrs") ? f.get("user_attrs") : new JsonArray());
        });

        server.register("product.get_product_subtype", r -> {
            String gameId = r.need("game_id");
            JsonObject out = new JsonObject();
            for (String[] t : SUBTYPE_FIELDS) {
                JsonArray list = new JsonArray();
                // type is the list's name ("account", "dl", ...) or its product_type_id
                if (t[0].equals(r.str("type")) || t[1].equals(r.str("type"))) {
                    for (JsonObject st : r.store.select("product_subtypes", x -> eq(x, "game_id", gameId) && eq(x, "product_type_id", t[1]))) {
                        list.add(subtypeInfo(r.store, st));
                    }
                }
                set(out, t[0], list);
                if (list.size() > 0) {
                    set(out, "fisrt_list", list); // the coin publish screens read the asked type's list here
                }
            }
            return out;
        });

        server.register("product.get_sell_shops", r -> {
            String gameId = r.need("game_id");
            String typeId = r.str("product_type_id");
            String subtype = r.str("product_subtype_id"); // "0" (as the product list names no subtype): all
            JsonArray shops = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject p : r.store.select("products", p -> eq(p, "game_id", gameId) && integer(p, "product_status", 0) == 7
                    && (typeId.isEmpty() || eq(p, "product_type_id", typeId))
                    && (subtype.isEmpty() || "0".equals(subtype) || eq(p, "product_subtype_id", subtype)))) {
                JsonObject shop = r.store.find("shops", "uid", integer(p, "seller_uid", 0));
                if (shop != null && !seen.contains(string(shop, "shop_id"))) {
                    seen.add(string(shop, "shop_id"));
                    shops.add(pick(shop, "uid", "shop_id", "shop_txt", "shop_name", "self_shop", "turnover", "shop_credible_imgs"));
                }
            }
            return obj("shops", shops);
        });

        // ------------------------------------------------------------ account-trading home, my sc accounts
        server.register("app.page", r -> {
            List<JsonObject> hot = r.store.select("games", g -> integer(g, "hot_rank", 0) > 0
                    && TradeActions.onSale(r.store, string(g, "game_id"), "3") > 0);
            hot.sort(Comparator.comparingInt(g -> integer(g, "hot_rank", 0)));
            JsonArray games = new JsonArray();
            for (JsonObject g : hot) {
                games.add(GameActions.game(r.store, g));
            }
            List<JsonObject> rec = StubStore.byWeight(r.store.select("products", p -> eq(p, "product_type_id", 3)
                    && integer(p, "product_status", 0) == 7), "trade_count");
            JsonArray products = new JsonArray();
            for (JsonObject p : StubStore.page(rec, 1, r.num("position", 8))) {
                products.add(productView(r.store, p));
            }
            return obj("slide_list", StubStore.array(StubStore.byWeight(r.store.select("sliders",
                    b -> eq(b, "tag", "app_account") && StubStore.active(b)), "weight")),
                    "hot_game_list", games, "recommend_products", products);
        });

        server.register("product.get_my_sc_account_list", r -> {
            int uid = r.uid();
            JsonArray list = new JsonArray();
            for (JsonObject a : r.store.select("sc_accounts", a -> eq(a, "uid", uid))) {
                JsonObject g = r.store.game(string(a, "game_id"));
                JsonObject x = pick(a, "game_id", "channel_name", "server_name", "account");
                set(x, "game_name", string(g, "game_name"));
                set(x, "game_icon", string(g, "game_pic_url"));
                list.add(x);
            }
            return obj("account_list", list);
        });

        // ------------------------------------------------------------ servers
        server.register("game.get_game_server_group_list_by_subtype", r -> serverGroups(r));
        server.register("game.get_game_server_group_list", r -> serverGroups(r));
        server.register("game.get_game_server_list_by_subtype", r -> servers(r));
        server.register("game.get_game_server_list", r -> servers(r));

        server.register("game.partition_search", r -> {
            String gameId = r.need("game_id");
            String key = r.str("key").trim();
            List<JsonObject> hits = r.store.select("servers", x -> eq(x, "game_id", gameId)
                    && !key.isEmpty() && string(x, "server_name").contains(key));
            JsonArray list = new JsonArray();
            for (JsonObject x : hits) {
                JsonObject g = r.store.find("server_groups", "group_id", string(x, "group_id"));
                list.add(obj("server_id", string(x, "server_id"), "server_name", string(x, "server_name"),
                        "group_id", string(x, "group_id"), "group_name", string(g, "group_name")));
            }
            return obj("server_list", list);
        });

        // ------------------------------------------------------------ orders
        server.register("order.create_order", r -> {
            int uid = r.uid();
            JsonObject p = product(r);
            if (integer(p, "product_status", 0) != 7) {
                throw new StubError(StubError.BAD_PARAM, "商品已下架");
            }
            if (eq(p, "seller_uid", uid)) {
                throw new StubError(StubError.BAD_PARAM, "不能购买自己的商品");
            }
            int count = r.num("buy_count", 1);
            if (count < 1) {
                throw new StubError(StubError.BAD_PARAM, "请输入正确的购买数量");
            }
            if (count > integer(p, "product_stock", 0)) {
                throw new StubError(StubError.BAD_PARAM, "库存不足");
            }
            double amount = Math.round(decimal(p, "product_price") * count * 100) / 100.0;
            String orderId = nextOrderId(r.store);
            JsonObject o = obj("order_id", orderId, "buyer_uid", uid, "seller_uid", integer(p, "seller_uid", 0),
                    "product_id", string(p, "product_id"), "game_id", string(p, "game_id"), "product_type_id", string(p, "product_type_id"),
                    "product_name", string(p, "product_title"), "product_count", count, "order_amount", amount,
                    "pay_amount", 0.0, "order_status", 0, "create_time", StubStore.now());
            String serverId = r.str("game_server_id");
            JsonObject srv = r.store.find("servers", "server_id", serverId);
            set(o, "game_server_id", serverId);
            set(o, "game_server_name", srv != null ? string(srv, "server_name") : string(p, "server_name"));
            set(o, "product_subtype_id", string(p, "product_subtype_id"));
            set(o, "contact_mobile", r.str("contact_mobile"));
            set(o, "contact_qq", r.str("contact_qq"));
            JsonArray attrs = new JsonArray();
            JsonElement given = r.data.get("attrs");
            if (given != null && given.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : given.getAsJsonObject().entrySet()) {
                    attrs.add(obj("id", e.getKey(), "key", attrName(p, e.getKey()), "value", e.getValue().getAsString()));
                }
            }
            set(o, "attrs", attrs);
            if (r.has("account")) {
                set(o, "game_account", r.str("account"));
            }
            r.store.insert("orders", o);
            return obj("order_id", orderId, "order_status", 0, "order_goods_name", string(p, "product_title"));
        });

        // ------------------------------------------------------------ first-charge accounts (sc_accounts)
        server.register("game.get_game_channel_list", r -> {
            String gameId = r.need("game_id");
            String typeId = r.str("product_type_id");
            Map<String, String> channels = new LinkedHashMap<>();
            for (JsonObject p : r.store.select("products", p -> eq(p, "game_id", gameId) && integer(p, "product_status", 0) == 7
                    && (typeId.isEmpty() || "-1".equals(typeId) || eq(p, "product_type_id", typeId)))) {
                channels.putIfAbsent(string(p, "channel_id"), string(p, "channel_name"));
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> e : channels.entrySet()) {
                list.add(obj("channel_id", e.getKey(), "channel_name", e.getValue()));
            }
            return obj("channel_list", list);
        });

        server.register("order.get_user_scsd_game_info", r -> {
            int uid = r.uid();
            String gameId = r.str("game_id");
            JsonArray list = new JsonArray();
            for (JsonObject a : r.store.select("sc_accounts", a -> eq(a, "uid", uid) && (gameId.isEmpty() || eq(a, "game_id", gameId)))) {
                JsonObject g = r.store.game(string(a, "game_id"));
                JsonObject x = pick(a, "game_id", "account", "channel_id", "channel_name", "server_name", "seller_uid", "discount");
                set(x, "game_name", string(g, "game_name"));
                set(x, "game_icon", string(g, "game_pic_url"));
                set(x, "has_second_charge_product", r.store.count("products", p -> eq(p, "game_id", string(a, "game_id"))
                        && eq(p, "channel_id", string(a, "channel_id")) && StubStore.bool(p, "second_charge") && integer(p, "product_status", 0) == 7) > 0);
                list.add(x);
            }
            return obj("game_list", list);
        });

        server.register("order.get_sc_account_info", r -> {
            String gameId = r.need("game_id");
            String channelId = r.need("channel_id");
            String account = r.need("game_account");
            List<JsonObject> found = r.store.select("sc_accounts", a -> eq(a, "game_id", gameId)
                    && eq(a, "channel_id", channelId) && account.equals(string(a, "account")));
            if (found.isEmpty()) {
                throw new StubError(StubError.FAILED, "没有找到该账号，请确认账号和客户端");
            }
            JsonObject a = found.get(0);
            JsonObject x = pick(a, "game_id", "product_subtype_id", "product_subtype_name", "channel_id", "channel_name",
                    "seller_uid", "product_type_id");
            set(x, "game_name", string(r.store.game(gameId), "game_name"));
            set(x, "sc_account", string(a, "account"));
            set(x, "timestamp", System.currentTimeMillis());
            set(x, "is_shuizhu_product", false);
            return x;
        });

        server.register("order.get_user_recent_order", r -> {
            int uid = r.uid();
            String gameId = r.str("game_id");
            String subtype = r.str("product_subtype_id");
            List<JsonObject> mine = r.store.select("orders", o -> eq(o, "buyer_uid", uid) && eq(o, "game_id", gameId)
                    && (subtype.isEmpty() || eq(o, "product_subtype_id", subtype)) && o.has("game_server_id"));
            JsonArray orders = new JsonArray();
            for (int k = mine.size() - 1; k >= 0; k--) {
                JsonObject o = mine.get(k);
                orders.add(obj("server_id", string(o, "game_server_id"), "server_name", string(o, "game_server_name"),
                        "order_attrs", o.has("attrs") ? o.get("attrs") : new JsonArray()));
            }
            return obj("orders", orders);
        });
    }

    // ---------------------------------------------------------------- helpers

    /** ProductSubtypeModel list fields and the product_type_id each holds */
    private static final String[][] SUBTYPE_FIELDS = {{"coin", "1"}, {"equip", "2"}, {"account", "3"},
            {"sch", "4"}, {"sch_dc", "5"}, {"dc", "6"}, {"dl", "7"}};

    /** A product_subtypes row as a SubtypeInfo, with counts and prices of its products on sale. */
    private static JsonObject subtypeInfo(StubStore store, JsonObject st) {
        List<JsonObject> ps = store.select("products", p -> eq(p, "game_id", string(st, "game_id"))
                && eq(p, "product_subtype_id", string(st, "id")) && integer(p, "product_status", 0) == 7);
        double min = 0, max = 0, discount = 0;
        for (JsonObject p : ps) {
            // coin subtypes: the coins per yuan, the ratio range the coin publish forms check
            double price = eq(st, "product_type_id", "1") ? decimal(p, "coin_count") / decimal(p, "product_price") : decimal(p, "product_price");
            min = min == 0 ? price : Math.min(min, price);
            max = Math.max(max, price);
            double dis = decimal(p, "product_discount_info");
            discount = dis > 0 && (discount == 0 || dis < discount) ? dis : discount;
        }
        return obj("id", string(st, "id"), "name", string(st, "name"), "icon", string(st, "icon"), "product_count", ps.size(),
                "min_price", min, "max_price", max, "highest_discount", discount, "is_publish", integer(st, "is_publish", 1));
    }

    private static JsonObject serverGroups(StubRequest r) throws StubError {
        String gameId = r.need("game_id");
        return obj("group_list", StubStore.pickAll(r.store.select("server_groups", g -> eq(g, "game_id", gameId)),
                "group_id", "group_name"));
    }

    private static JsonObject servers(StubRequest r) throws StubError {
        String gameId = r.need("game_id");
        String groupId = r.str("server_group_id");
        return obj("server_list", StubStore.pickAll(r.store.select("servers", x -> eq(x, "game_id", gameId)
                && (groupId.isEmpty() || eq(x, "group_id", groupId))), "server_id", "server_name"));
    }

    private static JsonObject game(StubRequest r) throws StubError {
        return existing(r.store.game(r.need("game_id")), StubError.BAD_PARAM, "游戏不存在");
    }

    private static JsonObject product(StubRequest r) throws StubError {
        return existing(r.store.find("products", "product_id", r.need("product_id")), StubError.BAD_PARAM, "商品不存在");
    }

    /** Products on sale passing the request's game, type, seller, sel_where and sel_filter, sorted by sel_order. */
    static List<JsonObject> productList(StubRequest r) {
        String gameId = r.str("game_id");
        String typeId = r.str("product_type_id");
        String channelId = r.str("channel_id");
        int seller = r.num("seller_uid", 0);
        Predicate<JsonObject> f = p -> integer(p, "product_status", 0) == 7
                && (gameId.isEmpty() || eq(p, "game_id", gameId))
                && (typeId.isEmpty() || eq(p, "product_type_id", typeId))
                && (channelId.isEmpty() || eq(p, "channel_id", channelId))
                && (seller <= 0 || eq(p, "seller_uid", seller));
        for (JsonObject c : objects(r.data, "sel_where")) {
            f = f.and(p -> matches(p, string(c, "key"), string(c, "op"), string(c, "value")));
        }
        for (JsonObject c : objects(r.data, "sel_filter")) {
            f = f.and(p -> matchesFilter(p, string(c, "key"), string(c, "value")));
        }
        List<JsonObject> rows = r.store.select("products", f);
        List<JsonObject> orders = objects(r.data, "sel_order");
        for (int k = orders.size() - 1; k >= 0; k--) {
            String field = ORDER_FIELDS.getOrDefault(string(orders.get(k), "key"), string(orders.get(k), "key"));
            Comparator<JsonObject> c = Comparator.comparingDouble(p -> decimal(p, field));
            rows.sort("DESC".equalsIgnoreCase(string(orders.get(k), "order")) ? c.reversed() : c);
        }
        return rows;
    }

    private static List<JsonObject> objects(JsonObject data, String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = data.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonObject()) {
                    out.add(x.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /** One sel_where condition: EQ, LT, GT or BETWEEN ("a,b") on a product field (price is product_price). */
    private static boolean matches(JsonObject p, String key, String op, String value) {
        if (key.isEmpty() || value.isEmpty() || "-1".equals(value)) {
            return true;
        }
        String field = "price".equals(key) ? "product_price" : key;
        switch (op.toUpperCase()) {
            case "LT":
                return decimal(p, field) < Double.parseDouble(value);
            case "GT":
                return decimal(p, field) > Double.parseDouble(value);
            case "BETWEEN":
                String[] ab = value.split(",");
                return decimal(p, field) >= Double.parseDouble(ab[0]) && decimal(p, field) <= Double.parseDouble(ab[1]);
            default:
                return eq(p, field, value);
        }
    }

    /** One sel_filter: an empty value passes; "a-b" / "a-" are numeric ranges; anything else is equality. */
    private static boolean matchesFilter(JsonObject p, String key, String value) {
        if (value.isEmpty()) {
            return true;
        }
        if (value.matches("\\d+-\\d*")) {
            String[] ab = value.split("-", -1);
            double v = decimal(p, key);
            return p.has(key) && v >= Double.parseDouble(ab[0]) && (ab[1].isEmpty() || v <= Double.parseDouble(ab[1]));
        }
        return eq(p, key, value);
    }

    /** A products row as a ProductInfoModel list entry. */
    static JsonObject productView(StubStore store, JsonObject p) {
        JsonObject x = p.deepCopy();
        x.remove("attrs");
        JsonObject g = store.game(string(p, "game_id"));
        set(x, "game_name", string(g, "game_name"));
        set(x, "game_pic", string(g, "game_pic_url"));
        JsonObject seller = store.user(integer(p, "seller_uid", 0));
        set(x, "seller_user_nick_name", string(seller, "nickname"));
        JsonObject shop = store.find("shops", "uid", integer(p, "seller_uid", 0));
        if (shop != null) {
            set(x, "seller_shop_name", string(shop, "shop_name"));
            set(x, "shop_online_time", string(shop, "shop_online_time"));
            set(x, "shop_credible_imgs", shop.get("shop_credible_imgs"));
            set(x, "turnover", integer(shop, "turnover", 0));
            set(x, "shop_desc", string(shop, "shop_desc"));
            set(x, "self_shop", StubStore.bool(shop, "self_shop"));
        }
        set(x, "seller_user_sell_count", store.count("orders", o -> eq(o, "seller_uid", string(p, "seller_uid"))
                && integer(o, "order_status", -1) == 6));
        set(x, "img", p.has("imgs_small") ? p.get("imgs_small") : new JsonArray());
        List<JsonObject> st = store.select("product_subtypes", t -> eq(t, "game_id", string(p, "game_id")) && eq(t, "id", string(p, "product_subtype_id")));
        set(x, "channel_icon_url", st.isEmpty() ? "" : string(st.get(0), "icon"));
        return x;
    }

    /** A products row as the ProductInfoModel of its detail page: attributes to fill and comment counts. */
    static JsonObject productDetail(StubStore store, JsonObject p) {
        JsonObject x = productView(store, p);
        set(x, "attrs", p.has("attrs") ? p.get("attrs") : new JsonArray());
        List<JsonObject> comments = store.select("product_comments", c -> eq(c, "product_id", string(p, "product_id")));
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject c : comments) {
            JsonObject t = store.find("comment_tags", "tag_id", string(c, "tag_id"));
            counts.merge(string(t, "tag_name"), 1, Integer::sum);
        }
        JsonArray tags = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            tags.add(obj("tag_name", e.getKey(), "comment_count", e.getValue()));
        }
        set(x, "comment_tags", tags);
        JsonArray filters = new JsonArray();
        for (JsonObject pf : store.select("product_filters", null)) {
            String key = string(pf, "key");
            if (p.has(key)) {
                filters.add(obj("key", key, "value", string(p, key)));
            }
        }
        set(x, "filter_list", filters);
        set(x, "comment_total", comments.size());
        return x;
    }

    private static String attrName(JsonObject p, String id) {
        if (p.has("attrs") && p.get("attrs").isJsonArray()) {
            for (JsonElement a : p.getAsJsonArray("attrs")) {
                if (eq(a.getAsJsonObject(), "id", id)) {
                    return string(a.getAsJsonObject(), "key");
                }
            }
        }
        return id;
    }

    /** "O" + one more than the highest number among the order ids. */
    private static synchronized String nextOrderId(StubStore store) {
        int max = 30000;
        for (JsonObject o : store.select("orders", null)) {
            String id = string(o, "order_id").replaceAll("\\D", "");
            if (!id.isEmpty() && id.length() < 10) {
                max = Math.max(max, Integer.parseInt(id));
            }
        }
        return "O" + (max + 1);
    }

    private BuyActions() {
    }
}
