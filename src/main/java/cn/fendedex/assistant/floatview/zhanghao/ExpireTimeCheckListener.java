/*
 * Keeps the step-one view's validity period in step with the expiry radio group. Each of the three
 * buttons sets validityDays to 7, 15 or 30 and recomputes expireTime from the current moment
 * through formatExpireTime.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.widget.RadioGroup;

import cn.fendedex.assistant.R;

class ExpireTimeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final GoodsPublishStepOneView goodsView;

    ExpireTimeCheckListener(GoodsPublishStepOneView goodsView) {
        this.goodsView = goodsView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's checked id rather than the checkedId argument. Any other id, including
        // -1 when the group is cleared, leaves both fields unchanged.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.radio_button1:
                this.goodsView.validityDays = 7;
                this.goodsView.expireTime = this.goodsView.formatExpireTime(7);
                return;
            case R.id.radio_button2:
                this.goodsView.validityDays = 15;
                this.goodsView.expireTime = this.goodsView.formatExpireTime(15);
                return;
            case R.id.radio_button3:
                this.goodsView.validityDays = 30;
                this.goodsView.expireTime = this.goodsView.formatExpireTime(30);
                return;
            default:
                return;
        }
    }
}
