/*
 * Binds the search screen's layout views to fields of a Game8868SearchActivity and attaches click
 * listeners to three of them. bind looks up each view by id in the source, casts it to the field's
 * type and stores it on the target, and unbind clears the same six fields. bind only works once
 * the layout holding these ids is in place.
 */
package cn.fendedex.assistant.activity.game;

import android.view.View;

import butterknife.ButterKnife;

import cn.fendedex.assistant.R;

public class Game8868SearchActivity$$ViewBinder<T extends Game8868SearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error carrying this description string when the id is
        // absent, so a layout missing any of these ids stops binding at that view.
        view = finder.findRequiredView(source, R.id.search_keyword_edit, "field 'searchKeywordEdit'");
        target.searchKeywordEdit = finder.castView(view, R.id.search_keyword_edit, "field 'searchKeywordEdit'");
        view = finder.findRequiredView(source, R.id.clear_button, "field 'clearButton'");
        target.clearButton = finder.castView(view, R.id.clear_button, "field 'clearButton'");
        view = finder.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'onClick_search'");
        target.searchButton = finder.castView(view, R.id.search_button, "field 'searchButton'");
        // The listener gets both this binder and the target, and the description above names this
        // view's field and the click method onClick_search.
        view.setOnClickListener(new Game8868SearchSubmitClickListener(this, target));
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.hot_tab_layout, "field 'hotTabLayout'");
        target.hotTabLayout = finder.castView(view, R.id.hot_tab_layout, "field 'hotTabLayout'");
        view = finder.findRequiredView(source, R.id.game_history_layout, "field 'gameHistoryLayout'");
        target.gameHistoryLayout = finder.castView(view, R.id.game_history_layout, "field 'gameHistoryLayout'");
        // This view and the back button are looked up only to attach listeners and are never
        // stored, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.out_space_view, "method 'onClick_outView'");
        view.setOnClickListener(new Game8868SearchOutsideClickListener(this, target));
        view = finder.findRequiredView(source, R.id.activity_back_btn, "method 'onClick_back'");
        view.setOnClickListener(new Game8868SearchBackClickListener(this, target));
    }

    @Override public void unbind(T target) {
        target.searchKeywordEdit = null;
        target.clearButton = null;
        target.searchButton = null;
        target.listView = null;
        target.hotTabLayout = null;
        target.gameHistoryLayout = null;
    }
}
