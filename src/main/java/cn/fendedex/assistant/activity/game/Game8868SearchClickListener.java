/*
 * Forwards a tap on the view it is set on to onClick_search of Game8868Activity; as a
 * DebouncingOnClickListener subclass it puts its work in doClick.
 */
package cn.fendedex.assistant.activity.game;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Game8868SearchClickListener extends DebouncingOnClickListener {
    final Game8868Activity$$ViewBinder binder;
    final Game8868Activity activity;

    Game8868SearchClickListener(Game8868Activity$$ViewBinder binder, Game8868Activity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick_search();
    }
}
