/*
 * Handles a tap in the category grid. It rebuilds the plate's filter list from the chosen subtype,
 * switches back to the product grid, reloads from page 1, resets the server label, reloads server
 * groups for the new subtype and stores the choice as history.
 */
package cn.fendedex.assistant.floatview.youxibi;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.fendedex.assistant.entity.product.ProductListCondition;

class CategoryItemClickListener implements OnItemClickListener {

	private final CoinListPlate plate;
	CategoryItemClickListener(CoinListPlate plate) {
		this.plate = plate;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list is cleared first, so the "-1" entry leaves no filter at all. Any server
		// condition from an earlier pick is dropped as well.
		plate.conditionList.clear();
		//点击全部
		if("-1".equals(plate.subtypeList.get(position).getId())){
			plate.typeTextView.setText("全部");
		}else{
			plate.typeTextView.setText(plate.subtypeList.get(position).getName());
			ProductListCondition condition1 = new ProductListCondition("product_subtype_id", "EQ", String.valueOf(plate.subtypeList.get(position).getId()));
			plate.conditionList.add(condition1);
		}
		
		
		plate.refreshGrid.setVisibility(View.VISIBLE);
		plate.typeGridView.setVisibility(View.GONE);
		//加载相关数据
		plate.refreshGrid.setRefreshing();
		plate.selectedSubtypeId = plate.subtypeList.get(position).getId();
		plate.pageNo = 1;
		plate.loadProducts();
		//刷新服务器信息
		plate.serverTextView.setText("全区");
		//刷新服务区界面
		plate.loadServerGroups();
		
		// 返回商品列表模式
		plate.panelMode = plate.MODE_PRODUCTS;
		
		plate.saveHistory(plate.selectedSubtypeId,"-1","全区");
	}

}
