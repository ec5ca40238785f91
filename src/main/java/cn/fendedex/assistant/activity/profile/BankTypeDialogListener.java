/*
 * Applies the bank-type choice. Item 0 sets bankType 1 and hides the region and sub-bank rows; any
 * other index sets bankType 2, shows those rows and starts loading provinces for the region
 * pickers.
 */
package cn.fendedex.assistant.activity.profile;

import android.content.DialogInterface;
import android.view.View;

class BankTypeDialogListener implements DialogInterface.OnClickListener {
  final AuthActivity target;
  final String[] items;
  BankTypeDialogListener(AuthActivity target, String[] items) {
    this.target = target;
    this.items = items;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    target.tvBankType.setText(items[which]);
    if (which == 0) {
      target.bankType = 1;
      target.llDiqu.setVisibility(View.GONE);
      target.llSubBank.setVisibility(View.GONE);
    } else {
      target.bankType = 2;
      target.llDiqu.setVisibility(View.VISIBLE);
      target.llSubBank.setVisibility(View.VISIBLE);
      target.loadProvinces();
    }
  }
}
