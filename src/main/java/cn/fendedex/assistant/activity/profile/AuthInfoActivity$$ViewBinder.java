/*
 * Uses ButterKnife to bind AuthInfoActivity's views: bind looks up each id in source, casts it
 * into the matching target field, and attaches click listeners that forward to the activity's
 * handler methods. The findRequiredView calls fail if the layout lacks any of these ids. unbind
 * clears the same six fields so that the activity no longer holds the views.
 */
package cn.fendedex.assistant.activity.profile;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.fendedex.assistant.R;

public class AuthInfoActivity$$ViewBinder<T extends AuthInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.tv_real_name, "field 'tvRealName'");
    target.tvRealName = finder.castView(view, R.id.tv_real_name, "field 'tvRealName'");
    view = finder.findRequiredView(source, R.id.tv_id_num, "field 'tvIdNum'");
    target.tvIdNum = finder.castView(view, R.id.tv_id_num, "field 'tvIdNum'");
    // The same looked-up view is both stored in the field and given a listener. Each click
    // forwards to onClick_submit on the bound target.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick_submit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onClick_submit(v);
        }
      });
    // This mirrors the submit button: the view gets the btnModify field, and each click forwards
    // to onClick_modify.
    view = finder.findRequiredView(source, R.id.btn_modify, "field 'btnModify' and method 'onClick_modify'");
    target.btnModify = finder.castView(view, R.id.btn_modify, "field 'btnModify'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onClick_modify(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
  }

  /**
   * Clears only the fields; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvBankName = null;
    target.tvRealName = null;
    target.tvIdNum = null;
    target.btnSubmit = null;
    target.btnModify = null;
    target.llMain = null;
  }
}
