/*
 * Opens an AccountSelectAlert for the tapped row of the parent GameAccountPlate's list. It takes
 * account, channel and game ids from the parent's accounts, passes the parent's accountNames, and
 * lets the parent show the alert.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

class AccountItemClickListener implements AdapterView.OnItemClickListener {

    final GameAccountPlate parent;
    final Context context;
    final String gameCode;

    AccountItemClickListener(GameAccountPlate parent, Context context, String gameCode) {
        this.parent = parent;
        this.context = context;
        this.gameCode = gameCode;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // 列表头部占一个位置
        int index = arg2 - 1;

        // Position 3 reads accounts.get(2), so accounts must match the adapter's rows.
        AccountSelectAlert accountSelectAlert = new AccountSelectAlert(context, parent.accounts.get(index).getAccount(),
                parent.accounts.get(index).getChannel_id(), parent.accounts.get(index).getGame_id(), gameCode, parent.accountNames);

        parent.openAlert(accountSelectAlert);
    }
}
