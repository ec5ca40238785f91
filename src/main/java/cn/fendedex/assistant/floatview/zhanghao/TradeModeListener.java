/*
 * Keeps the publish form in step with the trade tab. The first tab shows the game account and
 * password rows, requires them and sets tradeMode to 4. The second hides them, drops the
 * requirement and sets tradeMode to 21.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;
import android.widget.RadioGroup;

import cn.fendedex.assistant.R;

class TradeModeListener implements RadioGroup.OnCheckedChangeListener {
    final GoodsPublishNextView owner;

    TradeModeListener(GoodsPublishNextView goodsPublishNextView) {
        this.owner = goodsPublishNextView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switches on the group's currently checked id rather than checkedId. An id matching
        // neither tab changes nothing.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.radio_button1:
                this.owner.explainText.setText(this.owner.getContext().getString(R.string.jishou_transaction));
                this.owner.gameIdsLayout.setVisibility(View.VISIBLE);
                this.owner.passwordLayout.setVisibility(View.VISIBLE);
                this.owner.needGameAccount = true;
                this.owner.tradeMode = 4;
                return;
            case R.id.radio_button2:
                this.owner.explainText.setText(this.owner.getContext().getString(R.string.danbao_transaction));
                this.owner.gameIdsLayout.setVisibility(View.GONE);
                this.owner.passwordLayout.setVisibility(View.GONE);
                this.owner.needGameAccount = false;
                // A tradeMode of 120 restored by build() becomes 21 once the user picks this tab.
                this.owner.tradeMode = 21;
                return;
        }
    }
}
