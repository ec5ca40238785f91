/*
 * Forwards a click to AuthInfoActivity.onClick_modify; ButterKnife's DebouncingOnClickListener
 * drops further taps that arrive in quick succession before calling doClick.
 */
package cn.fendedex.assistant.activity.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AuthInfoModifyClickListener extends DebouncingOnClickListener {
  final AuthInfoActivity$$ViewBinder binder;
  final AuthInfoActivity target;

  AuthInfoModifyClickListener(AuthInfoActivity$$ViewBinder binder, AuthInfoActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onClick_modify(view);
  }
}
