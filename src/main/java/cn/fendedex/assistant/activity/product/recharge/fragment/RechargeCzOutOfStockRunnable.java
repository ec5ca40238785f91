/*
 * A Runnable that shows one fixed toast message through AppHelper when it runs; it reads nothing
 * from the RechargeCzFragment it keeps.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import cn.fendedex.assistant.AppHelper;

class RechargeCzOutOfStockRunnable implements Runnable
{
    final RechargeCzFragment fragment;
    
    RechargeCzOutOfStockRunnable(final RechargeCzFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        // The same escaped text appears in RechargeSdcOutOfStockRunnable, so a wording change
        // needs to be made in both places.
        AppHelper.showToast("\u7f3a\u8d27\u4fe1\u606f\u5df2\u53cd\u9988\u7ed9\u5ba2\u670d,\u5f53\u6709\u5546\u54c1\u4e0a\u67b6\u65f6\u4f1a\u7ed9\u60a8\u53d1\u9001\u6d88\u606f,\u8bf7\u7559\u610f\u63a5\u6536");
    }
}
