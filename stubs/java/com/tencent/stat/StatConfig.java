/* Stand-in for the Tencent MTA statistics SDK (not served by any registry): StatConfig. No crash
 * report is collected. */
package com.tencent.stat;

import android.content.Context;

public class StatConfig {

    public static void initNativeCrashReport(Context context, String tombDirectoryPath) {
    }
}
