/*
 * Shows the detail page for a leveling-service listing. initViews binds the layout and attaches
 * the share and quantity listeners, and loadProductData fills in server, account requirement,
 * leveling mode, extra text and completion time from the product held by BaseBuyActivity.
 * numberMinus and numberPlus step the quantity field, and getNumber reads it back into the shared
 * buyCount.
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
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareAPI;

/**
 * 代练商品详情页面
 */
public class DLDetailActivity extends BaseBuyActivity
{
	TextView productName, productServer, price, requirement, levelingMode, extraInfo, completeTime;
	private TextView attrTitleView;
	private LinearLayout tipsLayout;
	private TextView coinTipsView;

	SimpleDraweeView productImg;
	ImageButton shareButton;

	String productTitle, gamePic;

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
		setContentView(R.layout.activity_product_buy_dl);
		setActivityTitle(getString(R.string.leveling_details));

		productName = findViewById(R.id.product_name);
		productServer = findViewById(R.id.product_server);
		price = findViewById(R.id.price);
		requirement = findViewById(R.id.tv_account_request);
		levelingMode = findViewById(R.id.tv_leveling_mode);
		extraInfo = findViewById(R.id.tv_extra);
		completeTime = findViewById(R.id.tv_complete_time);

		productImg = findViewById(R.id.product_img);

		attrTitleView = findViewById(R.id.txt_attr_title);

		tipsLayout = findViewById(R.id.layout_tips);

		coinTipsView = findViewById(R.id.txt_coindetail_tips);

		totalPrice = findViewById(R.id.total_price);
		extraLayout = findViewById(R.id.num_select_layout);
		
		shareButton = findViewById(R.id.btn_share);
		// Share clicks and quantity edits are handled by separate listener objects that receive
		// this activity.
		shareButton.setOnClickListener(new DlShareClickListener(this));
		
		numberInput = findViewById(R.id.et_number);
		numberInput.addTextChangedListener(new DlCountWatcher(this));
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

		// The pay button is hidden when the listing's seller id equals the logged-in member's id.
		if(product.seller_uid == SharedPrefs.getMemberInfo().getUid())
			findViewById(R.id.coin_pay_btn).setVisibility(View.GONE);

		productName.setText(product.product_title);
		productTitle = product.product_title;

		// An empty server_id shows the generic all-areas label instead of server_name.
		String server_name = TextUtils.isEmpty(product.server_id) ? getString(R.string.all_area_can_use) : product.server_name;

		productServer.setText(getString(R.string.xitongqufu) + server_name);
		// Requirement and extra text are set as given, while mode and completion time get a label
		// prefix.
		requirement.setText(product.requirement);
		levelingMode.setText(getString(R.string.leveling_mode)+product.product_subtype_name);
		extraInfo.setText(product.other_desc);
		completeTime.setText(getString(R.string.complete_time) + product.finish_time);

		price.setText("￥" + StringUtils.formatPrice(product.product_price));
		// The total starts at the single-unit price.
		totalPrice.setText("￥" + StringUtils.formatPrice(product.product_price));

		if(product.game_pic != null)
		{
			productImg.setImageURI(Uri.parse(product.game_pic));
			gamePic = product.game_pic;
		}
	}

	public void numberMinus(View v)
	{
		int number = getNumber() - 1;
		
		// getNumber never returns less than 1, so a minus on 1 stays at 1.
		if(number <= 1)
			number = 1;
		
		numberInput.setText("" + number);
	}

	/**
	 * There is no upper bound here; each tap adds one to the current value.
	 */
	public void numberPlus(View v)
	{
		int number = getNumber();

		numberInput.setText("" + (number + 1));
	}

	/**
	 * Invalid text counts as 1. buyCount is given the parsed value before the lower bound, while
	 * the returned value is at least 1.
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
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Forwards the result to the Umeng share API so shares started from this page can
		// complete.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
