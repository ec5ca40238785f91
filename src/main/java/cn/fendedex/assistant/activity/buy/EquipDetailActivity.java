/*
 * Shows the order-confirmation screen for an equipment product and lets the buyer set a quantity.
 * onCreate hands setup to the inherited initActivity; this class supplies the layout and view
 * lookups in initViews and fills those views from the inherited product and productAttrs in
 * loadProductData, which therefore needs initViews to have run first. Quantity changes go through
 * PurchaseCountWatcher, the minus and plus handlers and readNumber, which also stores the parsed
 * count in buyCount. The optional offline countdown is cancelled and restarted with the activity's
 * lifecycle, and a click on the trade-mode row opens the trade-type dialog.
 */
package cn.fendedex.assistant.activity.buy;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.account.adapter.ImageViewPagerAdapter;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.ViewPagerFixed;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Arrays;

public class EquipDetailActivity extends BaseBuyActivity implements View.OnClickListener {
	private ImageViewPagerAdapter pagerAdapter;
	private ViewPagerFixed viewPager;
	RadioGroup indicator;
	private CountDownTimer countDownTimer;

	private ImageButton shareButton;

	private RelativeLayout picLayout;
	private TextView attrTitleView;

	private SimpleDraweeView gameIcon;
	private TextView proTitleView;
	private TextView channelServerView;
	private TextView turnOverView;
	private TextView proDescView;
	private TextView proSubtypeView;

	private LinearLayout tipsLayout;
	private TextView tipsView;
	private TextView proCountView;
	private TextView downTimeView;
	private TextView priceView;
	private LinearLayout modeLayout;
	private TextView buyModeView;
	EditText numberInput;
	TextView totalPriceView;

