/*
 * Switches RechargeSdcFragment between two layouts when its radio group changes. radio_sel shows
 * selSchLayout, while radio_input shows inputSchLayout and then requests the channel list.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.view.View;
import android.widget.RadioGroup;

import cn.fendedex.assistant.R;

class RechargeSdcRadioListener implements RadioGroup.OnCheckedChangeListener {
    final RechargeSdcFragment fragment;

    RechargeSdcRadioListener(RechargeSdcFragment rechargesdcfragment) {
        fragment = rechargesdcfragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
        switch (checkedId) {
            // Login state is refreshed before the selection layout is shown.
            case R.id.radio_sel:
                fragment.updateLoginState();
                fragment.selSchLayout.setVisibility(View.VISIBLE);
                fragment.inputSchLayout.setVisibility(View.GONE);
                break;
            case R.id.radio_input:
                fragment.selSchLayout.setVisibility(View.GONE);
                fragment.inputSchLayout.setVisibility(View.VISIBLE);
                // The channel list is requested after the input layout becomes visible, and again
                // on every switch to this option.
                fragment.requestChannelList();
                break;
            // Any other checked id leaves both layouts unchanged.
            default:
                break;
        }
    }
}
