/*
 * Two-tab plate that stacks a RechargeProductPanel and an AccountListPlate in one FrameLayout and
 * shows one at a time. The constructor inflates the layout, builds both panels with the same game
 * and channel codes and adds them. It then selects the first tab and calls toggleSort on the
 * recharge panel. Clicking a tab button calls selectScTab or selectZhTab. Each of these returns at
 * once if its tab is already current; otherwise it swaps the two buttons' backgrounds and text
 * colours and the two panels' visibility.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.FvBasePlate;
import cn.fendedex.assistant.floatview.recharge.RechargeProductPanel;

public class ZhanghaoTabPlate extends FvBasePlate implements View.OnClickListener {
	private TextView scOptionView;
	private TextView zhOptionView;
	/**
	 * Tab ids 1 and 2. currentTab starts at the int default 0, so the first selectScTab from the
	 * constructor passes its guard and applies the styles.
	 */
	private final int firstTab = 1;
	private final int secondTab = 2;

	private int currentTab;
	private RechargeProductPanel rechargeView;
	private AccountListPlate accountView;
	private FrameLayout contentContainer;
	private String gameCode = "";
	private String channelCode;
	/**
	 * Each flag is true until its tab is first selected, and the guarded blocks below only set it
	 * to false.
	 */
	private boolean firstTabFresh = true;
	private boolean secondTabFresh = true;
	public ZhanghaoTabPlate(Context context, String gameCode, String channelCode) {
		super(context);
		this.gameCode = gameCode;
		this.channelCode = channelCode;
		inflateLayout(R.layout.fv_plate_zh2);
		scOptionView = (TextView) findViewById(R.id.sc_option_view);
		scOptionView.setOnClickListener(this);

		zhOptionView = (TextView) findViewById(R.id.zh_option_view);
		zhOptionView.setOnClickListener(this);

		contentContainer = (FrameLayout) findViewById(R.id.fv_chongzhi_container_layout);

		rechargeView = new RechargeProductPanel(getContext(), this, gameCode, channelCode);
		rechargeView.setVisibility(View.VISIBLE);
		// Added hidden, so after construction only the recharge panel shows, in line with
		// selectScTab.
		accountView = new AccountListPlate(getContext(), this, gameCode, channelCode);
		accountView.setVisibility(View.GONE);

		contentContainer.addView(rechargeView);
		contentContainer.addView(accountView);
		selectScTab();
		rechargeView.toggleSort();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sc_option_view:
				selectScTab();
				break;
			case R.id.zh_option_view:
				selectZhTab();
				break;
		}
	}

	public void selectZhTab() {
		// Clicking the tab that is already current does nothing, so styles, visibility and the
		// fresh flag are not applied again.
		if (currentTab != secondTab) {
			currentTab = secondTab;
			scOptionView.setBackgroundResource(R.drawable.circle_top_left_corner_frame_black);
			scOptionView.setTextColor(this.getResources().getColor(R.color.rgb999999));

			zhOptionView.setBackgroundResource(R.drawable.circle_top_right_corner_frame_gray);
			zhOptionView.setTextColor(this.getResources().getColor(R.color.white));
			rechargeView.setVisibility(View.GONE);
			accountView.setVisibility(View.VISIBLE);
			if (secondTabFresh) {
				// 账号
				secondTabFresh = false;
			}
		}
	}

	public void selectScTab() {
		// Same guard for the first tab. It mirrors selectZhTab with the styles reversed and the
		// recharge panel shown.
		if (currentTab != firstTab) {
			currentTab = firstTab;
			scOptionView.setBackgroundResource(R.drawable.circle_top_left_corner_frame_gray);
			scOptionView.setTextColor(this.getResources().getColor(R.color.white));

			zhOptionView.setBackgroundResource(R.drawable.circle_top_right_corner_frame_black);
			zhOptionView.setTextColor(this.getResources().getColor(R.color.rgb999999));
			rechargeView.setVisibility(View.VISIBLE);
			accountView.setVisibility(View.GONE);
			if (firstTabFresh) {
				// 商城
				firstTabFresh = false;
			}
		}
	}

}
