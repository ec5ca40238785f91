/*
 * Builds the order confirmation page. The quantity arrives in the "count" intent extra and seeds
 * both buyCount and the quantity field. loadProductData fills title, server, shop, discount,
 * prices and an optional red-envelope expiry notice from the product held by BaseBuyActivity.
 * numberMinus and numberPlus step the field within 1 to 99, and getNumber reads it back into
 * buyCount.
 */
package cn.fendedex.assistant.activity.buy;

import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.DateUtil;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Date;

public class DcBuyActivity extends BaseBuyActivity
{
	TextView productName, productServer, productDesc, sellerView, price, discountInfo, originPrice;
	
	SimpleDraweeView productImg;
	
	private TextView redEnvelopeTipsView;
	
	EditText numberInput;
	TextView totalPrice;
	
	/**
	 * Quantity passed in by the caller; loadProductData multiplies the unit price by it, and the
	 * local of the same name in getNumber leaves it unchanged.
	 */
	private int count = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.initActivity(savedInstanceState, "6");
	}

	@Override
	public void initViews()
	{
		setContentView(R.layout.activity_product_buy_dc);
		setActivityTitle(getString(R.string.title_confirm_order));
		
		productName = findViewById(R.id.product_name);
		productServer = findViewById(R.id.product_server);
		productDesc = findViewById(R.id.product_desc);
		sellerView = findViewById(R.id.seller_view);
		price = findViewById(R.id.price);
		discountInfo = findViewById(R.id.discount_info);
		originPrice = findViewById(R.id.origin_price);
		// The original price is drawn struck through next to the discounted price.
		originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		
		productImg = findViewById(R.id.product_img);
		
		// serverLayout and serverNameText are base-class fields given their views here.
		serverLayout = findViewById(R.id.server_area_layout);
		serverNameText = findViewById(R.id.server_area_view);
		
		totalPrice = findViewById(R.id.total_price);
		extraLayout = findViewById(R.id.num_select_layout);
		
		count = getIntent().getIntExtra("count", 1); // 从上一个页面传递过来的购买数量
		buyCount = count; // the order is for the count shown, not the default 1
		
		redEnvelopeTipsView = findViewById(R.id.usable_redenvelope_tips_view);
		
		numberInput = findViewById(R.id.et_number);
		numberInput.setText("" + count);
		numberInput.addTextChangedListener(new DcCountWatcher(this));
	}

	@Override
	public void loadProductData()
	{
		productName.setText(product.product_title);

		// Here the all-areas label is chosen by an empty server_name, not by server_id.
		String server_name = TextUtils.isEmpty(product.server_name) ? getString(R.string.all_area_can_use) : product.server_name;

		productServer.setText(getString(R.string.area_service) + "：" + product.product_subtype_name + "/" + server_name);
		
		// The shop line appears only when the shop name is non-empty and scAccount is non-blank.
		if(!StringUtils.isNotEmpty(product.seller_shop_name) || !StringUtils.isNotBlank(scAccount))
		{
			sellerView.setVisibility(View.GONE);
		}
		else
		{
			sellerView.setText(getString(R.string.shop_name) + "：" + product.seller_shop_name);
		}

		// A discount counts only strictly between 0 and 10, e.g. 8.5 shows the discount and the
		// original price, while 0 or 10 hides both views.
		if(product.product_discount_info > 0 && product.product_discount_info < 10)
		{
			discountInfo.setText(StringUtils.formatPrice(product.product_discount_info) + getString(R.string.zhe));

			originPrice.setText(getString(R.string.original_price) + "：" + StringUtils.formatPrice(product.product_original_price) + getString(R.string.yuan));

			discountInfo.setVisibility(View.VISIBLE);
		}
		else
		{
			discountInfo.setVisibility(View.GONE);
			originPrice.setVisibility(View.GONE);
		}

		price.setText("￥" + StringUtils.formatPrice(product.product_price));
		// The total uses the intent quantity, e.g. a unit price of 12.5 with count 3 gives 37.5
		// before formatting.
		totalPrice.setText("￥" + StringUtils.formatPrice(product.product_price * count));

		if(product.game_pic != null)
			productImg.setImageURI(Uri.parse(product.game_pic));
		
		// The notice needs envelopes enabled, a non-empty draw text in preferences and an envelope
		// already taken; only the first entry of redenvelopes is read.
		if(product.enable_redenvelope && !TextUtils.isEmpty(SharedPrefs.getDrawRedenvelopesText()))
		{
			if(product.alread_take_envelope)
			{
				redEnvelopeTipsView.setVisibility(View.VISIBLE);
				
				double denomination = product.redenvelopes.get(0).getDenomination();
				
				int status = product.redenvelopes.get(0).getStatus();

				String end_time = product.redenvelopes.get(0).getEnd_time();
				
				String r;

				// Without an end time the notice says 30 minutes. Otherwise it lists day of month,
				// hour and minute, e.g. the 15th at 08:05 gives 15, 8 and 5 with their unit
				// labels, unpadded.
				if (TextUtils.isEmpty(end_time)) {
					r = "30" + getString(R.string.after_minutes);
				} else {
					Date date = DateUtil.parseDate(end_time);
					r = date.getDate() + getString(R.string.day) + date.getHours() + getString(R.string.hour) + date.getMinutes() + getString(R.string.minute);
				}

				// The text is only written for status 1.
				if (status == 1) {
					redEnvelopeTipsView.setText(getString(R.string.red_pack_can_deduction) + denomination + getString(R.string.yuan) + "，" + getString(R.string.will_be) + r + getString(R.string.expire));
				}
			}
			else
				redEnvelopeTipsView.setVisibility(View.GONE);
		}
		else
			redEnvelopeTipsView.setVisibility(View.GONE);
	}

	public void numberMinus(View v)
	{
		int number = getNumber() - 1;
		
		if(number <= 1)
			number = 1;
		
		numberInput.setText("" + number);
	}

	public void numberPlus(View v)
	{
		int number = getNumber() + 1;
		
		// Capped at 99.
		if(number >= 99)
			number = 99;
		
		numberInput.setText("" + number);
	}

	/**
	 * Invalid text counts as 1. buyCount takes the parsed value before the lower bound, while the
	 * return value is at least 1.
	 */
	final int getNumber()
	{
		String input = numberInput.getText().toString();
		int count = 1;
		try
		{
			count = Integer.parseInt(input);
		}
		catch (Exception e)
		{
		}

		buyCount = count;
		
		if(count <= 0)
			count = 1;
		
		return count;
	}
}
