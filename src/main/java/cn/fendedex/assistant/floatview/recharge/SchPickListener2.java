/*
 * Handles a pick from the account picker on an SdcPanel. It stores the index and the matching
 * SchInfoModel. If that entry is not null, it shows the name, records its sc_account and opens a
 * ProductListAlert for it; a null entry only shows a toast.
 */
package cn.fendedex.assistant.floatview.recharge;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.floatview.ChannelPickerAlert;

class SchPickListener2 implements ChannelPickerAlert.OnChannelPickedListener {

    final SdcPanel sdcPanel;

    SchPickListener2(SdcPanel sdcPanel) {
        this.sdcPanel = sdcPanel;
    }

    @Override
    public void onChannelPicked(int index, String newValue) {
        sdcPanel.selectedSchIndex = index;
        sdcPanel.selectedSch = sdcPanel.schList.get(sdcPanel.selectedSchIndex);
        if (sdcPanel.selectedSch == null) {
            AppHelper.showToast("请选择您的首充号");
        } else {
            sdcPanel.schSelectView.setText(newValue);
            sdcPanel.selectedAccount = sdcPanel.selectedSch.sc_account;

            ProductListAlert listAlert = new ProductListAlert(sdcPanel.getContext(), sdcPanel.selectedSch, sdcPanel.packageCode, sdcPanel.gameId, sdcPanel.selectedAccount);
            sdcPanel.showAlert(listAlert);

        }
    }
}
