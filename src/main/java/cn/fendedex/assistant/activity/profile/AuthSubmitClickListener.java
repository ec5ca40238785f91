/*
 * Forwards a debounced click on the auth screen to AuthActivity.onClick_submit; the base class
 * merges rapid repeat taps, and binder is kept but unused.
 */
package cn.fendedex.assistant.activity.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AuthSubmitClickListener extends DebouncingOnClickListener {
  final AuthActivity$$ViewBinder binder;
  final AuthActivity target;
  AuthSubmitClickListener(AuthActivity$$ViewBinder binder, AuthActivity target) {
    super();
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClick_submit(view);
  }
}
