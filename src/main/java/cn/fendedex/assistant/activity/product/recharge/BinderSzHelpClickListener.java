/*
 * Forwards a click to ScDetailActivity's loadProductSzHelpUrl. Because it extends ButterKnife's
 * DebouncingOnClickListener, rapid repeated taps are filtered out before doClick runs, so one
 * burst of taps normally triggers one load.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BinderSzHelpClickListener extends DebouncingOnClickListener {
    final ScDetailActivity$$ViewBinder binder;
    final ScDetailActivity activity;

    BinderSzHelpClickListener(ScDetailActivity$$ViewBinder binder, ScDetailActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }
    @Override public void doClick(View view){
        activity.loadProductSzHelpUrl();
    }
}
