/*
 * Row click handler created fresh for each bound row of ProductManagerAdapter, holding that row's
 * product. It branches on product_type_id: type 2 shows a toast and stops, type 1 opens a
 * CoinPublishAlert in detail mode, and type 3 opens GoodsPublishStepOneView in modify mode with
 * the host view's width and the first image; any other type does nothing.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.floatview.youxibi.CoinPublishAlert;
import cn.fendedex.assistant.floatview.zhanghao.GoodsPublishStepOneView;
import cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel;

class ItemClickListener implements View.OnClickListener {
	final ProductManagerAdapter adapter;
	final MyProductInfoModel product;

	ItemClickListener(ProductManagerAdapter adapter,
						   MyProductInfoModel product) {
		this.adapter = adapter;
		this.product = product;
	}

	@Override
	public void onClick(View view) {
		if(product.product_type_id.equals("2")) {
			AppHelper.showToast("对不起,浮窗暂时不支持装备商品相关功能,请转至app!");
			return;
		}

		if (product.product_type_id.equals("1")) {	// 游戏币
			final CoinPublishAlert coinView = new CoinPublishAlert(this.adapter.context,
					this.product.game_id, this.product.game_name, CoinPublishAlert.MODE_DETAIL, this.product.product_id);
			this.adapter.hostView.openAlert(coinView);
		}
		else if (product.product_type_id.equals("3")) {	// 账号
			// Alerts are shown through openAlert, while this step view is shown through openView.
			GoodsPublishStepOneView goodsView = new GoodsPublishStepOneView(this.adapter.context,
					"",
					this.product.game_id, adapter.hostView.getWidth(), this.product.image_list[0],
					this.product.game_name, GoodsPublishStepOneView.MODE_MODIFY, this.product.product_id);
			this.adapter.hostView.openView(goodsView);
		}
	}
}
