/*
 * Opens the full list of games a voucher applies to, passing the detail's suitable-game list to
 * the more-games screen as a serializable extra under the key datas.
 */
package cn.fendedex.assistant.activity.daijinquan;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class MoreGameClickListener implements View.OnClickListener {

    final MyVoucherDetailActivity activity;

    MoreGameClickListener(MyVoucherDetailActivity myvoucherdetailactivity)
    {
        activity = myvoucherdetailactivity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, MyVoucherMoreGameActivity.class);
        // The cast throws if the returned list is not serializable.
        intent.putExtra("datas", (Serializable)activity.detail.getSuit_game());
        activity.startActivity(intent);
    }
}
