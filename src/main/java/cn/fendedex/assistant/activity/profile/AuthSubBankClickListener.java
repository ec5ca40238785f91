/*
 * Routes a debounced tap to AuthActivity.onClick_selSubBank; ButterKnife's
 * DebouncingOnClickListener drops taps repeated before its debounce resets, so the selector
 * handler runs once per burst.
 */
package cn.fendedex.assistant.activity.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AuthSubBankClickListener extends DebouncingOnClickListener {

    final AuthActivity$$ViewBinder binder;
    final AuthActivity activity;

    AuthSubBankClickListener(AuthActivity$$ViewBinder binder, AuthActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick_selSubBank(v);
    }
}
