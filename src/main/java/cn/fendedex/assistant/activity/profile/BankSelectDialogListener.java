/*
 * Applies a bank dialog choice: the entry's name goes to the bank label and its code to
 * selectedBankCode.
 */
package cn.fendedex.assistant.activity.profile;

import android.content.DialogInterface;

class BankSelectDialogListener implements DialogInterface.OnClickListener {
  final AuthActivity target;
  BankSelectDialogListener(AuthActivity target) {
    this.target = target;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // An out-of-range index is skipped; for example, which 3 with only 3 banks changes nothing.
    if (target.banks != null && target.banks.size() > which) {
      target.tvSelBank.setText(target.banks.get(which).name);
      target.selectedBankCode = target.banks.get(which).code;
    }
  }
}
