/*
 * Builds each child view for a ViewSwitcher by inflating broadcast_layout, the same layout
 * BroadcastViewFactory uses.
 */
package cn.fendedex.assistant.activity.homepage;

import android.view.View;
import android.widget.ViewSwitcher;

import cn.fendedex.assistant.R;

class BroadcastViewFactoryAlt implements ViewSwitcher.ViewFactory {
    final NewUserCenterFragment fragment;

    BroadcastViewFactoryAlt(NewUserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View makeView() {
        // The null root leaves attaching the new view to the switcher that called makeView.
        return fragment.inflater.inflate(R.layout.broadcast_layout, null);
    }
}
