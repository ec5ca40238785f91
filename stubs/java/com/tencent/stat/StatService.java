/* Stand-in for the Tencent MTA statistics SDK (not served by any registry): StatService. Nothing
 * is recorded or sent. */
package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

public class StatService {

    public static void trackCustomEvent(Context context, String eventId, String... args) {
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
