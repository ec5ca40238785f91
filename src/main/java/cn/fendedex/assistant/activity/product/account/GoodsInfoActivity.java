/*
 * Shows one product's detail page: an image banner, price and tags, and a two-page pager backed by
 * GoodsDetailsFragment and ProductCommentFragment. initViews wires the views, gives both fragments
 * the launching intent's extras and reads product_id and a zoom pivot from them; loadData then
 * submits request id 0 for the product detail. onSuccess stores the answer in productInfo, fills
 * the header, binds both fragments, loads the banner images and rebuilds the page dots. The share
 * and buy actions act only once productInfo is set, while the report link is built from productId.
 * pageListener checks the tab matching each selected page and loads comments when page 1 is shown.
 */
package cn.fendedex.assistant.activity.product.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.buy.ProductBuyActivity;
import cn.fendedex.assistant.activity.product.BaseProductActivity;
import cn.fendedex.assistant.activity.product.GameInfoPagerAdapter;
import cn.fendedex.assistant.activity.product.account.adapter.ImageViewPagerAdapter;
import cn.fendedex.assistant.activity.product.account.fragment.GoodsDetailsFragment;
import cn.fendedex.assistant.activity.product.account.fragment.ProductCommentFragment;
import cn.fendedex.assistant.activity.publish.SelectPublishGameActivity;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.entity.homepage.KefuEnter;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.param.other.GetShareCodeParam;
import cn.fendedex.assistant.http.vo.param.product.ProductInfoRequestParam;
import cn.fendedex.assistant.util.ShareHelper;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UrlLauncher;
import cn.fendedex.assistant.widget.FragmentViewPagerFixed;
import cn.fendedex.assistant.widget.ScrollViewExtend;
import cn.fendedex.assistant.widget.ViewPagerFixed;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshScrollView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullTorefreshHorizontalScrollView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商品详情
 */
