/*
 * Handles the contact button on a product detail: it tracks the click, then either asks for login
 * or replaces the detail with a contact-seller view for that product.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

class TokenCheckClickListener implements View.OnClickListener {
	final FvAlertProductDeatil detail;

	TokenCheckClickListener(FvAlertProductDeatil detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		AppHelper.trackEvent("fv_zhanhaodetail_button");
		// With no stored token, a TOKEN_EXPIRED broadcast is sent, and only when
		// AppContext.context is set; otherwise the detail closes before ContactSellerView opens.
		if (StringUtils.isEmpty(SharedPrefs.getToken())) {
			Intent loginIntent = new Intent("cn.fendedex.assistant.action.TOKEN_EXPIRED");
			if(AppContext.context!=null) AppContext.context.sendBroadcast(loginIntent);
		} else {
			detail.close();
			ContactSellerView contactSeller = new ContactSellerView(detail.getContext(), detail.productInfo.product_id);
			detail.openView(contactSeller);
		}
	}
}
