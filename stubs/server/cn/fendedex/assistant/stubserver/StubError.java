/*
 * Stand-in for the marketplace server (tests and the start command only): an error answer,
 * sent as {"code": code, "msg": msg, "data": null}.
 */
package cn.fendedex.assistant.stubserver;

public class StubError extends Exception {
    /** the service names no known action */
    public static final int UNKNOWN_ACTION = 1;
    /** a business rule refused the request (wrong password, bad code, ...) */
    public static final int FAILED = 2;
    /** missing parameter */
    public static final int BAD_PARAM = 3;
    /** login needed: missing, unknown or expired token (the app broadcasts TOKEN_EXPIRED for 500-599) */
    public static final int TOKEN_EXPIRED = 501;

    public final int code;

    public StubError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
