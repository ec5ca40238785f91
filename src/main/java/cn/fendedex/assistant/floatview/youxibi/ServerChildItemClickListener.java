/*
 * Handles a tap in the server grid. It shows the server name, returns to the product grid, filters
 * by the current subtype and the chosen server from page 1, and stores both choices as history.
 */
package cn.fendedex.assistant.floatview.youxibi;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.fendedex.assistant.entity.product.ProductListCondition;

/**
 * 选择服务器点击事件监听器
 */
class ServerChildItemClickListener implements OnItemClickListener {
	
     private final CoinListPlate plate;

	ServerChildItemClickListener(CoinListPlate plate) {
		this.plate = plate;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		plate.serverTextView.setText(plate.serverChildList
				.get(position).getServer_name());

		plate.refreshGrid.setVisibility(View.VISIBLE);
		plate.serverLayout.setVisibility(View.GONE);

		plate.refreshGrid.setRefreshing();
		// Both conditions are rebuilt from scratch, so the subtype filter uses selectedSubtypeId
		// as it is at the moment of the tap.
		plate.conditionList.clear();
		//生成筛选条件
		ProductListCondition condition1 = new ProductListCondition("product_subtype_id", "EQ", String.valueOf(plate.selectedSubtypeId));
		plate.conditionList.add(condition1);
		ProductListCondition condition2 = new ProductListCondition("server_id", "EQ", String.valueOf(plate.serverChildList
				.get(position).getServer_id()));
		plate.conditionList.add(condition2);
		plate.pageNo = 1;
		plate.loadProducts();
		// 返回商品列表模式
		plate.panelMode = plate.MODE_PRODUCTS;
		//保存历史
		plate.saveHistory(plate.selectedSubtypeId,plate.serverChildList
				.get(position).getServer_id(),plate.serverChildList
				.get(position).getServer_name());
	}

}
