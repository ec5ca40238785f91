/*
 * Shows the red-packet screen: a title bar with back and help buttons, a three-page ViewPager with
 * tabs for available, used and expired packets, and an optional text-link banner. onCreate binds
 * the views, builds the fragments and adapter, then requests text links tagged "enveloplist". The
 * HttpCallback onSuccess fills the banner from the first returned link when the request id
 * matches. The back button, banner close icon and help icon share onClick and are told apart by
 * view id, while a tap on the banner itself goes to a TextLinkClickListener.
 */
package cn.fendedex.assistant.activity.redpacket;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.redpacket.adapter.RedpacketPagerAdapter;
import cn.fendedex.assistant.activity.redpacket.fragment.RedPacketAvailableFragment;
import cn.fendedex.assistant.activity.redpacket.fragment.RedPacketExpireFragment;
import cn.fendedex.assistant.activity.redpacket.fragment.RedPacketUsedFragment;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel;
import cn.fendedex.assistant.http.vo.param.other.TextLinkByTagParam;
import cn.fendedex.assistant.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 红包
 */
public class RedpacketActivity extends BaseActivity implements
		View.OnClickListener, HttpCallback {

	/**
	 * Identifies the text-link request so onSuccess can pick out its response by request id.
	 */
	private static final int textLinkRequestId = 3220023;
	/** 初始化标题栏组件 **/
	private TextView titleView;
	private ImageButton backButton;
	private ImageButton askButton;
	private String title;
	/** 红包可用使用等相关信息 **/
	private ViewPager viewPager;

	private PagerSlidingTabStrip tabs;

	private RedPacketAvailableFragment availableFragment;

	private RedPacketUsedFragment usedFragment;

	private RedPacketExpireFragment expireFragment;

	private RedpacketPagerAdapter pagerAdapter;

	/**
	 * Holds the three tab fragments in page order: available, used, expired; the pager adapter and
	 * the offscreen limit are both built from this list.
	 */
	ArrayList<Fragment> fragments;

	private RelativeLayout textLinkLayout;
	private TextView textLinkTitle, textLinkType;
	private ImageView closeTextLinkButton;

	/**
	 * Null until the help icon is tapped and the popup layout inflates.
	 */
	private PopupWindow popupWindow = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_red_package);
		// 初始化标题栏组件
		title = "红包";
		titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setText(title);
		backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(this);
		askButton = (ImageButton) findViewById(R.id.image_ask);
		askButton.setOnClickListener(this);
		askButton.setVisibility(View.VISIBLE);

		textLinkLayout = (RelativeLayout) findViewById(R.id.rl_text_link);
		textLinkTitle = (TextView) findViewById(R.id.text_link);
		textLinkType = (TextView) findViewById(R.id.text_link_type);
		closeTextLinkButton = (ImageView) findViewById(R.id.close_text_link);
		closeTextLinkButton.setOnClickListener(this);

		// The order of the adds below sets the tab order, since the pager adapter takes this list
		// as is.
		fragments = new ArrayList<Fragment>();

		availableFragment = new RedPacketAvailableFragment();
		fragments.add(availableFragment);

		usedFragment = new RedPacketUsedFragment();
		fragments.add(usedFragment);

		expireFragment = new RedPacketExpireFragment();
		fragments.add(expireFragment);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabs.setOnPageChangeListener(pageChangeListener);
		pagerAdapter = new RedpacketPagerAdapter(getSupportFragmentManager(),fragments);
		// With three fragments the limit is 2, so every page stays loaded and none is recreated
		// when swiping across tabs.
		viewPager.setOffscreenPageLimit(fragments.size() -1);
		viewPager.setAdapter(pagerAdapter);
		tabs.setViewPager(viewPager);

		// Runs last so the banner views that onSuccess fills are already bound.
		loadTextLinks();
	}

	/**
	 * Asks the server method other.get_text_link_list for links tagged enveloplist; the response
	 * comes back to this activity's onSuccess as a TextLinkByTagModel.
	 */
	private void loadTextLinks() {
		TextLinkByTagParam param = new TextLinkByTagParam();
		param.setTag("enveloplist");
		FendedexHttpService service = new FendedexHttpService(this);
		service.submit(textLinkRequestId, "other.get_text_link_list", param, TextLinkByTagModel.class);
	}

	/**
	 * Registered on the tab strip; every callback body is empty, so page changes trigger nothing
	 * here.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.activity_back_btn:
			this.finish();
			break;
		case R.id.close_text_link:
			// Only hides the banner view; nothing is saved, so a later load of links can show it
			// again.
			textLinkLayout.setVisibility(View.GONE);
			break;
		case R.id.image_ask:
			//点击title图片弹出层
			LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = null;
			try{
				// Inflated with no parent, so the popup's size comes from the PopupWindow
				// constructor below: full width and content height.
				popupView = inflater.inflate(R.layout.popup_redpacket_title, null);
				final TextView popupTitle = (TextView)popupView.findViewById(R.id.title_text_view);
				popupTitle.setText(Html.fromHtml("每笔订单可以使用多个普通红包，满减红包每次只能使用1个，每个红包只可使用一次，成功使用后红包失效，余额不作返还，使用红包前请查看清楚红包可购买商品的范围。如有疑问，请点击<font color=\"#9932CC\">什么是红包</font>了解更多。"));
				// The whole help text is clickable, not only the highlighted words; a tap opens
				// the help page through RedpacketHelpClickListener.
				popupTitle.setOnClickListener(new RedpacketHelpClickListener(this));
			}catch (InflateException e) {
				// On an inflate failure popupView stays null, so no new window is built from it.
				Log.e("RedpacketActivity:", "PopupWindow:"+e.getMessage());
			}
			if(popupView != null){
				popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);
			}
			if(popupWindow != null){
				// A background together with outside-touchable and focusable lets a tap outside
				// the popup or the back key dismiss it.
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
			}
			if(popupWindow.isShowing()){
				popupWindow.dismiss();
			}else{
				//根据控件位置设置popupwindow位置
				popupWindow.showAsDropDown(askButton);
			}
			break;
		}
	}

	@Override
	public void onSuccess(int requestId, Object datas, Object... objects) throws Exception {
		// Only the text-link request id is handled; any other id falls through with no effect.
		switch (requestId){
			case textLinkRequestId:
				TextLinkByTagModel model = (TextLinkByTagModel)datas;

				if(model != null && model.getLinks() != null && model.getLinks().size() > 0){
					// Only the first link is shown, even when the server returns several.
					final TextLinkByTagModel.TextLink textLink = model.getLinks().get(0);
					textLinkTitle.setText(textLink.title);
					textLinkType.setText(textLink.type);
					textLinkLayout.setVisibility(View.VISIBLE);
					// The listener keeps this link, so a banner tap opens its url with its own
					// share text and logo.
					textLinkLayout.setOnClickListener(new TextLinkClickListener(this, textLink));
				}
				break;
		}
	}

	@Override
	public void onError(int i, Exception e, Object... objects) {

	}

	@Override
	public void onRequestFinished(int i, Object... objects) {

	}
}
