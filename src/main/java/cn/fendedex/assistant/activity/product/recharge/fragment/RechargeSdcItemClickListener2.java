/*
 * Handles a pick in RechargeSdcFragment's schList dialog. It marks the row, loads the matching
 * entry and, if the entry exists, shows its sc_account, closes the dialog and passes the entry to
 * showSchInfo.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.product.recharge.adapter.SingleChoiceAdapter;

class RechargeSdcItemClickListener2 implements AdapterView.OnItemClickListener {
    final RechargeSdcFragment fragment;
    final Dialog dialog;
    final SingleChoiceAdapter schAdapter;

    RechargeSdcItemClickListener2(RechargeSdcFragment rechargesdcfragment, SingleChoiceAdapter singlechoiceadapter, Dialog dialog) {
        fragment = rechargesdcfragment;
        schAdapter = singlechoiceadapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long id) {
        fragment.selectedSchIndex = position;
        schAdapter.setSelectedIndex(fragment.selectedSchIndex);
        schAdapter.notifyDataSetChanged();
        // The index is stored and the row is marked before the entry is read. A null entry in
        // schList leaves the dialog open and shows a fixed toast prompt instead.
        fragment.schInfo = fragment.schList.get(fragment.selectedSchIndex);
        if (fragment.schInfo == null) {
            AppHelper.showToast("\u8BF7\u9009\u62E9\u60A8\u7684\u9996\u5145\u53F7");
        } else {
            // For a non-null entry, the label, the stored selectedSchAccount and showSchInfo all
            // use the same schInfo, and the dialog closes before showSchInfo runs.
            fragment.schSelectView.setText(fragment.schInfo.sc_account);
            dialog.dismiss();
            fragment.selectedSchAccount = fragment.schInfo.sc_account;
            fragment.showSchInfo(fragment.schInfo);
        }
    }
}
