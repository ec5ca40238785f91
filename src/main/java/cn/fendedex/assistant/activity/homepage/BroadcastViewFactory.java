/*
 * Supplies the child views of a ViewSwitcher by inflating broadcast_layout each time one is asked
 * for.
 */
package cn.fendedex.assistant.activity.homepage;

import android.view.View;
import android.widget.ViewSwitcher;

import cn.fendedex.assistant.R;

class BroadcastViewFactory implements ViewSwitcher.ViewFactory {
    final NewUserCenterFragment fragment;

    BroadcastViewFactory(NewUserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View makeView() {
        // With a null root the inflated view is not attached here; the switcher adds it.
        return fragment.inflater.inflate(R.layout.broadcast_layout, null);
    }
}
