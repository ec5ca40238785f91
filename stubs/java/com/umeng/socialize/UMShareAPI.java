/* Stand-in for the UMeng share SDK (not served by any registry): UMShareAPI, the entry that
 * receives activity results of share flows. No share client is installed here, so no flow is
 * ever pending and results pass through untouched. */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    /** The one shared instance. */
    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Hands a result to the pending share flow; there is none, so nothing happens. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
