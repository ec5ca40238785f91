/*
 * Forwards a tap on the view it is set on to onClick_search of Game8868SearchActivity, the same
 * method the keyboard search action calls; doClick is the hook DebouncingOnClickListener
 * subclasses override.
 */
package cn.fendedex.assistant.activity.game;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Game8868SearchSubmitClickListener extends DebouncingOnClickListener {
    final Game8868SearchActivity$$ViewBinder binder;
    final Game8868SearchActivity activity;

    Game8868SearchSubmitClickListener(Game8868SearchActivity$$ViewBinder binder, Game8868SearchActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick_search();
    }
}
