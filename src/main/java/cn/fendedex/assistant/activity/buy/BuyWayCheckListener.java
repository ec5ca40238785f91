/*
 * Reacts to a change in ProductBuyActivity's buy-way radio group: each of the two known radio IDs
 * sets a matching trade type on the activity and shows that way's description text.
 */
package cn.fendedex.assistant.activity.buy;

import android.widget.RadioGroup;

import cn.fendedex.assistant.R;

/**
 * 购买方式选择改变事件
 */
class BuyWayCheckListener implements RadioGroup.OnCheckedChangeListener {

    final ProductBuyActivity activity;

    BuyWayCheckListener(ProductBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked ID, including -1 when the group is cleared, leaves the type and text
        // unchanged.
        switch (checkedId) {
            case R.id.rb_buy_way_new:
                activity.setAccountTradeType(1);
                activity.buyWayDescView.setText(R.string.account_buy_way_new_desc);
                break;
            case R.id.rb_buy_way_current:
                activity.setAccountTradeType(2);
                activity.buyWayDescView.setText(R.string.account_buy_way_current_desc);
                break;
        }
    }
}
