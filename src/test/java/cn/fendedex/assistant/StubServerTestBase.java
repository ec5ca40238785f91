package cn.fendedex.assistant;

import cn.fendedex.assistant.stubserver.StubServer;
import cn.fendedex.assistant.stubserver.StubStore;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.fail;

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
    protected static final long TIMEOUT_MS = 10000;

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

    private static boolean check(Callable<Boolean> condition) {
        try {
            Boolean b = condition.call();
            return b != null && b;
        } catch (Exception e) {
            return false;
        }
    }
}
