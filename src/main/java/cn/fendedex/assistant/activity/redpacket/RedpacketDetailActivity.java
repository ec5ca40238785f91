/*
 * Shows one red packet's details, fetched by the id in the launching intent's "id" extra. onCreate
 * binds the views, shows loading and starts the request. onSuccess stores the returned model, and
 * bindData fills the text, the background and the buy button from it. The buy button carries the
 * game id, mapped type, game name and url as view tags, which RedpacketBuyClickListener reads back
 * to either open the url or call openProductPage.
 */
package cn.fendedex.assistant.activity.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.game.EquipGameListActivity;
import cn.fendedex.assistant.activity.game.GameListActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.account.AccountActivity;
import cn.fendedex.assistant.http.api.AppApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;
import cn.fendedex.assistant.util.StringUtils;

public class RedpacketDetailActivity extends BaseActivity implements
		HttpCallback {

	/** 初始化标题栏组件 **/
	private TextView titleView;
	private TextView giftTitle, statusText, productTitle, minPrice, placeText,
			denominationText, endTimeText, usageText,

	calculateDateText;
	private Button buyButton;

	/**
	 * Null until the detail request succeeds; bindData and bindBuyButton read it and must run only
	 * after it is set.
	 */
	private RedPacketItemModel item;

	private LinearLayout countLayout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_packet_detail);
		bindViews();
		// The loading view is cleared in onSuccess, onError and onRequestFinished, so each outcome hides
		// it.
		showLoading();
		// The "id" extra is, for example, the envelope number put there by
		// InvitationFriendItemClickListener; the response returns to onSuccess under
		// AppApi.RED_ENVELOPE_DETAIL.
		new AppApi(this).requestRedEnvelopeDetail(getIntent().getStringExtra("id"));
	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setText("红包详情");
		findViewById(R.id.activity_back_btn).setOnClickListener(new DetailBackClickListener(this));

		giftTitle = (TextView) findViewById(R.id.gift_title);
		statusText = (TextView) findViewById(R.id.status);
		// Status is set to a fixed available label here and is never changed from the response.
		statusText.setText("可用");
		buyButton = (Button) findViewById(R.id.buy);
		productTitle = (TextView) findViewById(R.id.title);
		minPrice = (TextView) findViewById(R.id.min_price);
		placeText = (TextView) findViewById(R.id.place);
		denominationText = (TextView) findViewById(R.id.denomination);
		endTimeText = (TextView) findViewById(R.id.end_time);
		calculateDateText = (TextView) findViewById(R.id.calculate_date);
		usageText = (TextView) findViewById(R.id.shiyong);
		countLayout = (LinearLayout) findViewById(R.id.ll_red_packet_count);
	}



	private void bindData() {
		giftTitle.setText("红包 " + item.getId());

		bindBuyButton();

		// Types 1 and 2 get their own backgrounds; any other type value gets the generic
		// red-packet icon.
		if (item.getType() == 1) {
			countLayout.setBackgroundResource(R.drawable.normal_redpacket);
		} else if (item.getType() == 2) {

			countLayout.setBackgroundResource(R.drawable.man_jian_redpacket);
		} else {

			countLayout.setBackgroundResource(R.drawable.red_packet_icon);
		}
		usageText.setText(item.getRange());
		calculateDateText.setVisibility(View.GONE);
		productTitle.setText(item.getTitle());
		minPrice.setText(item.getConstraints());
		placeText.setText(item.getPlatform());
		// Denomination goes through StringUtils.formatAmount, while the other fields are shown as
		// returned.
		denominationText.setText(StringUtils.formatAmount(item.getDenomination()));
		// Validity is shown as the start and end values joined by a tilde, both unchanged from the
		// model.
		endTimeText.setText(item.getStart_time() + "~" + item.getEnd_time());
	}

	/**
	 * Maps the server product_type_id to the code openProductPage switches on: 1 to 5, 2 to 6, 3
	 * to 4, 4 to 1, 5 to 2, 6 to 3, 7 to 9, and any other id stays -1. For example, id 5 becomes
	 * 2, which without a game id opens GameListActivity with type 8.
	 */
	private void bindBuyButton() {
		int productTypeId = item.getProduct_type_id();
		int tagType = -1;
		// Comparing String.valueOf against these literals matches the same ids as comparing the
		// int directly.
		if ("3".equals(String.valueOf(productTypeId))) {
			tagType = 4;
		} else if ("5".equals(String.valueOf(productTypeId))) {
			tagType = 2;
		} else if ("6".equals(String.valueOf(productTypeId))) {
			tagType = 3;
		} else if ("4".equals(String.valueOf(productTypeId))) {
			tagType = 1;
		} else if ("1".equals(String.valueOf(productTypeId))) {
			tagType = 5;
		} else if ("2".equals(String.valueOf(productTypeId))) {
			tagType = 6;
		} else if ("7".equals(String.valueOf(productTypeId))) {
			tagType = 9;
		}

		// The tags carry everything RedpacketBuyClickListener needs, so the listener holds no
		// reference to the item.
		buyButton.setTag(R.id.view_tag_first, item.getGame_id());
		buyButton.setTag(R.id.view_tag_second, tagType);
		buyButton.setTag(R.id.view_tag_third, item.getGame_name());
		buyButton.setTag(R.id.view_tag_fourth, item.getUrl());
		buyButton.setVisibility(View.VISIBLE);
		buyButton.setOnClickListener(new RedpacketBuyClickListener(this));
	}

	/**
	 * 打开游戏商品详情页面
	 */
	void openProductPage(String gameId, int type, String gameName) {
		// A null or empty gameId skips the game page and falls back to a list screen chosen by
		// type.
		boolean openGameInfo = gameId != null && !gameId.equals("");
		Intent intent = new Intent();
		if (openGameInfo) {
			intent.setClass(this, GameInfoActivity.class);
			// Type -1 means no mapped product type, so GameInfoActivity gets only the game id and
			// name.
			if (type > -1) {
				intent.putExtra("type", type);
			}
			intent.putExtra("gameId", gameId);
			intent.putExtra("gameName", gameName);
		} else if (type > -1) {
			switch (type) {
			case 1: {
				intent.setClass(this, GameListActivity.class);
				intent.putExtra("type", 1);
				break;
			}
			case 3:
			// Codes 2 and 3 both open the list with type 8, so product type ids 5 and 6 land on
			// the same screen.
			case 2: {
				intent.setClass(this, GameListActivity.class);
				intent.putExtra("type", 8);
				break;
			}
			case 5: {
				intent.setClass(this, GameListActivity.class);
				intent.putExtra("type", 5);
				break;
			}
			case 6:
				// The equipment list is opened without a type extra.
				intent.setClass(this, EquipGameListActivity.class);
				break;
			case 9: {
				intent.setClass(this, GameListActivity.class);
				intent.putExtra("type", 9);
				break;
			}
			case 4: {
				intent.setClass(this, AccountActivity.class);
				break;
			}
			default: {
				break;
			}
			}
		} else {
			// With no game id and type -1, the plain game list opens with no extras.
			intent.setClass(this, GameListActivity.class);
		}
		this.startActivity(intent);
	}

	@Override
	public void onSuccess(int reqId, Object object, Object... objects) throws Exception {
		this.destroyLoading();
		switch (reqId){
			case AppApi.RED_ENVELOPE_DETAIL:
				// A null response leaves item null, so bindData is skipped and the screen keeps
				// the defaults set in bindViews.
				if(object != null){
					item = (RedPacketItemModel) object;
					bindData();
				}
				break;
		}
	}

	@Override
	public void onError(int i, Exception e, Object... objects) {
		this.destroyLoading();
		// The error message is shown as a toast, and the screen stays open.
		AppHelper.showToast(e.getMessage());
	}

	@Override
	public void onRequestFinished(int i, Object... objects) {
		this.destroyLoading();
	}
}
