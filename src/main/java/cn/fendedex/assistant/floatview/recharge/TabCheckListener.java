/*
 * Switches the SdcPanel between its two account tabs. radio_sel refreshes the login state, which
 * may load the account list, and shows the select layout; radio_input shows the manual input
 * layout instead. Each tab hides the other tab's layout.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.view.View;
import android.widget.RadioGroup;

import cn.fendedex.assistant.R;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final SdcPanel sdcPanel;

    public TabCheckListener(SdcPanel sdcPanel) {
        this.sdcPanel = sdcPanel;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch(checkedId){

            case R.id.radio_sel:
                sdcPanel.refreshLoginState();
                sdcPanel.selectSchLayout.setVisibility(View.VISIBLE);
                sdcPanel.inputSchLayout.setVisibility(View.GONE);
                break;

            case R.id.radio_input:
                sdcPanel.selectSchLayout.setVisibility(View.GONE);
                sdcPanel.inputSchLayout.setVisibility(View.VISIBLE);
                break;

        }
    }
}
