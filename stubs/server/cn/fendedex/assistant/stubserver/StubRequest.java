/*
 * Stand-in for the marketplace server (tests and the start command only): one decoded action
 * request {"service", "extInfo": {"token"}, "client": {...}, "data": {...}, "id"}.
 */
package cn.fendedex.assistant.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class StubRequest {
    public final String service;
    public final JsonObject data;
    public final JsonObject client;
    public final String token;
    public final StubStore store;

    StubRequest(JsonObject body, StubStore store) {
        this.store = store;
        this.service = StubStore.string(body, "service");
        this.data = body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : new JsonObject();
        this.client = body.has("client") && body.get("client").isJsonObject() ? body.getAsJsonObject("client") : new JsonObject();
        JsonObject ext = body.has("extInfo") && body.get("extInfo").isJsonObject() ? body.getAsJsonObject("extInfo") : new JsonObject();
        this.token = StubStore.string(ext, "token");
    }

    /** A data field as text ("" when absent or null). */
    public String str(String key) {
        return StubStore.string(data, key);
    }

    /** A required data field. */
    public String need(String key) throws StubError {
        String v = str(key);
        if (v.isEmpty()) {
            throw new StubError(StubError.BAD_PARAM, "缺少参数" + key);
        }
        return v;
    }

    public int num(String key, int def) {
        return StubStore.integer(data, key, def);
    }

    public boolean has(String key) {
        return !str(key).isEmpty();
    }

    /** A list field of the data as strings (empty when absent). */
    public List<String> list(String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = data.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) {
                out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
            }
        }
        return out;
    }

    /** 1-based page number from whichever paging field the param uses. */
    public int page() {
        for (String k : new String[]{"page", "page_no", "start_no", "page_index", "page_num"}) {
            if (has(k)) {
                return num(k, 1);
            }
        }
        return 1;
    }

    public int pageSize(int def) {
        return num("page_size", def);
    }

    /** One page of rows, by the request's page fields. */
    public <T> List<T> page(List<T> rows, int defaultSize) {
        return StubStore.page(rows, page(), pageSize(defaultSize));
    }

    /** The logged-in user or null. */
    public JsonObject userOrNull() {
        int uid = store.uidOfToken(token);
        return uid > 0 ? store.user(uid) : null;
    }

    /** The logged-in user; a missing, unknown or expired token answers code 501. */
    public JsonObject user() throws StubError {
        return StubStore.existing(userOrNull(), StubError.TOKEN_EXPIRED, "登录已过期，请重新登录");
    }

    public int uid() throws StubError {
        return StubStore.integer(user(), "uid", 0);
    }
}
