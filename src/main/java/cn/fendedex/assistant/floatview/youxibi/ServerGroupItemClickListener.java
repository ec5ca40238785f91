/*
 * Handles a tap in the server group list. The leading "-1" group means any server: it filters by
 * subtype only, reloads page 1 and stores "-1" as the server. Any other group only highlights
 * itself and loads its servers, leaving the final choice to ServerChildItemClickListener.
 */
package cn.fendedex.assistant.floatview.youxibi;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.fendedex.assistant.entity.product.ProductListCondition;

/**
 * 选择服务器组点击事件监听器
 */
class ServerGroupItemClickListener implements OnItemClickListener {

	private final CoinListPlate plate;
	
	ServerGroupItemClickListener(CoinListPlate plate) {
		this.plate = plate;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if("-1".equals(plate.serverGroupList.get(position).getGroup_id())){
			plate.serverTextView.setText(plate.serverGroupList.get(position).getGroup_name());
			plate.refreshGrid.setVisibility(View.VISIBLE);
			plate.typeGridView.setVisibility(View.GONE);
			plate.serverLayout.setVisibility(View.GONE);
		
			plate.refreshGrid.setRefreshing();
			plate.conditionList.clear();
			//生成筛选条件
			ProductListCondition condition = new ProductListCondition("product_subtype_id", "EQ", String.valueOf(plate.selectedSubtypeId));
			plate.conditionList.add(condition);
			
			plate.pageNo = 1;
			plate.loadProducts();
			// 返回商品列表模式
			plate.panelMode = plate.MODE_PRODUCTS;
			//保存历史
			plate.saveHistory(plate.selectedSubtypeId,"-1","不限");
		}else{
			// Hidden again by the plate's callbacks, which clear it when any request ends.
			plate.loadingProgressBar.setVisibility(View.VISIBLE);
		
			//加载该服务器组下的服务器
			plate.serverGroupAdapter.setSelectedIndex(position);
			plate.serverGroupAdapter.notifyDataSetChanged();
			plate.loadServerChildren(plate.serverGroupList.get(position).getGroup_id());
		}
	}

}
