/*
 * Fills the confirmation screen for an Sc product. initViews binds this layout's views, including
 * the inherited serverLayout and serverNameText; loadProductData then writes the image, title,
 * server, shop, price, two optional discount labels and an optional red-envelope hint from the
 * inherited product. Nothing here reacts to input, and the total price is set once to the unit
 * price.
 */
package cn.fendedex.assistant.activity.buy;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.DateUtil;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Date;

public class ScBuyActivity extends BaseBuyActivity {
	SimpleDraweeView productImage;
	TextView productNameView;
	TextView productServerView;
	TextView productDescView;
	TextView sellerView;
	TextView priceView;
	TextView discountInfoView;
	TextView sdcDiscountInfoView;
	TextView totalNumberView;
	TextView totalPriceView;
	private TextView redEnvelopeTipsView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState, "4");
	}
	@Override
	public void initViews() {
		setContentView(R.layout.activity_product_buy_sc);
		setActivityTitle(getString(R.string.title_confirm_order));

		productImage = (SimpleDraweeView) findViewById(R.id.product_img);
		productNameView = (TextView) findViewById(R.id.product_name);
		productServerView = (TextView) findViewById(R.id.product_server);
		productDescView = (TextView) findViewById(R.id.product_desc);
		sellerView = (TextView) findViewById(R.id.seller_view);
		priceView = (TextView) findViewById(R.id.price);
		discountInfoView = (TextView) findViewById(R.id.discount_info);
		sdcDiscountInfoView=(TextView)findViewById(R.id.sdc_discount_info);

		serverLayout = (LinearLayout) findViewById(R.id.server_area_layout);
		serverNameText = (TextView) findViewById(R.id.server_area_view);

		totalNumberView = (TextView) findViewById(R.id.total_number);
		totalPriceView = (TextView) findViewById(R.id.total_price);
		redEnvelopeTipsView=(TextView) findViewById(R.id.usable_redenvelope_tips_view);
		redEnvelopeTipsView = (TextView) findViewById(R.id.usable_redenvelope_tips_view);

	}
	@Override
	public void loadProductData() {
		if (product.game_pic != null) {
			productImage.setImageURI(Uri.parse(product.game_pic));
		}
		productNameView.setText(product.product_title);

		// Here an empty server_name, not server_id, selects the all-area text; the line reads area
		// label, then subtype name, then server.
		String serverName = TextUtils.isEmpty(product.server_name) ? getString(R.string.all_area_can_use) : product.server_name;
		productServerView.setText(getString(R.string.area_service)+"："+ product.product_subtype_name + "/"+serverName);
		if (StringUtils.isNotEmpty(product.seller_shop_name)){
			sellerView.setText(getString(R.string.shop_name)+": " + product.seller_shop_name);
		} else {
			sellerView.setVisibility(View.GONE);
		}
		priceView.setText("￥" + StringUtils.format(product.product_price));

		// A discount label shows only for values strictly between 0 and 10, and never for
		// trade_mode 22; for example, 8.5 is shown, while 0 or 10 hides the view.
		if (product.trade_mode != 22 && product.product_discount_info > 0 && product.product_discount_info < 10) {
			discountInfoView.setVisibility(View.VISIBLE);
			discountInfoView.setText(StringUtils.format(product.product_discount_info) + getString(R.string.zhe));
		} else {
			discountInfoView.setVisibility(View.GONE);
		}
		// Uses the same 0-to-10 window for sdc_max_discount_info, with no trade-mode exception,
		// and wraps the text in parentheses after the houxudaichong string.
		if (product.sdc_max_discount_info > 0 && product.sdc_max_discount_info < 10) {
			sdcDiscountInfoView.setVisibility(View.VISIBLE);
			sdcDiscountInfoView.setText("("+getString(R.string.houxudaichong)+StringUtils.format(product.sdc_max_discount_info) +getString(R.string.zhe)+")");
		} else {
			sdcDiscountInfoView.setVisibility(View.GONE);
		}

		totalPriceView.setText("￥" + StringUtils.format(product.product_price));
		// The hint needs three things: envelopes enabled on the product, a non-empty draw text in
		// SharedPrefs and an envelope already taken; if any is missing, the view is hidden.
		if(product.enable_redenvelope&&!TextUtils.isEmpty(SharedPrefs.getDrawRedenvelopesText())){
			if (product.alread_take_envelope) {
				redEnvelopeTipsView.setVisibility(View.VISIBLE);
				// Only the first entry of redenvelopes is read, so the list must hold at least one
				// envelope whenever alread_take_envelope is true.
				double denomination = product.redenvelopes.get(0).getDenomination();
				int status = product.redenvelopes.get(0).getStatus();
				String endTime = product.redenvelopes.get(0).getEnd_time();
				String expireTime;
				// With no end_time the expiry text is a fixed 30 followed by the after_minutes
				// string; otherwise day of month, hour and minute come from java.util.Date's
				// getters in the device's default time zone.
				if (TextUtils.isEmpty(endTime)) {
					expireTime = 30 + getString(R.string.after_minutes);
				} else {
					Date date = DateUtil.parseDate(endTime);
					expireTime = date.getDate() + getString(R.string.day) + date.getHours() + getString(R.string.hour) + date.getMinutes() + getString(R.string.minute);
				}
				// The text is written only for status 1; any other status leaves the now visible
				// view with the text it already had.
				if (status == 1) {
					redEnvelopeTipsView.setText(getString(R.string.red_pack_can_deduction) + denomination + getString(R.string.yuan) +"，"+ getString(R.string.will_be) + expireTime + getString(R.string.expire));
				}
			} else {
				redEnvelopeTipsView.setVisibility(View.GONE);
			}
		} else {
			redEnvelopeTipsView.setVisibility(View.GONE);
		}
	}
}
