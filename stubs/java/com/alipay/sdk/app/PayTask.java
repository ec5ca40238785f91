/* Stand-in for the Alipay SDK (not served by any registry): PayTask, which runs a payment
 * synchronously on the caller's (worker) thread and returns the outcome as
 * resultStatus={..};memo={..};result={..}. Alipay is not installed here, so the outcome is 6001
 * (cancelled by the user). Only a test may change the answer, through the package-private field
 * below, from code placed in this package under src/test/java; main code never sets it. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Test hook: the string every payment returns; 9000 in resultStatus means paid. */
    static String answer = "resultStatus={6001};memo={操作已经取消。};result={}";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** @param orderInfo the signed order string from the server */
    public String pay(String orderInfo) {
        return answer;
    }
}
