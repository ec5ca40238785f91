package com.alipay.sdk.app;

/** Test-side hook on the Alipay stand-in: sets what PayTask.pay answers, and puts back the default. */
public final class PayTaskAnswer {

    private static final String CANCELLED = PayTask.answer;

    public static void set(String answer) {
        PayTask.answer = answer;
    }

    public static void reset() {
        PayTask.answer = CANCELLED;
    }
}
