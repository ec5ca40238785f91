/*
 * Forwards a debounced click to ScDetailActivity's loadProductSzHelpUrl. DebouncingOnClickListener
 * drops rapid repeated taps before doClick runs, so a burst of taps normally loads the help URL
 * once.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SzHelpClickListener extends DebouncingOnClickListener {
    final ScDetailActivity$$ViewBinder binder;
    final ScDetailActivity activity;

    SzHelpClickListener(ScDetailActivity$$ViewBinder binder, ScDetailActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }
    @Override public void doClick(View view){
        activity.loadProductSzHelpUrl();
    }
}