public class GoodsInfoActivity extends BaseProductActivity 
		implements View.OnClickListener, HttpCallback {
	private ImageView defaultImage;
	private RadioButton commentRadio ;
	// 提示
	private TextView tipView;
	private SimpleDraweeView contactImage;
	
	// 顶部图片轮播
	private ViewGroup pointGroup;
	private ImageView[] pointViews; // 小黑点
	private ImageViewPagerAdapter bannerAdapter;
	private ViewPagerFixed bannerPager;
	
	// 滑动视图：详情、评论
    KefuEnter kefuEnter;
	public FragmentViewPagerFixed pager;
	PullToRefreshScrollView scrollRefresh;
	PullTorefreshHorizontalScrollView horizontalRefresh;
	GoodsDetailsFragment detailsFragment ;
	private ProductCommentFragment commentFragment ;
	RadioGroup tabGroup ;
	private GameInfoPagerAdapter pagerAdapter;
	
	//具体商品控件
	private TextView productTitleView ;
	private TextView priceView;
	private TextView fastDeliveryView ;
	private TextView resaleDiscountView ;
	private Button buyButton;
	private TextView commentButton ;
	/**
	 * Pivot in absolute pixels for the opening zoom of the banner, read from the "x" and "y"
	 * extras; both stay 0 when there are no extras.
	 */
	private float pivotX, pivotY;

	// 以下是业务相关的属性
	private FendedexHttpService requestHelper;

	// 当前商品ID
	private String productId;

	/**
	 * Null until the first successful detail response; share and buy do nothing while it is null,
	 * and a null result sets it back to null.
	 */
	ProductInfoModel productInfo; 

	private final int initialPage = 0;
	/**
	 * The list handed to ImageViewPagerAdapter; onSuccess clears and refills it in place instead
	 * of replacing it.
	 */
	private List<String> imageUrls = null;
	
	/**
	 * Page order matters: index 0 is details and index 1 is comments, which is what the index
	 * check in pageListener relies on.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<>() ;
	
	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_goods_info ;
	}
	
	/**
	 * 初始化界面元素
	 */
	@Override
	protected void initViews() {
		
		// Removes the window background, leaving only the layout's own backgrounds to draw.
		getWindow().setBackgroundDrawable(null);
		requestHelper = new FendedexHttpService(this);

		// 顶部
		findViewById(R.id.btn_title_bar_kefu).setVisibility(View.GONE);
		LinearLayout sellLayout = (LinearLayout) findViewById(R.id.layout_sell);
		sellLayout.setOnClickListener(this);
		sellLayout.setVisibility(View.VISIBLE);
		productTitleView = (TextView) findViewById(R.id.product_title_view) ;
		priceView = (TextView) findViewById(R.id.price_view) ;
		resaleDiscountView = (TextView) findViewById(R.id.txt_xuchongyouhui) ;
		fastDeliveryView = (TextView) findViewById(R.id.txt_kuaisufahuo) ;
		
		commentRadio = (RadioButton) findViewById(R.id.comment_rb) ;
		
		// 购买
		buyButton = (Button) findViewById(R.id.buy_button);
		buyButton.setOnClickListener(this);

		// 没有图片时显示的默认图
		defaultImage = (ImageView) findViewById(R.id.default_imageview);
		defaultImage.setVisibility(View.GONE);
		
		// 顶部图片轮播
		bannerPager = (ViewPagerFixed) findViewById(R.id.view_pager); 
		
		// 滑动视图：详情、评论
		detailsFragment = new GoodsDetailsFragment();
		// Both fragments get the same extras bundle that supplies product_id further down.
		detailsFragment.setArguments(getIntent().getExtras()) ;
		commentFragment = new ProductCommentFragment() ;
		commentFragment.setArguments(getIntent().getExtras()) ;
		fragments.add(detailsFragment) ;
		fragments.add(commentFragment) ;
		pager = (FragmentViewPagerFixed) findViewById(R.id.viewpager);
		// With two fragments the offscreen page limit is 1.
		pager.setOffscreenPageLimit(fragments.size()-1) ;
		pagerAdapter = new GameInfoPagerAdapter(getSupportFragmentManager(), fragments) ;
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(pageListener) ; 
		pager.setScrollEnabled(false); 
		
		tipView = (TextView) findViewById(R.id.tv_tip);
		contactImage = (SimpleDraweeView) findViewById(R.id.img_contact_service);
		
		kefuEnter = SharedPrefs.getKefuEnter();
		// 悬浮图标
		if (kefuEnter != null) {
			contactImage.setVisibility(View.VISIBLE);
			if (kefuEnter.getImg_url() != null
				&& !kefuEnter.getImg_url().equals("")) {
				contactImage.setImageURI(Uri.parse(kefuEnter.getImg_url()));
			}
			contactImage.setOnClickListener(new GoodsSkipClickListener(this));
		} else {
			contactImage.setVisibility(View.GONE);
		}
		tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
		tabGroup.setOnCheckedChangeListener(new GoodsTabCheckListener(this));

		scrollRefresh = (PullToRefreshScrollView) findViewById(R.id.scroll);
		scrollRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		scrollRefresh.setOnRefreshListener(new GoodsRefreshListener(this)) ;

		ScrollViewExtend scrollView = scrollRefresh
				.getRefreshableView();
		scrollView.setScrollListener(new GoodsScrollListener(this));

		horizontalRefresh = (PullTorefreshHorizontalScrollView) findViewById(R.id.viewpager_scroll);
		horizontalRefresh.setScrollEnabled(false);
		horizontalRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		horizontalRefresh.setOnRefreshListener(new GoodsDetailRefreshListener(this) ) ;
		

		//举报按钮
		findViewById(R.id.layout_report).setOnClickListener(this) ;
		findViewById(R.id.layout_report).setVisibility(View.VISIBLE);
		
		findViewById(R.id.share_btn).setOnClickListener(this);
		
		commentButton = (TextView) findViewById(R.id.btn_comment) ;
		commentButton.setOnClickListener(this) ;
		
		// Without extras, productId stays null and the pivot stays at 0,0, so the zoom grows from
		// the banner's top-left corner.
		if (getIntent().getExtras()!=null) {
			pivotX = getIntent().getExtras().getFloat("x");
			pivotY = getIntent().getExtras().getFloat("y");
			// productId feeds the detail request, the share URL and share code, and the report
			// link.
			productId = getIntent().getExtras().getString("product_id");
		}
		
		// 以下显示图片
		imageUrls = new ArrayList<>();
		bannerAdapter = new ImageViewPagerAdapter(this, imageUrls);
		bannerPager.setAdapter(bannerAdapter);
		
		// 缩放动画显示图片
		AnimationSet aset = new AnimationSet(true);
		// The scale grows the banner from zero to full size in both axes around the absolute
		// pivot. AnimationSet(true) makes its children share the set's interpolator.
		ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				Animation.ABSOLUTE, pivotX, Animation.ABSOLUTE, pivotY);
		scale.setDuration(500);
		aset.addAnimation(scale);
		bannerPager.startAnimation(aset);
		
		findViewById(R.id.activity_back_btn).setOnClickListener(this) ;
	}

	@Override
	protected void initListeners() {
		
	}
	
	//加载数据
	@Override
	public void loadData() {
		
		// The loading view is dismissed by whichever of onSuccess, onError or onRequestFinished
		// runs.
		showLoading();

		ProductInfoRequestParam param = new ProductInfoRequestParam();
		// Member info must already be stored in SharedPrefs. Its uid goes into the request
		// together with the product id and a fixed product type id string.
		param.setUid(SharedPrefs.getMemberInfo().getUid());
		param.setProduct_id(productId);
		param.setProduct_type_id("3");

		// Request id 0 is the value that onSuccess and onRequestFinished switch on.
		requestHelper.submit(0,
				"product.get_product_detail",
				param, ProductInfoModel.class);

	}


	/**
	 * The child of tabGroup at the selected index is checked, so the radio buttons must sit in the
	 * same order as the fragments. Selecting index 1 also loads comments.
	 */
	ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int index) {
			((RadioButton) tabGroup.getChildAt(index)).setChecked(true);
			if (index == 1) {
				commentFragment.loadData();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_back_btn:
			goBack() ;
			break ;
			
		case R.id.share_btn:
			// The URL is built from productId alone, but the dialog opens only once productInfo
			// has loaded; before that the button does nothing.
			String url = ShareHelper.buildShareUrl(ShareHelper.SHARE_TYPE_ZH, productId) ;
			if (productInfo != null) {
				GetShareCodeParam shareParam = new GetShareCodeParam();
				shareParam.setType(1);
				shareParam.setProduct_id(productId);
				// For example, game_name "A" and product_title "B" give the share title "【A】B".
				String title = "【" + productInfo.game_name + "】" + productInfo.product_title;
				String content = getString(R.string.i_see_8868_have) + productInfo.product_title
								+ getString(R.string.zhanghao_share_text);
				String pic = "";
				// The first small image is used as the share picture; when there are no small
				// images, the game picture is used instead.
				if (productInfo.getImgs_small().length > 0) {
					pic = productInfo.getImgs_small()[0];
					ShareHelper.showShareDialog(this, null, url, content, title, pic,
							shareParam);
				} else {
					pic = productInfo.game_pic;
					ShareHelper.showShareDialog(this, null, url, content, title, pic,
							shareParam);
				}
			}
			break ;
			
		case R.id.btn_comment:
			// Checking the comment radio makes the group's change listener fire, and comments are
			// also loaded directly here.
			tabGroup.check(R.id.comment_rb);
			commentFragment.loadData() ;
			break ;
			
		case R.id.buy_button:
			if (productInfo != null) {
				AppHelper.trackEvent("click_zhanghaodetail_goumai_button");
				// With an expired token no purchase page opens. The TOKEN_EXPIRED broadcast is
				// sent through AppContext.context only when that context is set, and the click
				// ends there.
				if (StringUtils.isTokenExpired(SharedPrefs.getToken())) {
					Intent intent = new Intent("cn.fendedex.assistant.action.TOKEN_EXPIRED");
					if (AppContext.context != null) {
						AppContext.context.sendBroadcast(intent);
					}
					return;
				}
				// The purchase screen gets the id from productInfo, not from the intent. This
				// activity finishes after starting it, so going back from the purchase screen does
				// not return here.
				Intent intent = new Intent(this, ProductBuyActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("product_id", productInfo.product_id);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
			break;
			
		case R.id.layout_sell:
			startActivity(new Intent(this, SelectPublishGameActivity.class)) ;
			break ;
			
		case R.id.layout_report:
			// The report page opens only when AppHelper.isTokenValid() returns true; productId is
			// appended as the product_id query value.
			if (AppHelper.isTokenValid()) {
				UrlLauncher.openUrlWithTitle(this, SharedPrefs.getAppWebUrl() 
						+ "report/account.html?product_id=" + productId, getString(R.string.jubao) ) ;
			}
			break ;
		}
	}
	
	public void setCommentTabText(String text) {
		commentRadio.setText(text) ;
	}

	/**
	 * 当处理完成后
	 */
	@Override
	public void goBack() {

		// Back only finishes this activity.
		finish();
	}

	private void initPointIndicator() {
		// Rebuilds the banner dots from scratch on each detail response: old dots are removed,
		// then one 10 dp dot is added per getImg_number(), with the first one focused. It also
		// swaps the banner pager's page listener for a PageDotListener.
		pointGroup = (ViewGroup) findViewById(R.id.pointgroup);
		pointGroup.removeAllViews();
		PageDotListener pageDotListener = new PageDotListener();
		bannerPager.setOnPageChangeListener(pageDotListener);
		pointViews = new ImageView[productInfo.getImg_number()];
		for (int i = 0; i < productInfo.getImg_number(); i++){
			ImageView imageView = new ImageView(this);
			FrameLayout.LayoutParams controllerParentParams = new FrameLayout.LayoutParams(AppHelper.dpToPx(10),
								AppHelper.dpToPx(10));
			imageView.setLayoutParams(controllerParentParams);
			pointViews[i] = imageView;
			if (i == 0) {
				// 初始化的时候选中第一个
				pointViews[i].setBackgroundResource(R.drawable.viewpage_point_focused);
			} else {
				// 其他为灰色
				pointViews[i].setBackgroundResource(R.drawable.viewpage_point_unfocused);
			}
			pointGroup.addView(pointViews[i]);
		}
	}

	/**
	 * 切换viewpage的焦点监听器
	 */
	private class PageDotListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// When the product has system images, reaching the last dot shows the tip and enables
			// the horizontal pull, and every other position hides the tip and disables the pull.
			// For example, with 3 dots, position 2 shows the tip while positions 0 and 1 hide it.
			if (productInfo.system_img != null && productInfo.system_img.length > 0) {
				if (position == pointViews.length - 1) {
					tipView.setVisibility(View.VISIBLE);
					horizontalRefresh.setScrollEnabled(Boolean.valueOf(true));
				} else {
					tipView.setVisibility(View.GONE);
					horizontalRefresh.setScrollEnabled(Boolean.valueOf(false));
				}
			}
			// 焦点随着选择变化
			for (int i = 0; i < pointViews.length; i++) {
				// The selected dot is set on every pass and all others are cleared, leaving only
				// the dot at position focused.
				pointViews[position].setBackgroundResource(R.drawable.viewpage_point_focused);
				if (position != i) {
					pointViews[i].setBackgroundResource(R.drawable.viewpage_point_unfocused);
				}
			}
		}
	};

	/**
	 * 直接滚动到跟踪的view实现类
	 */
	class ScrollAnimation extends Animation {
		private int fromY, toY;
		private ScrollView sv;

		/**
		 * @param fromY
		 *            这个是view相对的 距离
		 * @param toY
		 *            这个也是view相对的 距离
		 * @param sv
		 *            要滚动的ScrollView
		 */
		ScrollAnimation(int fromY, int toY, ScrollView sv) {
			super();
			this.fromY = fromY;
			this.toY = toY;
			this.sv = sv;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			// deltaY grows from 0 to |fromY - toY| as interpolatedTime goes from 0 to 1, and the
			// view scrolls to fromY minus that amount. For example, fromY 600 and toY 200 at time
			// 0.5 give delta 200 and scrollTo(0, 400); at time 1 the view reaches 200.
			int deltaY = (int) (Math.abs(fromY - toY) * interpolatedTime);
			sv.scrollTo(0, fromY - deltaY);
		}
	}
	
	@Override
	public void onRequestFinished(int id, Object... o) {
		// Both this method and onSuccess dismiss the loading view, so it closes whichever
		// callback comes first.
		destroyLoading();
		switch (id) {
		case 0:
			break;
		}
	}
	
	@Override
	public void onSuccess(int id, Object result, Object... objects) {
		destroyLoading();
		switch (id) {
		case 0: {
			// The result is cast and stored before the null check, so a null result clears
			// productInfo.
			productInfo = (ProductInfoModel) result; 
			
			if (productInfo != null) {
				priceView.setText("￥"+StringUtils.formatPrice(productInfo.product_price));
				// The resale discount and fast delivery tags are only ever switched to visible
				// here; nothing in this class hides them again.
				if (productInfo.is_fendedex_sc_account) {
					resaleDiscountView.setVisibility(View.VISIBLE);
				}
				if (productInfo.quick_delivery) {
					fastDeliveryView.setVisibility(View.VISIBLE);
				}
				productTitleView.setText(productInfo.product_title);
				
				detailsFragment.bindProductInfo(productInfo) ;
				commentFragment.bindProductInfo(productInfo) ;
				
				setTitle(productInfo.game_name) ;
				
				String[] urlsBig = productInfo.getImgs_big();
			    // Without big images the default image is shown, and imageUrls keeps whatever it
			    // held before.
			    if (urlsBig != null && urlsBig.length > 0) {
					defaultImage.setVisibility(View.GONE);
					imageUrls.clear();
					for (int i = 0; i < urlsBig.length; i++) {
						imageUrls.add(urlsBig[i]);
					}
				} else {
					defaultImage.setVisibility(View.VISIBLE);
				}
				
				// The adapter is notified after the list is refilled, because it draws from
				// imageUrls.
				bannerAdapter.notifyDataSetChanged();
		        // 判断账号是否是本人上架
	        	if (SharedPrefs.getMemberInfo().getUid() == productInfo.seller_uid) {
					// 如果是本人则隐藏购买按钮
					buyButton.setVisibility(View.GONE);
					commentButton.setVisibility(View.GONE) ;
				} else {
					buyButton.setVisibility(View.VISIBLE);
					commentButton.setVisibility(View.VISIBLE) ;
				}
	        	
	        	// With system images, the banner adapter gets them as its big URL list and the
	        	// horizontal view can be pulled from its end. Without them, the pull is disabled
	        	// and the list is set to null. PageDotListener toggles that pull per page only in
	        	// the first case.
	        	if(productInfo.system_img != null && productInfo.system_img.length > 0) {
	        		bannerAdapter.setBigUrls(Arrays.asList(productInfo.system_img)) ;
	        		horizontalRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END) ;
	        	} else {
	        		horizontalRefresh.setMode(PullToRefreshBase.Mode.DISABLED) ;
	        		bannerAdapter.setBigUrls(null) ;
	        	}
	        	// Called last, so the dots match this response's image count and the new page
	        	// listener is in place.
	        	initPointIndicator();
			}
			break;
			
		}
		}
	}

	/**
	 * 请求失败时提示错误信息
	 */
	@Override
	public void onError(int id, Exception error, Object... objects) {
		// Only the loading view is dismissed and a toast with the exception message is shown;
		// productInfo and the views keep their previous state.
		destroyLoading();
		AppHelper.showToast(error.getMessage()) ;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is also forwarded to UMShareAPI, so the share library receives the results
		// of share screens started from this activity.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
    protected void onPause() {
        super.onPause();
    }
	

}
