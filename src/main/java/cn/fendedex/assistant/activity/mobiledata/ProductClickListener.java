/*
 * Handles a tap on a product row. The adapter marks that position selected, and the product at the
 * same position is passed to the activity's showProduct for display.
 */
package cn.fendedex.assistant.activity.mobiledata;

import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.http.vo.model.mobiledata.DataProductInfo;

class ProductClickListener implements AdapterView.OnItemClickListener {
  final MobileDataRechargeActivity activity;

  ProductClickListener(MobileDataRechargeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.productAdapter.setSelectedPosition(position);
    DataProductInfo info = activity.productAdapter.getProductInfo(position);
    activity.showProduct(info);
  }
}
