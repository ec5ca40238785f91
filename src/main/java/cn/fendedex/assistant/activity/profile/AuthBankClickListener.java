/*
 * Forwards a tap on the bank selector to AuthActivity.onClick_selBank through ButterKnife's
 * DebouncingOnClickListener, which drops extra taps that arrive before its debounce resets.
 */
package cn.fendedex.assistant.activity.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AuthBankClickListener extends DebouncingOnClickListener {

    final AuthActivity$$ViewBinder binder;
    final AuthActivity activity;

    AuthBankClickListener(AuthActivity$$ViewBinder binder, AuthActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick_selBank(v);
    }
}
