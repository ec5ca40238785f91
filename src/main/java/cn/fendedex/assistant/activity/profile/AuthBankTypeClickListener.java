/*
 * Routes a debounced tap to AuthActivity.onClick_selBankType; DebouncingOnClickListener calls
 * doClick for the first tap only until its debounce resets, so rapid repeats invoke the handler
 * once.
 */
package cn.fendedex.assistant.activity.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AuthBankTypeClickListener extends DebouncingOnClickListener {

    final AuthActivity$$ViewBinder binder;
    final AuthActivity activity;

    AuthBankTypeClickListener(AuthActivity$$ViewBinder binder, AuthActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick_selBankType(v);
    }
}
