/*
 * Fills the shared order-confirmation layout for a product: initViews looks up the views, and
 * loadProductData writes the title, price and first small image from the inherited product. For
 * products that pass the check below, it also shows a choice between two buy-way radio buttons,
 * wired to BuyWayCheckListener.
 */
package cn.fendedex.assistant.activity.buy;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.SharedPrefs;

import com.facebook.drawee.view.SimpleDraweeView;

public class ProductBuyActivity extends BaseBuyActivity {
	TextView attrTitleView;
	SimpleDraweeView proImage;
	TextView productNameView;
	TextView priceView;

	LinearLayout buyWayLayout;
	RadioGroup buyWayGroup;
	RadioButton currentWayButton;
	RadioButton newWayButton;
	TextView buyWayDescView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState, "3");
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_order_confirm);
		setActivityTitle(getString(R.string.title_confirm_order));

		attrTitleView = (TextView) findViewById(R.id.txt_attr_title);
		productNameView = (TextView) findViewById(R.id.product_name);
		priceView = (TextView) findViewById(R.id.price);
		proImage = (SimpleDraweeView) findViewById(R.id.product_img);
		buyWayLayout = (LinearLayout) findViewById(R.id.ll_buy_way);
		buyWayGroup = (RadioGroup) findViewById(R.id.rg_buy_way);
		currentWayButton = (RadioButton) findViewById(R.id.rb_buy_way_current);
		newWayButton = (RadioButton) findViewById(R.id.rb_buy_way_new);
		buyWayDescView = (TextView) findViewById(R.id.tv_buy_way_desc);
	}
	
	@Override
	public void loadProductData() {
		// Hides the attribute title whenever no attributes were loaded, whether productAttrs is
		// null or empty.
		if (productAttrs == null || productAttrs.size() < 1) {
			attrTitleView.setVisibility(View.GONE);
		}

		productNameView.setText(product.product_title);
		priceView.setText("￥" + product.product_price);
		// Without small images the product image view keeps whatever the layout gave it.
		if (product.getImgs_small() != null && product.getImgs_small().length > 0) {
			proImage.setImageURI(Uri.parse(product.getImgs_small()[0]));
		}

		// The buy-way choice appears only for is_fendedex_sc_account products whose game fails the
		// SharedPrefs game check.
		if (product.is_fendedex_sc_account && !SharedPrefs.isWandoujiaGame(product.game_id)) {
			buyWayLayout.setVisibility(View.VISIBLE);

			// The listener is attached before either button is checked, so the setChecked call
			// below already reaches BuyWayCheckListener.
			buyWayGroup.setOnCheckedChangeListener(new BuyWayCheckListener(ProductBuyActivity.this));
			// With a sub-account only the new-way option stays selectable; otherwise the current
			// way is preselected and both buttons remain enabled.
			if (product.has_sub_account) {
				newWayButton.setChecked(true);
				currentWayButton.setEnabled(false);
				currentWayButton.setTextColor(0xFFCCCCCC);
			} else {
				currentWayButton.setChecked(true);
			}
		} else {
			buyWayLayout.setVisibility(View.GONE);
		}
	}

}
