/*
 * Runs the device validator library against the stub server, both through ZAgent.init with a
 * callback that reports the id and through IdStore's load-or-create logic on a ZA.dat in a
 * temporary folder. SdkConfig.dirs is the static that points the id file at that folder, so the
 * test that sets it relies on the @After reset.
 */
package cn.fendedex.assistant.validator;

import android.content.Context;

import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.stubserver.StubServer;
import cn.fendedex.zeus.validatorsdk.IInitCallback;
import cn.fendedex.zeus.validatorsdk.ZAgent;
import cn.fendedex.zeus.validatorsdk.codec.Hasher;
import cn.fendedex.zeus.validatorsdk.storage.FileUtils;
import cn.fendedex.zeus.validatorsdk.storage.IdStore;
import cn.fendedex.zeus.validatorsdk.storage.SdkConfig;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The device validator library (cn.fendedex.zeus.validatorsdk) against the stand-in (path /za):
 * the README's example caller of ZAgent.init, and the device id's checksum.
 */
public class ValidatorTest extends StubServerTestBase {

    /** any http:// host reaches the stand-in through the proxy properties */
    private static final String API_URL = "http://zeus.example/za";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void forgetIdDirs() {
        // SdkConfig.dirs is static; clearing it keeps the temporary folder, which JUnit deletes
        // after each test, from reaching later tests.
        SdkConfig.dirs = null;
    }

    /**
     * The README's example: ZAgent.init, then print the id and isNewDevice(). Returns what it
     * printed, "fail" when the library called fail().
     */
    private static String runExample(Context context, String apiUrl) throws InterruptedException {
        // Capacity 1: the first callback is the answer, and a second one arriving before poll
        // would make add throw.
        final BlockingQueue<String> printed = new ArrayBlockingQueue<>(1);
        ZAgent.init(context, apiUrl, new IInitCallback() {
            public void succ(String id) {
                String line = "id " + id + ", new device: " + ZAgent.isNewDevice();
                System.out.println(line);
                printed.add(line);
            }

            public void fail() {
                System.out.println("fail");
                printed.add("fail");
            }
        });
        // Waits at most TIMEOUT_MS for either callback; null means neither succ nor fail ran in
        // time.
        String line = printed.poll(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        assertTrue("no callback", line != null);
        return line;
    }

    @Test
    public void initGivesTheSameIdAndIsNewOnlyTheFirstTime() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String first = runExample(app, API_URL);
        assertTrue(first, first.matches("id [0-9a-f]{32}-\\d+, new device: true"));
        // Cuts between the leading 'id ' and the comma, leaving the 32 hex characters, the dash
        // and the digits.
        String id = first.substring(3, first.indexOf(','));
        assertEquals(id, store().table("za_devices").get(0).get("zaid").getAsString());

        // A second init returns the same id, reports the device as known, and adds no second row
        // to za_devices.
        assertEquals("id " + id + ", new device: false", runExample(app, API_URL));
        assertEquals(1, store().table("za_devices").size());
    }

    @Test
    public void initFailsWithTheStandInDown() throws Exception {
        // Starting and at once stopping a server gives a base URL with nothing listening, so the
        // request fails and fail() runs.
        StubServer down = StubServer.start();
        down.stop();
        assertEquals("fail", runExample(RuntimeEnvironment.getApplication(), down.baseUrl() + "/za"));
    }

    /** A new id goes to ZA.dat too; an id is kept (ZA.dat first, then the prefs) only while its CRC32 part matches. */
    @Test
    public void idIsKeptOnlyWhileItsChecksumHolds() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SdkConfig.init(app, API_URL);
        // Set after init so ZA.dat is read and written in the temporary folder.
        SdkConfig.dirs = Collections.singletonList(tmp.getRoot().getPath());
        File dat = new File(tmp.getRoot(), "ZA.dat");
        String key = "ZA_ID" + Hasher.hash(app.getPackageName());
        // An id here is a prefix, a dash and the decimal CRC32 of that prefix, as the split check
        // further down confirms for a new id.
        String kept = "abc-" + crc32("abc");

        String first = IdStore.loadOrCreateId();
        assertEquals(key + "=" + first + "\n", FileUtils.readFile(dat));

        FileUtils.writeFile(dat, key + "=" + kept + "\n");
        assertEquals(kept, IdStore.loadOrCreateId());

        // A broken checksum in ZA.dat is passed over and kept still comes back, from the prefs
        // that the method comment names as the fallback.
        FileUtils.writeFile(dat, key + "=abc-123\n");
        assertEquals(kept, IdStore.loadOrCreateId());

        // With both the file copy and the prefs copy broken, a new id is made and written back to
        // ZA.dat.
        app.getSharedPreferences("ZA", 0).edit().putString(key, "abc-123").commit();
        String fresh = IdStore.loadOrCreateId();
        assertNotEquals(kept, fresh);
        String[] parts = fresh.split("-");
        assertEquals(crc32(parts[0]), parts[1]);
        assertEquals(key + "=" + fresh + "\n", FileUtils.readFile(dat));

        // other apps' ids come first, so this app's stands past the first 1024 characters
        StringBuilder others = new StringBuilder();
        // Lines for 0-9 take 15 characters and lines for 10-99 take 17, so the 100 lines fill
        // 10*15 + 90*17 = 1680 characters before this app's key.
        for (int i = 0; i < 100; i++) {
            others.append("ZA_ID").append(i).append("=other-").append(i).append("\n");
        }
        FileUtils.writeFile(dat, others + key + "=" + kept + "\n");
        assertEquals(kept, IdStore.loadOrCreateId());
    }

    /**
     * Decimal form of the unsigned 32-bit CRC of the string's bytes in the default charset,
     * matching the part of an id after the dash.
     */
    private static String crc32(String s) {
        CRC32 crc = new CRC32();
        crc.update(s.getBytes());
        return String.valueOf(crc.getValue());
    }
}
