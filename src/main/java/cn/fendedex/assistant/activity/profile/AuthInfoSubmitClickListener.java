/*
 * Forwards a debounced click to AuthInfoActivity.onClick_submit; the ButterKnife base class
 * collapses rapid repeat taps into one, and the binder is stored but unused.
 */
package cn.fendedex.assistant.activity.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AuthInfoSubmitClickListener extends DebouncingOnClickListener {
  final AuthInfoActivity$$ViewBinder binder;
  final AuthInfoActivity target;
  AuthInfoSubmitClickListener(AuthInfoActivity$$ViewBinder binder, AuthInfoActivity target) {
    super();
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClick_submit(view);
  }
}
