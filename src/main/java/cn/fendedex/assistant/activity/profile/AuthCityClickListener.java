/*
 * Passes a debounced tap on to AuthActivity.onClick_selShi; taps repeated before ButterKnife's
 * debounce resets are dropped, so the activity's selector handler runs once per burst.
 */
package cn.fendedex.assistant.activity.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AuthCityClickListener extends DebouncingOnClickListener {

    final AuthActivity$$ViewBinder binder;
    final AuthActivity activity;

    AuthCityClickListener(AuthActivity$$ViewBinder binder, AuthActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick_selShi(v);
    }
}
