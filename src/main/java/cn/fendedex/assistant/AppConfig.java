/*
 * Compile-time build constants; as static final primitives and strings, their values are inlined
 * wherever other code reads them.
 */
package cn.fendedex.assistant;

public final class AppConfig {

    public static final boolean DEBUG_MODE = false;

    public static final String APP_ID = "cn.ltapp.zh.dy";
    public static final String BUILD_TYPE = "release";
    public static final String PLATFORM_ID = "";

    public static final int BUILD_NUMBER = 62;

    public static final String VERSION_NAME = "1.0.1";

}
