package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.widget.RadioGroup;

import cn.fendedex.assistant.R;

/**
 * Toggles between picking a saved account and typing one in; exactly one of the two layouts is
 * visible after a recognised id.
 */
class RechargeSdcRadioListener implements RadioGroup.OnCheckedChangeListener {
    final RechargeSdcFragment fragment;

    RechargeSdcRadioListener(RechargeSdcFragment rechargesdcfragment) {
        fragment = rechargesdcfragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        switch (i) {
            // Login state is refreshed before the selection layout is shown. 0 is View.VISIBLE and
            // 8 is View.GONE.
            case R.id.radio_sel:
                fragment.updateLoginState();
                fragment.selSchLayout.setVisibility(0);
                fragment.inputSchLayout.setVisibility(8);
                break;
            case R.id.radio_input:
                fragment.selSchLayout.setVisibility(8);
                fragment.inputSchLayout.setVisibility(0);
                // The channel list is requested only after switching to input mode. Any other
                // checked id is ignored.
                fragment.requestChannelList();
                break;
            default:
                break;
        }
    }
}
