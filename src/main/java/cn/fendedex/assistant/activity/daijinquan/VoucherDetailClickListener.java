/*
 * Opens the voucher detail screen when a voucher card is tapped, passing the coupon id and name as
 * extras; the use button also falls back to this screen.
 */
package cn.fendedex.assistant.activity.daijinquan;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.myvoucher.MyVoucherListModel;

class VoucherDetailClickListener implements View.OnClickListener {

    final MyVoucherListModel.Coupon coupon;
    final MyVoucherAdapter adapter;

    VoucherDetailClickListener(MyVoucherAdapter myvoucheradapter, MyVoucherListModel.Coupon coupon)
    {
        adapter = myvoucheradapter;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(adapter.context, MyVoucherDetailActivity.class);
        intent.putExtra("coupon_id", coupon.getCoupon_id());
        intent.putExtra("coupon_name", coupon.getName());
        adapter.context.startActivity(intent);
    }
}
