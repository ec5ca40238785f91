package cn.fendedex.assistant;

public final class PermissionConstants {

    /**
     * Prefix cn.fendedex.shouyoubao differs from both APP_ID and this package.
     */
    public static final class Permissions {
        public static final String TOKEN_EXPIRED_PERMISSION = "cn.fendedex.shouyoubao.permission.TOKEN_EXPIRED";
        public static final String JPUSH_MESSAGE_PERMISSION = "cn.fendedex.shouyoubao.permission.JPUSH_MESSAGE";
    }

}
