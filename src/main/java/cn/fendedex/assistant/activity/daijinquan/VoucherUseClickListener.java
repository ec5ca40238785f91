/*
 * Decides what the use button does from the coupon's suitable games. Exactly one game is launched
 * directly or prompted, while a null list or any other count opens the detail screen with the
 * coupon id and name.
 */
package cn.fendedex.assistant.activity.daijinquan;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.myvoucher.MyVoucherListModel;
import cn.fendedex.assistant.util.CommonUtils;

class VoucherUseClickListener implements View.OnClickListener {

    final MyVoucherListModel.Coupon coupon;
    final MyVoucherAdapter adapter;

    VoucherUseClickListener(MyVoucherAdapter myvoucheradapter, MyVoucherListModel.Coupon coupon)
    {
        adapter = myvoucheradapter;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v)
    {
        if (coupon.getSuit_game() != null)
        {
            // An empty list also lands on the detail branch, as do two or more games.
            if (coupon.getSuit_game().size() == 1)
            {
                CommonUtils.launchGameOrPrompt(adapter.context, coupon.getSuit_game().get(0));
            } else
            {
                Intent intent = new Intent(adapter.context, MyVoucherDetailActivity.class);
                intent.putExtra("coupon_id", coupon.getCoupon_id());
                intent.putExtra("coupon_name", coupon.getName());
                adapter.context.startActivity(intent);
            }
        } else
        {
            // These are the same extras as the card click, so both paths open the same detail.
            Intent intent = new Intent(adapter.context, MyVoucherDetailActivity.class);
            intent.putExtra("coupon_id", coupon.getCoupon_id());
            intent.putExtra("coupon_name", coupon.getName());
            adapter.context.startActivity(intent);
        }
    }
}
