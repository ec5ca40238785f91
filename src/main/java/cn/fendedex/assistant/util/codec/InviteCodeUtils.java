/*
 * Turns a user id into an invite code by writing it in base 36 and uppercasing it, so 100 gives
 * "2S" and -100 gives "-2S".
 */
package cn.fendedex.assistant.util.codec;

public class InviteCodeUtils {

    /**
     * 邀请码：uid的36进制大写形式
     */
    public static String encode(int uid) {
        return Integer.toString(uid, 36).toUpperCase();
    }
}
