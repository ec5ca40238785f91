/*
 * A Runnable that shows one fixed toast message through AppHelper when it runs; it reads nothing
 * from the RechargeSdcFragment it keeps.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import cn.fendedex.assistant.AppHelper;

class RechargeSdcOutOfStockRunnable implements Runnable {
    final RechargeSdcFragment fragment;

    RechargeSdcOutOfStockRunnable(RechargeSdcFragment rechargesdcfragment) {
        fragment = rechargesdcfragment;
    }

    @Override
    public void run() {
        // The same escaped text appears in RechargeCzOutOfStockRunnable, so a wording change needs
        // to be made in both places.
        AppHelper.showToast("\u7F3A\u8D27\u4FE1\u606F\u5DF2\u53CD\u9988\u7ED9\u5BA2\u670D,\u5F53\u6709\u5546\u54C1\u4E0A\u67B6\u65F6\u4F1A\u7ED9\u60A8\u53D1\u9001\u6D88\u606F,\u8BF7\u7559\u610F\u63A5\u6536");
    }
}
