/*
 * Handles taps on the amount grid by marking the tapped cell in the alert's adapter and then
 * showing that product, relying on grid positions matching indices in products.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
  final AccountSelectAlert alert;

  GridItemClickListener(
      AccountSelectAlert alert) {
    this.alert = alert;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    alert.gridAdapter.setSelectedPosition(
        position);
    alert.showProduct(position);
  }

}
