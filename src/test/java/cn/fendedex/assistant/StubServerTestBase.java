package cn.fendedex.assistant;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.fendedex.assistant.activity.profile.SettingsActivity;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.http.api.AccountApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.user.LoginModel;
import cn.fendedex.assistant.http.vo.param.homepage.UsercenterGridViewParam;
import cn.fendedex.assistant.stubserver.StubAction;
import cn.fendedex.assistant.stubserver.StubError;
import cn.fendedex.assistant.stubserver.StubServer;
import cn.fendedex.assistant.stubserver.StubStore;
import cn.fendedex.assistant.util.AlbumHelper;
import cn.fendedex.assistant.util.ImageUtil;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StoragePaths;
import cn.fendedex.assistant.util.UserCenterStatus;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

import bolts.Task;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the stand-in marketplace server (stubs/server).
 *
 * One stand-in runs for the whole test JVM on a free 127.0.0.1 port (one port, so URLs the app
 * keeps in static state stay valid from class to class); the JVM proxy properties point every
 * http:// URL the app names at it, and its store goes back to the seed data before each test.
 * Background work (bolts Task.BACKGROUND_EXECUTOR, plain threads) posts its results to the main
 * looper, which only runs when a test idles it: use {@link #waitFor}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTestBase {

    /** default time a test waits for background work */
    protected static final long TIMEOUT_MS = 30000;

    protected static StubServer server;

    @BeforeClass
    public static synchronized void startStubServer() throws IOException {
        if (server == null) {
            final StubServer started = StubServer.start();
            Runtime.getRuntime().addShutdownHook(new Thread(started::stop));
            server = started;
        }
        server.useAsHttpProxy();
    }

    @Before
    public void resetStubServer() throws IOException {
        startStubServer();
        server.reset();
    }

    /** the one json folder of every test's Application (see {@link #shareJsonFolder}) */
    private static File jsonFolder;

    /**
     * GameCache keeps the json folder of the first Application it saw (a static path), while the
     * requests write to the current one's: as in the app, where there is one Application, every
     * test's files/json is the same folder, emptied before each test.
     */
    @Before
    public void shareJsonFolder() throws IOException {
        if (jsonFolder == null) {
            jsonFolder = Files.createTempDirectory("app-json").toFile();
        }
        File json = new File(RuntimeEnvironment.getApplication().getFilesDir(), "json");
        for (File f : jsonFolder.listFiles()) {
            f.delete();
        }
        if (json.isDirectory() && !Files.isSymbolicLink(json.toPath())) {
            for (File f : json.listFiles()) {
                f.renameTo(new File(jsonFolder, f.getName()));
            }
            json.delete();
        }
        if (!json.exists()) {
            Files.createSymbolicLink(json.toPath(), jsonFolder.toPath());
        }
    }

    /**
     * The app's static state outlives a test: SharedPrefs keeps the preferences of the first
     * Application it saw, and the Me tab's counts are static. Each test starts logged out.
     */
    @Before
    public void resetAppState() throws Exception {
        Field f = SharedPrefs.class.getDeclaredField("preferences");
        f.setAccessible(true);
        f.set(null, null);
        for (Map<Integer, UsercenterGridViewParam> m : Arrays.asList(UserCenterStatus.orderStatusParams,
                UserCenterStatus.saleStatusParams, UserCenterStatus.tradeStatusParams)) {
            for (UsercenterGridViewParam p : m.values()) {
                p.setCount(0);
            }
        }
        SharedPrefs.clearUserInfo();
        // set once from the first test's external storage: the picked photos' copies go there
        StoragePaths.COMPRESSION_DIR = Environment.getExternalStorageDirectory() + StoragePaths.ASSISTANT_DIR + "compression/";
    }

    private static boolean decoderReady;

    /**
     * The album's BitmapCache decodes each thumbnail on a thread of its own. Robolectric's native
     * graphics look their JNI classes up once, on the first decodeFile, with the JNIEnv kept in one
     * global that every caller overwrites: parallel first decodes run that lookup with another
     * thread's JNIEnv, and the test JVM aborts (JniConstants: Class not found) or hangs.
     * The first decode happens here, on the test thread.
     */
    @Before
    public void firstDecodeOnTheTestThread() throws IOException {
        if (!decoderReady) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            File f = File.createTempFile("decode", ".png");
            Files.write(f.toPath(), png.toByteArray());
            BitmapFactory.decodeFile(f.getAbsolutePath());
            f.delete();
            decoderReady = true;
        }
    }

    /**
     * Lets the requests a test started finish and deliver their callbacks before the next test
     * begins, so that no late answer (a token check, a logout) lands in another test.
     */
    @After
    public void finishBackgroundWork() {
        ThreadPoolExecutor background = (ThreadPoolExecutor) Task.BACKGROUND_EXECUTOR;
        // short java.util.Timer delays first (the goods manager reloads 300 ms after a change):
        // run late, their request would carry a token the next test's reset has dropped
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("Timer-")
                && t.getState() != Thread.State.WAITING), 1000);
        waitFor(() -> background.getActiveCount() == 0, TIMEOUT_MS);
        ShadowLooper.idleMainLooper();
    }

    /** Stops the screens' code countdown threads (60 s, one message a second), so none posts into the next test. */
    @After
    public void stopCountdowns() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().startsWith("cn.fendedex.assistant.activity.") && e.getMethodName().equals("run")) {
                    t.interrupt();
                    t.join(1000);
                    break;
                }
            }
        }
    }

    /** The stand-in's store (tables, tokens, SMS codes, uploads). */
    protected static StubStore store() {
        return server.store();
    }

    /** The last SMS/voice code the stand-in sent to a mobile, or null. */
    protected static String smsCode(String mobile) {
        return server.lastSmsCode(mobile);
    }

    /**
     * Idles the main looper, with short sleeps in between, until the condition holds or the time
     * is up; returns the condition's last value. Call it on the test thread.
     */
    protected static boolean waitFor(Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (check(condition)) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return check(condition);
            }
        }
    }

    protected static boolean waitFor(Callable<Boolean> condition) {
        return waitFor(condition, TIMEOUT_MS);
    }

    /** {@link #waitFor} that fails the test with the message when the condition never holds. */
    protected static void waitUntil(String what, Callable<Boolean> condition) {
        if (!waitFor(condition, TIMEOUT_MS)) {
            fail("timed out waiting for " + what);
        }
    }

    /** Keeps idling the main looper for a while (lets pending background work land). */
    protected static void idleFor(long ms) {
        waitFor(() -> false, ms);
    }

    /** account.login through AccountApi; the model, or the server's message as an Exception. */
    protected static Object requestLogin(String mobile, String passwd) {
        final Object[] out = new Object[1];
        new AccountApi(new HttpCallback() {
            public void onSuccess(int code, Object data, Object... args) { out[0] = data; }
            public void onError(int code, Exception e, Object... args) { out[0] = e; }
            public void onRequestFinished(int code, Object... args) { }
        }).requestLogin(mobile, passwd);
        waitUntil("login", () -> out[0] != null);
        return out[0];
    }

    /** Logs in through AccountApi and saves the member info as LoginActivity does. */
    protected static void login(String mobile, String passwd) {
        Object answer = requestLogin(mobile, passwd);
        assertTrue("login refused: " + answer, answer instanceof LoginModel);
        LoginModel m = (LoginModel) answer;
        MemberInfo info = new MemberInfo();
        info.setUid(m.getUid());
        info.setToken(m.getToken());
        info.setNickname(m.getNickname());
        info.setMobile(m.getMobile());
        info.setSetPayPassword(m.isIs_set_pay_passwd());
        info.setPasswordQuestion(m.is_set_pwd_question());
        info.setQq(m.getQq());
        info.setHad_auth(m.isHad_auth());
        SharedPrefs.saveMemberInfo(info);
    }

    /** Logs a seed user in without a request: a token the stand-in issues, saved with the user's names. */
    protected static String loggedInAs(int uid) {
        JsonObject u = store().user(uid);
        MemberInfo info = new MemberInfo();
        info.setUid(uid);
        info.setToken(store().issueToken(uid));
        info.setNickname(StubStore.string(u, "nickname"));
        info.setMobile(StubStore.string(u, "mobile"));
        info.setQq(StubStore.string(u, "qq"));
        SharedPrefs.saveMemberInfo(info);
        return info.getToken();
    }

    /** Makes the activity the top task, as when the app is in the foreground. */
    protected static void inForeground(Class<? extends Activity> top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), top);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /** Opens the screen the activity started last, which must be of the given class. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(expected.getSimpleName() + " not started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    protected static SettingsActivity openSettings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Settings → the row; the screen it opens must be the expected one. */
    protected static <T extends Activity> T openFromSettings(int rowId, Class<T> expected) {
        SettingsActivity settings = openSettings();
        settings.findViewById(rowId).performClick();
        return follow(settings, expected);
    }

    /**
     * The pages a list screen asks the service for: the first, a pull-up's that fails, and the
     * next pull-up's. listId is the screen's pull-to-refresh list.
     */
    protected static List<Integer> pagesAroundAFailedPullUp(String service, Callable<Activity> open, int listId,
            String firstRow) throws Exception {
        StubAction answer = server.action(service);
        List<Integer> pages = new CopyOnWriteArrayList<>();
        server.register(service, r -> {
            pages.add(r.page());
            if (pages.size() == 2) {
                throw new StubError(StubError.FAILED, "网络不给力");
            }
            return answer.handle(r);
        });
        ShadowToast.reset();
        Activity list = open.call();
        waitUntil("the first page", () -> texts(list).contains(firstRow));
        PullToRefreshBase.OnRefreshListener2<?> pull = ReflectionHelpers.getField(
                list.findViewById(listId), "onRefreshListener2");
        pull.onPullUpToRefresh(null);
        waitUntil("the failure", () -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()));
        pull.onPullUpToRefresh(null);
        waitUntil("the next request", () -> pages.size() == 3);
        server.register(service, answer);
        return pages;
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Texts of the visible TextViews under the view (a view hidden hides its children; rows need not be attached). */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    /** Texts of the shown TextViews of the activity's window. */
    protected static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                collect(((ViewGroup) v).getChildAt(k), out);
            }
        }
    }

    /**
     * The device's media store as the album reads it: the photos the test put in with
     * {@link #photoInAlbum}, each in its bucket.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /** bucket and path of each photo */
        static final List<String[]> PHOTOS = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.getPath().contains("thumbnails")) {
                return c;
            }
            for (int k = 0; k < PHOTOS.size(); k++) {
                Object[] row = new Object[projection.length];
                for (int j = 0; j < projection.length; j++) {
                    switch (projection[j]) {
                        case MediaStore.Images.Media._ID:
                            row[j] = String.valueOf(k + 1);
                            break;
                        case MediaStore.Images.Media.BUCKET_ID:
                        case MediaStore.Images.Media.BUCKET_DISPLAY_NAME:
                            row[j] = PHOTOS.get(k)[0];
                            break;
                        case MediaStore.Images.Media.DATA:
                            row[j] = PHOTOS.get(k)[1];
                            break;
                        default:
                    }
                }
                c.addRow(row);
            }
            return c;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * An empty album: the media store above, and no picked photos left by another test (the
     * picker's selection and the album reader's resolver are static).
     */
    @Before
    public void emptyAlbum() {
        MediaStoreProvider.PHOTOS.clear();
        ImageUtil.pathList.clear();
        ImageUtil.urlList.clear();
        ReflectionHelpers.setStaticField(AlbumHelper.class, "instance", null);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** Draws a photo to external storage's dir/name and lists it in the media store's bucket; its path. */
    protected static String photoInAlbum(String bucket, String dir, String name, int color) throws IOException {
        File d = new File(Environment.getExternalStorageDirectory(), dir);
        d.mkdirs();
        File f = new File(d, name);
        Bitmap b = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreProvider.PHOTOS.add(new String[]{bucket, f.getAbsolutePath()});
        return f.getAbsolutePath();
    }

    private static boolean check(Callable<Boolean> condition) {
        try {
            Boolean b = condition.call();
            return b != null && b;
        } catch (Exception e) {
            return false;
        }
    }
}
