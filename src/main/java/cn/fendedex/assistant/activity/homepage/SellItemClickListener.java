/*
 * Maps a tapped sell entry's status to a tab position and opens the goods manager activity at that
 * position.
 */
package cn.fendedex.assistant.activity.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;
import cn.fendedex.assistant.http.vo.model.product.MyProductSellInfoModel;

/**
 * 控件点击事件 - 跳转到商品管理
 * 
 */
class SellItemClickListener implements OnItemClickListener {
	final HomePageSellFragment fragment;

	SellItemClickListener(HomePageSellFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
		// i indexes sellInfos directly, so that list must match the adapter's rows.
		MyProductSellInfoModel.SellInfo s = fragment.sellInfos.get(i);
		int item;
		// Status 4 gives position 3, status 7 gives 0, and any other status gives 4; e.g. status 5
		// falls to the default and opens position 4.
		switch (s.status) {
		case 4:
			item = 3;
			break;
		case 7:
			item = 0;
			break;
		default:
			item = 4;
		}
		Intent intent = new Intent(fragment.getActivity(), GoodsManagerActivity.class);
		intent.putExtra("position", item);
		fragment.startActivity(intent);
	}
}
