/*
 * Forwards a tap on the view it is set on to onClick_outView of Game8868SearchActivity; as a
 * DebouncingOnClickListener subclass it overrides doClick rather than onClick.
 */
package cn.fendedex.assistant.activity.game;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Game8868SearchOutsideClickListener extends DebouncingOnClickListener {
    final Game8868SearchActivity$$ViewBinder binder;
    final Game8868SearchActivity activity;

    Game8868SearchOutsideClickListener(Game8868SearchActivity$$ViewBinder binder, Game8868SearchActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick_outView();
    }
}
