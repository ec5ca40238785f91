/*
 * Exercises the HTTP layer directly: ClientApi's init call, FendedexHttpService.submit with an
 * action name, a param object and a model class, failure and token-expiry handling, and
 * BaseService.validateMessage. Recorder keeps whatever the callbacks receive. await polls until
 * onRequestFinished has run, so each test reads result or error only after its request is over.
 */
package cn.fendedex.assistant.http;

import android.app.Application;
import android.content.Intent;

import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.http.api.ClientApi;
import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.http.base.BaseService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.user.LoginModel;
import cn.fendedex.assistant.http.vo.model.user.UserInfoModel;
import cn.fendedex.assistant.http.vo.param.user.GetUserInfoParam;
import cn.fendedex.assistant.http.vo.param.user.LoginParam;
import cn.fendedex.assistant.util.SharedPrefs;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The client's start-up handshake and the action protocol, against the stand-in server.
 */
public class ProtocolTest extends StubServerTestBase {

    /** Records what the dispatcher hands back on the UI thread. */
    static class Recorder implements HttpCallback {
        /**
         * Each field is written by one callback, and tests read them only after await returns.
         */
        Object result;
        Exception error;
        boolean finished;

        @Override
        public void onSuccess(int taskId, Object result, Object... params) {
            this.result = result;
        }

        @Override
        public void onError(int taskId, Exception e, Object... params) {
            this.error = e;
        }

        @Override
        public void onRequestFinished(int taskId, Object... params) {
            finished = true;
        }
    }

    /**
     * Blocks until onRequestFinished has set finished; it does not look at result or error.
     */
    private static void await(Recorder recorder) {
        waitUntil("the request to finish", () -> recorder.finished);
    }

    @Test
    public void initFetchesUrlsConfigAndSi() {
        Recorder recorder = new Recorder();
        // requestInit stores URLs and a flag in SharedPrefs, and each stored URL is checked as the
        // server's base URL plus a path.
        new ClientApi(recorder).requestInit();
        await(recorder);

        // Init reports success with Boolean.TRUE rather than a model.
        assertEquals(Boolean.TRUE, recorder.result);
        assertEquals(server.baseUrl() + "/api", SharedPrefs.getServerUrl());
        assertEquals(server.baseUrl() + "/cfg", SharedPrefs.getCfgUrl());
        // hasSi only says that a value is stored; its content is not checked.
        assertTrue(SharedPrefs.hasSi());
        assertEquals(server.baseUrl() + "/upload", SharedPrefs.getImageServerUrl());
    }

    @Test
    public void actionRoundTripDecodesIntoModel() {
        // no server URL is stored yet: the first request fetches it and then posts to it
        Recorder recorder = new Recorder();
        LoginParam param = new LoginParam();
        param.setMobile("13800000001");
        param.setPasswd("abc123");
        param.setType("mobile");
        // submit takes the action name, its param and the class the answer's data is decoded into,
        // so the result is cast to LoginModel.
        new FendedexHttpService(recorder).submit("account.login", param, LoginModel.class);
        await(recorder);

        assertEquals(null, recorder.error);
        LoginModel model = (LoginModel) recorder.result;
        assertEquals(10001, model.getUid());
        assertFalse(model.getToken().isEmpty());
    }

    @Test
    public void nonZeroCodeReachesFailureWithServerMessage() {
        Recorder recorder = new Recorder();
        new FendedexHttpService(recorder).submit("no.such_action", new BaseParam(), LoginModel.class);
        await(recorder);

        // An unknown action fails with result left null. Its error holds the server's own message;
        // a JSON parsing failure would instead start with org.json.
        assertEquals(null, recorder.result);
        assertTrue(recorder.error.getMessage(), recorder.error.getMessage().length() > 0);
        assertFalse(recorder.error.getMessage().startsWith("org.json"));
    }

    @Test
    public void expiredTokenCodeBroadcastsTokenExpired() {
        // the app is in the foreground when its token runs out
        Application app = RuntimeEnvironment.getApplication();
        // MainActivity is marked as in the foreground, and the expiry handling is then expected to
        // start LoginActivity over it, as the last assertion checks.
        inForeground(MainActivity.class);
        Recorder recorder = new Recorder();
        GetUserInfoParam param = new GetUserInfoParam();
        param.setUid(10001);
        // The user-info request is sent with no login in this test, and it is expected to come
        // back as an expired token.
        new FendedexHttpService(recorder).submit("account.get_userinfo", param, UserInfoModel.class);
        await(recorder);

        assertTrue(recorder.error != null);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        boolean expired = false;
        for (Intent intent : sent) {
            // The |= keeps expired true once any broadcast matches, so other broadcasts and their
            // order do not matter.
            expired |= "cn.fendedex.assistant.action.TOKEN_EXPIRED".equals(intent.getAction());
        }
        assertTrue(expired);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void validateMessageRules() throws Exception {
        // An empty string, an empty object with spaces around it, and an array each give false
        // without throwing.
        assertFalse(BaseService.validateMessage(""));
        assertFalse(BaseService.validateMessage(" {} "));
        assertFalse(BaseService.validateMessage("[]"));
        // Code 0 with a msg and a data object is the valid shape.
        assertTrue(BaseService.validateMessage("{\"code\":0,\"msg\":\"\",\"data\":{}}"));
        try {
            // A non-zero code throws with the msg field as its message. fail() throws an
            // AssertionError, which is an Error and so is not swallowed by the catch of Exception;
            // a missing throw still fails the test.
            BaseService.validateMessage("{\"code\":3,\"msg\":\"缺少参数\"}");
            fail();
        } catch (Exception e) {
            assertEquals("缺少参数", e.getMessage());
        }
    }
}
