/*
 * Switches ScDetailActivity between two panels from a radio group. Checking rd_spjs shows
 * layout_spjs and hides layout_wsxs, and checking rd_wsxs does the reverse, so exactly one of the
 * pair is visible after either choice. Any other checked id changes nothing.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;
import android.widget.RadioGroup;

import cn.fendedex.assistant.R;

class ProductTypeCheckListener implements RadioGroup.OnCheckedChangeListener{
        final ScDetailActivity activity;

    ProductTypeCheckListener(ScDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rd_spjs:
                activity.layout_spjs.setVisibility(View.VISIBLE);
                activity.layout_wsxs.setVisibility(View.GONE);
                break;
            case R.id.rd_wsxs:
                activity.layout_spjs.setVisibility(View.GONE);
                activity.layout_wsxs.setVisibility(View.VISIBLE);
                break;
        }
    }
}