	String productTitle;
	/**
	 * Both fields are set in loadProductData; smallImageUrl falls back to game_pic when the
	 * product has no small images.
	 */
	String smallImageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState, "2");
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_product_buy_equip);
		setActivityTitle(getString(R.string.title_confirm_order));

		viewPager = (ViewPagerFixed) findViewById(R.id.view_pager);
		picLayout = (RelativeLayout) findViewById(R.id.layout_pic);
		indicator = (RadioGroup) findViewById(R.id.indicator);
		gameIcon = (SimpleDraweeView) findViewById(R.id.img_game_icon);
		proTitleView = (TextView) findViewById(R.id.txt_pro_title);
		channelServerView = (TextView) findViewById(R.id.txt_channel_server);
		proCountView = (TextView) findViewById(R.id.txt_pro_count);
		turnOverView = (TextView) findViewById(R.id.turn_over_view);
		priceView = (TextView) findViewById(R.id.price);
		tipsLayout = (LinearLayout) findViewById(R.id.layout_tips);
		tipsView = (TextView) findViewById(R.id.txt_tips);
		numberInput = (EditText) findViewById(R.id.et_number);
		totalPriceView = (TextView) findViewById(R.id.total_price);
		shareButton = (ImageButton) findViewById(R.id.btn_share);
		attrTitleView = (TextView) findViewById(R.id.txt_attr_title);
		proDescView = (TextView) findViewById(R.id.txt_pro_desc);
		proSubtypeView = (TextView) findViewById(R.id.txt_pro_sybtype);
		downTimeView = (TextView) findViewById(R.id.txt_down_time);
		buyModeView = (TextView) findViewById(R.id.txt_buy_mode);
		modeLayout = (LinearLayout) findViewById(R.id.layout_mode);
		modeLayout.setOnClickListener(this);

		numberInput.addTextChangedListener(new PurchaseCountWatcher(EquipDetailActivity.this));
		shareButton.setOnClickListener(new ShareClickListener(EquipDetailActivity.this));
	}

	@Override
	public void loadProductData() {
		// The share button is hidden on this screen even though initViews attaches a listener to
		// it.
		shareButton.setVisibility(View.GONE);

		if (productAttrs == null || productAttrs.size() < 1) {
			attrTitleView.setVisibility(View.GONE);
		}

		if (product.getImgs_big() != null && product.getImgs_big().length > 0) {
			picLayout.setVisibility(View.VISIBLE);

			pagerAdapter = new ImageViewPagerAdapter(this, Arrays.asList(product.getImgs_big()));
			viewPager.setAdapter(pagerAdapter);

			// The indicator is set up with the big-image count, so it has as many entries as the
			// pager has pages.
			CommonUtils.setupDefaultRadioIndicators(indicator, product.getImgs_big().length, this);

			viewPager.setOnPageChangeListener(new PagerPageChangeListener(this));
		} else {
			picLayout.setVisibility(View.GONE);
		}
		// 交易模式标签
		if (product.trade_mode == 3) {
			// 急售标识
			modeLayout.setVisibility(View.VISIBLE);
			// 交易模式：急售
			buyModeView.setText(getString(R.string.trade_mode) + ":" + getString(R.string.jishou));
			// tradeType is assigned only for modes 3 and 26; any other mode hides the row and
			// leaves tradeType at whatever value it already held.
			tradeType = 2;
		} else if (product.trade_mode == 26) {
			// 标准担保
			modeLayout.setVisibility(View.VISIBLE);
			buyModeView.setText(getString(R.string.trade_mode) + ":" + getString(R.string.danbao));
			tradeType = 1;
		} else {
			modeLayout.setVisibility(View.GONE);
		}
		// 交易标签
		if (product != null && product.tips != null && !product.tips.equals("")) {
			tipsLayout.setVisibility(View.VISIBLE);
			tipsView.setText(product.tips);
		} else {
			tipsLayout.setVisibility(View.GONE);
		}

		// 卖家不能买自己的商品
		if (product.seller_uid == SharedPrefs.getMemberInfo().getUid()) {
			findViewById(R.id.coin_pay_btn).setVisibility(View.GONE);
		}

		proTitleView.setText(product.product_title);
		productTitle = product.product_title;
		// An empty server_id selects the all-area string; otherwise server_name is shown after the
		// channel name.
		String serverName = TextUtils.isEmpty(product.server_id) ? getString(R.string.all_area_can_use) : product.server_name;
		channelServerView.setText(getString(R.string.area_service) + ":" + product.channel_name + "/" + serverName);

		// A turnover above 0 is shown as a percentage, -1 shows the no-data text, and 0 or any
		// other negative value falls through to the no-deal text.
		if (product.turnover > 0) {
			turnOverView.setText(getString(R.string.seven_day_turnover) + ":" + product.turnover + "%");
		} else if (product.turnover == -1) {
			turnOverView.setText(getString(R.string.seven_day_turnover) + ":" + getString(R.string.no_data));
		} else {
			turnOverView.setText(R.string.seven_day_no_deal);
		}

		if (product.product_info != null && !product.product_info.equals("")) {
			// Concatenating the result of Html.fromHtml into a String keeps only its plain text,
			// so tags are removed and no styling is shown.
			proDescView.setText(getString(R.string.product_desc)+":"+ Html.fromHtml(product.product_info));
			proDescView.setVisibility(View.VISIBLE);
		} else {
			proDescView.setVisibility(View.GONE);
		}

		proSubtypeView.setText(getString(R.string.equip_type)+":" + product.product_subtype_name);
		if (product.validity != null && !product.validity.equals("")) {
			// The returned timer is kept so that onPause and onResume can cancel and restart it.
			countDownTimer = CommonUtils.startCountdown(downTimeView, product.validity, getString(R.string.offline_time)+":");
		} else {
			downTimeView.setVisibility(View.GONE);
		}
		proCountView.setText(getString(R.string.stock)+"："+product.product_stock + getString(R.string.jian));
		priceView.setText("￥" + StringUtils.format(product.product_price));
		totalPriceView.setText("￥" + StringUtils.format(product.product_price));

		gameIcon.setImageURI(Uri.parse(product.game_pic));

		if (product.getImgs_small() != null && product.getImgs_small().length > 0) {
			smallImageUrl = product.getImgs_small()[0];
		} else {
			smallImageUrl = product.game_pic;
		}
	}

	public void numberMinus(View v) {
		// The result never drops below 1: stepping down from 1, or from a field readNumber cannot
		// parse, leaves 1.
		int count = readNumber();
		count = count - 1;
		if (count <= 1) {
			count = 1;
		}

		numberInput.setText(count + "");
	}

	public void numberPlus(View v) {
		int count = readNumber();
		// A step that would push the total past 999999 is refused: at price 500 a count of 1999
		// stays put, because 2000 × 500 = 1000000. With no product loaded the step is always
		// taken.
		if (product != null && (count + 1) * product.product_price > 999999) {
			return;
		}
		count = count + 1;
		numberInput.setText(count + "");
	}

	/**
	 * Parses the field; on any parse failure count keeps its default of 1. buyCount receives the
	 * value before the lower clamp, so a typed 0 stores 0 in buyCount while the method returns 1.
	 */
	final int readNumber() {
		String countStr = numberInput.getText().toString();
		int count = 1;
		try {
			count = Integer.parseInt(countStr);
		} catch (Exception e) {
		}
		buyCount = count;
		if (count <= 0) {
			count = 1;
		}
		return count;
	}

	@Override
	protected void onPause() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (countDownTimer != null) {
			// CountDownTimer.start() runs again from the timer's full duration rather than
			// resuming from the point where cancel() stopped it.
			countDownTimer.start();
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_mode:
			showTradeTypeDialog();
			break;
		default:
			break;
		}
	}

}
