package cn.fendedex.assistant.activity.mobiledata.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.mobiledata.DataCouponModel;

/**
 * Returns the coupon's id, price and title with RESULT_OK, then closes the screen; context
 * must be an Activity.
 */
class CouponClickListener implements View.OnClickListener {
  final CouponAdapter adapter;
  final DataCouponModel coupon;

  CouponClickListener(CouponAdapter adapter, DataCouponModel coupon) {
    this.adapter = adapter;
    this.coupon = coupon;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent();
    intent.putExtra("coupon_id", coupon.getCoupon_id());
    intent.putExtra("price", coupon.getPrice());
    intent.putExtra("title", coupon.getTitle());
    ((Activity) adapter.context).setResult(Activity.RESULT_OK, intent);
    ((Activity) adapter.context).finish();
  }
}
