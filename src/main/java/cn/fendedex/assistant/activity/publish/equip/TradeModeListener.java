/*
 * Responds to the trade mode radio group on the equipment publish screen by reaching into the
 * activity's views: each mode shows one of two input blocks, hides the other, and sets the
 * matching description text.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.view.View;
import android.widget.RadioGroup;

import cn.fendedex.assistant.R;

class TradeModeListener implements RadioGroup.OnCheckedChangeListener {

    final EquipPublishActivity activity;

    TradeModeListener(EquipPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // js needs the game account block, db the trade command and online time block.
        switch (checkedId) {
            // Checked ids other than these two match no case, so the layout stays as it was.
            case R.id.rb_trade_mode_db:
                activity.userAccountLayout.setVisibility(View.GONE);
                activity.dbCmdTimeLayout.setVisibility(View.VISIBLE);
                activity.tradeModeDesc.setText(R.string.danbao_transaction);
                break;
            case R.id.rb_trade_mode_js:
                activity.userAccountLayout.setVisibility(View.VISIBLE);
                activity.dbCmdTimeLayout.setVisibility(View.GONE);
                activity.tradeModeDesc.setText(R.string.jishou_transaction);
                break;
        }
    }
}
