/*
 * Handles a tap on the pay button of a ProductOrderAlert. It logs an event and requires a valid
 * token, then reads the phone and QQ fields and runs the checks. It builds a CreateOrderParam from
 * the alert's product, server, quantity and attribute state, saves the contact values for the
 * member, and submits the create-order request to a CreateOrderCallback that holds this listener.
 */
package cn.fendedex.assistant.floatview.base;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.vo.model.order.CreateOrderModel;
import cn.fendedex.assistant.http.vo.param.order.CreateOrderParam;
import cn.fendedex.assistant.util.PrefsHelper;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

/**
 * Pay button handler. It checks the contact fields, server choice and attributes in that order,
 * and stops at the first failed check with a toast before any request is built.
 */
class PayButtonListener implements View.OnClickListener {
	final ProductOrderAlert plate;

	PayButtonListener(ProductOrderAlert plate) {
		this.plate = plate;
	}

	@Override
	public void onClick(View v) {
		AppHelper.trackEvent("fv_pay_button");
		// An invalid token ends the click here, and this method shows no toast of its own.
		if (!AppHelper.isTokenValid())
			return;

		// check input
		final String mobile = plate.phoneInput.getText().toString();
		final String qq = plate.qqInput.getText().toString();
		if (StringUtils.isEmpty(mobile)) {
			AppHelper.showToast("请输入您的手机号，方便客服联系");
			return;
		}
		if (StringUtils.isEmpty(qq)) {
			AppHelper.showToast("请输入您的QQ号，方便客服联系");
			return;
		}

		// The server check runs only when the alert has an infoText view, and a selectedAttrB of
		// "-1" counts as no server chosen.
		if (plate.infoText != null) {
			if ("-1".equals(plate.selectedAttrB)) {
				AppHelper.showToast("请选择区服");
				return;
			}
		}

		// When validateAttrs returns false the click stops here without any toast from this
		// method.
		if (!plate.validateAttrs())
			return;

		plate.showToast("提交订单中...");
		CreateOrderParam req = new CreateOrderParam();
		req.order_entrance = "app_fv";
		req.uid = SharedPrefs.getMemberInfo().getUid();
		req.product_id = plate.productInfo.product_id;
		req.product_type_id = plate.productInfo.product_type_id;
		req.game_server_id = plate.selectedAttrB;
		req.buy_count = plate.quantity;
		req.contact_mobile = mobile;
		req.contact_qq = qq;
		req.attrs = plate.attrValues;

		// The contact values are saved before the request is sent, under keys built from
		// plate.member's uid, so uid 42 gives "u42mobile" and "u42qq"; they stay saved even if the
		// order later fails.
		PrefsHelper.getDefaultPrefs(plate.getContext()).putString(
				"u" + plate.member.getUid() + "mobile", mobile);
		PrefsHelper.getDefaultPrefs(plate.getContext()).putString(
				"u" + plate.member.getUid() + "qq", qq);

		// The request code is handed back to CreateOrderCallback.
		new FendedexHttpService(new CreateOrderCallback(this)).submit(ProductOrderAlert.REQUEST_CREATE_ORDER,
				"order.create_order", req, CreateOrderModel.class);

	}
}
