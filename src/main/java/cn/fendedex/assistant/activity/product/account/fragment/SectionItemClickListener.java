package cn.fendedex.assistant.activity.product.account.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Reports the tapped price range; labels and priceValues are read at the same position.
 */
class SectionItemClickListener implements AdapterView.OnItemClickListener {
    final GamePriceSectionFragment fragment;

    SectionItemClickListener(GamePriceSectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.listener != null) {
            fragment.listener.onSectionSelected(fragment.labels[position], fragment.priceValues[position]);
        }
    }
}
