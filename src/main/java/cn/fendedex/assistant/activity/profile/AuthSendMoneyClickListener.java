/*
 * Forwards a debounced tap to AuthActivity.onClick_sendMoney; DebouncingOnClickListener drops
 * repeat taps until its debounce resets, so a quick double tap triggers the handler once.
 */
package cn.fendedex.assistant.activity.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AuthSendMoneyClickListener extends DebouncingOnClickListener {

    final AuthActivity$$ViewBinder binder;
    final AuthActivity activity;

    AuthSendMoneyClickListener(AuthActivity$$ViewBinder binder, AuthActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick_sendMoney(v);
    }
}
