/*
 * Handles a tap on a category row. The adapter marks the row selected, then its type_id goes to
 * onCategorySelected, the same entry point ProductTypeCallback uses for the first type.
 */
package cn.fendedex.assistant.activity.mobiledata;

import android.view.View;
import android.widget.AdapterView;

class TypeClickListener implements AdapterView.OnItemClickListener {
  final MobileDataRechargeActivity activity;

  TypeClickListener(MobileDataRechargeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.categoryAdapter.setSelectedPosition(position);
    activity.onCategorySelected(activity.categoryAdapter.getProductType(position).type_id);
  }
}
