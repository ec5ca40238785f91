/*
 * Stand-in for the marketplace server (tests and the start command only): its in-memory store.
 * Tables are loaded from the JSON seed files in stubs/server/data/ ({base} in a value becomes
 * the stand-in's own http://127.0.0.1:<port>); actions read and change them.
 */
package cn.fendedex.assistant.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class StubStore {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final File dataDir;
    private final String base;

    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
    /** data/config.json: app_config (the cfg URL answer), homepage settings, ... */
    public JsonObject config;

    /** token -> uid; expiry per token in millis */
    final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    final Map<String, Long> tokenExpiry = new ConcurrentHashMap<>();
    /** mobile|vcode_type -> last code issued; and the send log (mobile, reason, code, type, time) */
    final Map<String, String> vcodes = new ConcurrentHashMap<>();
    public final List<JsonObject> smsLog = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** clients that called app.init (si, device_id, ai, ve_code, ...) */
    public final List<JsonObject> clients = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** jpush reg id bindings (reg_id, uid, si) */
    public final List<JsonObject> jpushBindings = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** form posts to log_upload_url (type, msg) */
    public final List<Map<String, String>> uploadedLogs = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** uploaded and served files: name -> bytes */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** answer of server_maintenance_notice.jsp: 0 normal, 10 maintenance, 20 notice */
    public volatile int maintenanceCode = 0;
    public volatile String maintenanceMsg = "";

    public StubStore(File dataDir, String base) {
        this.dataDir = dataDir;
        this.base = base;
        reload();
    }

    /** Back to the seed data: every table, token, code and upload is dropped. */
    public synchronized void reload() {
        tables.clear();
        tokens.clear();
        tokenExpiry.clear();
        vcodes.clear();
        smsLog.clear();
        clients.clear();
        jpushBindings.clear();
        uploadedLogs.clear();
        files.clear();
        maintenanceCode = 0;
        maintenanceMsg = "";
        config = readJson("config.json").getAsJsonObject();
        // every data/*.json but config.json is a table (one JSON array each, file name = table name)
        for (String f : dataDir.list((d, n) -> n.endsWith(".json") && !n.equals("config.json"))) {
            String t = f.substring(0, f.length() - 5);
            List<JsonObject> rows = Collections.synchronizedList(new ArrayList<JsonObject>());
            for (JsonElement e : readJson(t + ".json").getAsJsonArray()) {
                rows.add(e.getAsJsonObject());
            }
            tables.put(t, rows);
        }
    }

    private JsonElement readJson(String name) {
        try {
            String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
            return JsonParser.parseString(text.replace("{base}", base));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in seed file missing: " + new File(dataDir, name), e);
        }
    }

    public String base() {
        return base;
    }

    // ---------------------------------------------------------------- tables

    /** The live rows of a table (an unknown name creates an empty table). */
    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = Collections.synchronizedList(new ArrayList<JsonObject>());
            tables.put(name, rows);
        }
        return rows;
    }

    /** Rows of a table that pass the filter, in table order (a copy). */
    public List<JsonObject> select(String table, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (table(table)) {
            for (JsonObject row : table(table)) {
                if (filter == null || filter.test(row)) {
                    out.add(row);
                }
            }
        }
        return out;
    }

    /** The row, or a StubError with the code and message when there is none. */
    public static JsonObject existing(JsonObject row, int code, String msg) throws StubError {
        if (row == null) {
            throw new StubError(code, msg);
        }
        return row;
    }

    /** First row whose field equals the value (compared as text), or null. */
    public JsonObject find(String table, String field, Object value) {
        List<JsonObject> rows = select(table, r -> eq(r, field, value));
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int count(String table, Predicate<JsonObject> filter) {
        return select(table, filter).size();
    }

    public void insert(String table, JsonObject row) {
        table(table).add(row);
    }

    /** Next integer id for a table's numeric id field (max + 1, at least start). */
    public synchronized int nextId(String table, String field, int start) {
        int max = start - 1;
        for (JsonObject r : select(table, null)) {
            max = Math.max(max, integer(r, field, 0));
        }
        return max + 1;
    }

    public JsonObject user(int uid) {
        return find("users", "uid", uid);
    }

    public JsonObject userByMobile(String mobile) {
        return mobile == null || mobile.isEmpty() ? null : find("users", "mobile", mobile);
    }

    public JsonObject game(String gameId) {
        return find("games", "game_id", gameId);
    }

    // ---------------------------------------------------------------- tokens

    /** Issues a new login token for a user (as login/register do). */
    public String issueToken(int uid) {
        String token = randomHex(16);
        tokens.put(token, uid);
        tokenExpiry.put(token, System.currentTimeMillis() + tokenValidMillis());
        return token;
    }

    /** uid of a valid token, or 0 (empty, unknown or expired token). */
    public int uidOfToken(String token) {
        if (token == null || token.isEmpty() || !tokens.containsKey(token)) {
            return 0;
        }
        Long exp = tokenExpiry.get(token);
        if (exp != null && exp < System.currentTimeMillis()) {
            return 0;
        }
        return tokens.get(token);
    }

    /** Moves a valid token's expiry forward (account.check_token_and_prolong_expired). */
    public void prolongToken(String token) {
        if (tokens.containsKey(token)) {
            tokenExpiry.put(token, System.currentTimeMillis() + tokenValidMillis());
        }
    }

    /** Makes a token expired, so actions that need a login answer code 5xx. */
    public void expireToken(String token) {
        if (tokens.containsKey(token)) {
            tokenExpiry.put(token, 0L);
        }
    }

    private long tokenValidMillis() {
        return integer(config, "token_valid_days", 30) * 24L * 3600 * 1000;
    }

    // ---------------------------------------------------------------- verification codes

    /** Issues a random 6-digit code for a mobile (vcodeType 0 SMS, 1 voice) and logs it. */
    public String issueVcode(String mobile, String reason, int vcodeType) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        vcodes.put(mobile + "|" + vcodeType, code + "|" + (System.currentTimeMillis()
                + integer(config, "vcode_valid_minutes", 10) * 60000L));
        smsLog.add(obj("mobile", mobile, "reason", reason, "code", code, "vcode_type", vcodeType, "time", now()));
        System.out.println("[stub-server] " + (vcodeType == 1 ? "voice" : "SMS") + " code for " + mobile
                + " (" + reason + "): " + code);
        return code;
    }

    /** The last code sent to a mobile (either channel), or null. */
    public String lastVcode(String mobile) {
        synchronized (smsLog) {
            for (int k = smsLog.size() - 1; k >= 0; k--) {
                if (mobile.equals(string(smsLog.get(k), "mobile"))) {
                    return string(smsLog.get(k), "code");
                }
            }
        }
        return null;
    }

    /** Checks and, when it matches, uses up a code. */
    public boolean consumeVcode(String mobile, int vcodeType, String code) {
        String v = vcodes.get(mobile + "|" + vcodeType);
        if (v == null || code == null) {
            return false;
        }
        String[] parts = v.split("\\|");
        if (!parts[0].equals(code) || Long.parseLong(parts[1]) < System.currentTimeMillis()) {
            return false;
        }
        vcodes.remove(mobile + "|" + vcodeType);
        return true;
    }

    // ---------------------------------------------------------------- JSON helpers

    /** {k1: v1, k2: v2, ...}; values go through Gson. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            o.add((String) kv[k], json(kv[k + 1]));
        }
        return o;
    }

    public static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        return GSON.toJsonTree(v);
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(r);
        }
        return a;
    }

    /** A copy of the row holding only the named fields (absent fields are left out). */
    public static JsonObject pick(JsonObject row, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (row.has(k)) {
                o.add(k, row.get(k).deepCopy());
            }
        }
        return o;
    }

    public static JsonArray pickAll(List<JsonObject> rows, String... keys) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(pick(r, keys));
        }
        return a;
    }

    public static String string(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int integer(JsonObject o, String k, int def) {
        try {
            String v = string(o, k);
            return v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static double decimal(JsonObject o, String k) {
        try {
            String v = string(o, k);
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean bool(JsonObject o, String k) {
        String v = string(o, k);
        return "true".equals(v) || "1".equals(v);
    }

    public static boolean eq(JsonObject row, String field, Object value) {
        if (value == null || !row.has(field) || row.get(field).isJsonNull()) {
            return false;
        }
        String a = string(row, field);
        String b = value instanceof JsonElement ? ((JsonElement) value).getAsString() : String.valueOf(value);
        if (a.equals(b)) {
            return true;
        }
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static void set(JsonObject row, String k, Object v) {
        row.add(k, json(v));
    }

    /** Sorts rows by a numeric field, highest first. */
    public static List<JsonObject> byWeight(List<JsonObject> rows, String field) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingDouble((JsonObject r) -> decimal(r, field)).reversed());
        return out;
    }

    /** One page of rows: page is 1-based; pageSize <= 0 returns everything. */
    public static <T> List<T> page(List<T> rows, int page, int pageSize) {
        if (pageSize <= 0) {
            return rows;
        }
        int from = Math.max(0, (Math.max(page, 1) - 1) * pageSize);
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    /** Groups rows by a key, keeping first-seen order. */
    public static Map<String, List<JsonObject>> group(List<JsonObject> rows, java.util.function.Function<JsonObject, String> key) {
        Map<String, List<JsonObject>> m = new LinkedHashMap<>();
        for (JsonObject r : rows) {
            m.computeIfAbsent(key.apply(r), x -> new ArrayList<>()).add(r);
        }
        return m;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** True when now lies within [start_time, end_time] (an empty bound is open). */
    public static boolean active(JsonObject row) {
        String now = now();
        String start = string(row, "start_time");
        String end = string(row, "end_time");
        return (start.isEmpty() || start.compareTo(now) <= 0) && (end.isEmpty() || end.compareTo(now) >= 0);
    }

    public static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
