/*
 * Modify-button handler shared by every row, with the product taken from the button's tag as set
 * in ProductManagerAdapter.bindProduct. Type 1 opens a CoinPublishAlert in edit mode, type 3 opens
 * GoodsPublishStepOneView in copy mode, type 2 shows a toast, and other types do nothing. Both
 * opened views receive the adapter's callback.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.floatview.youxibi.CoinPublishAlert;
import cn.fendedex.assistant.floatview.zhanghao.GoodsPublishStepOneView;
import cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel;

class ModifyClickListener implements View.OnClickListener {
	final ProductManagerAdapter adapter;

	ModifyClickListener(ProductManagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		MyProductInfoModel model = (MyProductInfoModel) view
				.getTag();
		if (model.product_type_id.equals("1")) { // 游戏币
			final CoinPublishAlert view1 = new CoinPublishAlert(this.adapter.context,
					model.game_id, model.game_name, CoinPublishAlert.MODE_EDIT, model.product_id);

			// Set before openAlert so the callback is in place when the alert is shown.
			view1.setCallback(adapter.callback);
			this.adapter.hostView.openAlert(view1);
		}
		else if (model.product_type_id.equals("3")) { // 账号
			GoodsPublishStepOneView view2 = new GoodsPublishStepOneView(this.adapter.context,
					"",
					model.game_id,
					this.adapter.hostView.getWidth(),
					model.image_list[0],
					model.game_name,
					GoodsPublishStepOneView.MODE_COPY,
					model.product_id);

			view2.setCallback(adapter.callback);
			this.adapter.hostView.openView(view2);
		}
		else if (model.product_type_id.equals("2")) {
			AppHelper.showToast("对不起,浮窗暂时不支持装备商品相关功能,请转至app!");
		}
	}
}
