/*
 * Keeps the goods pager in step with the tab radio group: the details button selects page 0 and
 * the comment button page 1, while other ids leave the pager alone.
 */
package cn.fendedex.assistant.activity.product.account;

import android.widget.RadioGroup;

import cn.fendedex.assistant.R;

class GoodsTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    GoodsInfoActivity activity;

    GoodsTabCheckListener(GoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // These indices must match the pager's page order; GoodsPageChangeListener also treats
            // page 1 as the page with pull refresh disabled.
            case R.id.product_details_rb:
                activity.pager.setCurrentItem(0);
                break;
            case R.id.comment_rb:
                activity.pager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
