/*
 * Shows the detail page for a game-currency listing. initViews binds the layout and attaches the
 * share and quantity listeners, and loadProductData fills the views from the product and attribute
 * list held by BaseBuyActivity. numberMinus and numberPlus change the quantity field by one, and
 * getNumber reads it back, copying the parsed value into the shared buyCount. The trade mode sets
 * the shared tradeType, and tapping the mode row opens showTradeTypeDialog.
 */
package cn.fendedex.assistant.activity.buy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareAPI;

import java.math.BigDecimal;

/**
 * 币商详情页面
 */
public class CoinDetailActivity extends BaseBuyActivity implements View.OnClickListener
{
	TextView productName, productRatio, productServer, productLeave, price,
						turnOverView;

	SimpleDraweeView productImg;
	ImageButton shareButton;
	String productTitle;
	String gamePic;

	private TextView buyModeView;
	private LinearLayout modeLayout;
	private TextView attrTitleView;
	private LinearLayout tipsLayout;
	private TextView coinTipsView;
	EditText numberInput;
	TextView totalPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.initActivity(savedInstanceState, "1");
	}

	@Override
	public void initViews()
	{
		setContentView(R.layout.activity_product_buy_coin);
		setActivityTitle(getString(R.string.coin_detail));

		productName = findViewById(R.id.product_name);
		productRatio = findViewById(R.id.product_ratio);
		productServer = findViewById(R.id.product_server);
		productLeave = findViewById(R.id.product_leave);
		price = findViewById(R.id.price);

		productImg = findViewById(R.id.product_img);

		turnOverView = findViewById(R.id.turn_over_view);

		attrTitleView = findViewById(R.id.txt_attr_title);

		tipsLayout = findViewById(R.id.layout_tips);

		coinTipsView = findViewById(R.id.txt_coindetail_tips);

		buyModeView = findViewById(R.id.txt_buy_mode);
		modeLayout = findViewById(R.id.layout_mode);
		// Only the mode row is routed through onClick; the share button and the quantity field get
		// their own listener objects below.
		modeLayout.setOnClickListener(this);

		totalPrice = findViewById(R.id.total_price);
		extraLayout = findViewById(R.id.num_select_layout);

		shareButton = findViewById(R.id.btn_share);
		shareButton.setOnClickListener(new CoinShareClickListener(this));

		numberInput = findViewById(R.id.et_number);
		numberInput.addTextChangedListener(new CoinCountWatcher(this));
	}

	@Override
	public void loadProductData()
	{
		shareButton.setVisibility(View.GONE);

		if(this.productAttrs != null && this.productAttrs.size() > 0)
			attrTitleView.setVisibility(View.VISIBLE);
		else
			attrTitleView.setVisibility(View.GONE);

		if(product != null && product.tips != null && !product.tips.equals(""))
		{
			tipsLayout.setVisibility(View.VISIBLE);

			coinTipsView.setText(product.tips);
		}
		else
			tipsLayout.setVisibility(View.GONE);

		// Hides the pay button when the seller id equals the logged-in member's id, so a member
		// cannot order their own listing.
		if(product.seller_uid == SharedPrefs.getMemberInfo().getUid())
			findViewById(R.id.coin_pay_btn).setVisibility(View.GONE);

		productName.setText(product.product_title);
		productTitle = product.product_title;

		// An empty server_id means the listing is not tied to one server, so a generic all-areas
		// label replaces server_name.
		String server_name = TextUtils.isEmpty(product.server_id) ?
				getString(R.string.all_area_can_use) : product.server_name;

		productServer.setText(getString(R.string.fuwuqi_m) + product.channel_name + "/" + server_name);

		// Requiring both values to be positive also keeps the divisions below from dividing by
		// zero; otherwise the ratio text is left as it was.
		if(product.product_price > 0 && product.coin_count > 0)
		{
			// An exact division prints a whole number, e.g. 1000 coins for 10 yuan shows 100 per
			// yuan.
			if(product.coin_count % product.product_price == 0)
			{
				int ratio = (int) (product.coin_count / product.product_price);

				productRatio.setText(getString(R.string.one_yuan_get) + ratio + product.product_subtype_name);
			}
			else
			{
				double ratio = product.coin_count / product.product_price;

				BigDecimal bigDecimal = new BigDecimal(ratio);

				// Rounds half up to 2 decimals. For example, 200 coins for 3 yuan gives 66.666...,
				// which shows as 66.67.
				double ratioDouble = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

				productRatio.setText(getString(R.string.one_yuan_get) + ratioDouble + product.product_subtype_name);
			}
		}

		// 交易方式
		if(product.trade_mode == 2)
		{
			modeLayout.setVisibility(View.VISIBLE);
			buyModeView.setText(getString(R.string.trade_mode) + ":" + getString(R.string.jishou));
			tradeType = 2;
		}
		else if(product.trade_mode == 24)
		{
			modeLayout.setVisibility(View.VISIBLE);
			buyModeView.setText(getString(R.string.trade_mode) + ":" + getString(R.string.danbao));
			tradeType = 1;
		}
		else
			modeLayout.setVisibility(View.GONE);

		// 七天成交量
		if(product.turnover > 0)
			turnOverView.setText(getString(R.string.seven_day_turnover) + ":" + product.turnover + "%");
		else if(product.turnover == -1)
			turnOverView.setText(getString(R.string.seven_day_turnover) + ":" + getString(R.string.no_data));
		else
			turnOverView.setText(getString(R.string.seven_day_no_deal));


		productLeave.setText(getString(R.string.stock) + "：" + product.product_stock + getString(R.string.jian));
		price.setText("￥" + StringUtils.formatPrice(product.product_price));
		// The total starts at the single-unit price.
		totalPrice.setText("￥" + StringUtils.formatPrice(product.product_price));

		// gamePic is only updated when a picture exists, so a missing picture keeps any earlier
		// value.
		if(product.game_pic != null)
		{
			productImg.setImageURI(Uri.parse(product.game_pic));
			gamePic = product.game_pic;
		}
	}

	public void numberMinus(View v)
	{
		// getNumber never returns less than 1, so this is at least 0 and the floor below turns a
		// minus on 1, or on empty or invalid text, into 1.
		int number = getNumber() - 1;

		if(number <= 1)
			number = 1;

		numberInput.setText("" + number);
		// Keeps the cursor after the new digits so typing continues from the end.
		CommonUtils.moveCursorToEnd(numberInput);
	}

	public void numberPlus(View v)
	{
		int number = getNumber();

		// 总金额
		if(product != null && (number + 1) * product.product_price > 999999)
		{
			return;
		}

		numberInput.setText("" + (number + 1));
		CommonUtils.moveCursorToEnd(numberInput);
	}

	/**
	 * Parses the field, falling back to 1 when the text is not an integer. buyCount receives the
	 * parsed value before the lower bound is applied, while the returned value is at least 1.
	 */
	final int getNumber()
	{
		String input = numberInput.getText().toString();
		int count = 1;
		try
		{
			count = Integer.parseInt(input);
		}
		catch(Exception e)
		{
		}

		buyCount = count;

		if(count <= 0)
			count = 1;

		return count;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Passes the result on to the Umeng share API so shares started from this page can
		// complete.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v)
	{
		// Only the trade-mode row is handled; other ids fall through.
		switch(v.getId())
		{
			// 交易方式
			case R.id.layout_mode:
				showTradeTypeDialog();
				break;
		}
	}
}
