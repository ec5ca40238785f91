/*
 * Shows a floating product-detail alert that loads its data asynchronously. build() inflates the
 * layout, caches some views and submits one detail request with this alert as the HttpCallback. A
 * non-null ProductInfoModel in onSuccess feeds the image pager, fills the text views, wires the
 * buttons and builds one indicator dot per image; a null model or an error hides the pager
 * instead. PointPageListener keeps the dots and currentPage in step with the pager, and close()
 * stops any off-shelf countdown.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.account.adapter.ImagePageAdapter;
import cn.fendedex.assistant.entity.product.ProductListFilter;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.param.product.ProductInfoRequestParam;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.widget.scrollviewpager.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class FvAlertProductDeatil extends FvBaseAlert implements HttpCallback {
    private AutoScrollViewPager viewPager;
    ScrollView scrollView;
    private TextView onlineTimeView;
    private TextView bindingInfoView;
    private TextView tradeCountView;
    private ImageButton leftButton, rightButton;
    private FendedexHttpService productRequest;
    /**
     * Null until onSuccess stores the response; bindProductInfo, bindButtons and initPointViews
     * dereference it, so they are called only after a non-null result.
     */
    ProductInfoModel productInfo;
    private TextView offshelveTimeView;
    private TextView fendedexScAccountView;
    private TextView descView;
    private TextView tradeModeView;
    /**
     * Set only when the product has a validity value; close() cancels it so the countdown stops
     * once the alert is closed.
     */
    private CountDownTimer countDownTimer;
    /**
     * Index i is the dot for pager page i; filled by initPointViews.
     */
    private ImageView[] pointViews;//页面指示视图数组
    private String productId;
    private ViewGroup pointGroup;

    public FvAlertProductDeatil(Context cxt, String productId) {
        super(cxt);
        this.productId = productId;
    }

    @Override
    public void build() {
        this.inflateLayout(R.layout.fv_alert_product_detail);

        scrollView = (ScrollView) findViewById(R.id.scrollview);
        leftButton = (ImageButton) findViewById(R.id.left);
        rightButton = (ImageButton) findViewById(R.id.right);

        viewPager = (AutoScrollViewPager) findViewById(R.id.viewpager);
        bindingInfoView = (TextView) findViewById(R.id.binding_info_view);
        onlineTimeView = (TextView) findViewById(R.id.online_time_view);
        tradeCountView = (TextView) findViewById(R.id.trade_count_view);

        // This alert is the callback, so the response arrives in onSuccess or onError below.
        this.productRequest = new FendedexHttpService(this);
        this.showToast("努力加载中...");
        ProductInfoRequestParam param = new ProductInfoRequestParam();
        param.setUid(SharedPrefs.getMemberInfo().getUid());
        param.setProduct_id(productId);
        param.setProduct_type_id("3");
        // Request type 0 is the value that onSuccess and onError switch on, so it
        // has to match both.
        this.productRequest.submit(0, "product.get_product_detail", param, ProductInfoModel.class);
    }

    /**
     * Fills the text views from productInfo. Views not covered by a branch keep what the layout
     * gave them, e.g. tradeModeView for any trade_mode other than 4 or 21.
     */
    private void bindProductInfo() {
        TextView nameView = (TextView) findViewById(R.id.fv_product_name);
        descView = (TextView) findViewById(R.id.fv_product_desc);
        TextView serverView = (TextView) findViewById(R.id.fv_product_server);
        TextView priceView = (TextView) findViewById(R.id.fv_product_price);

        fendedexScAccountView = (TextView) findViewById(R.id.is_fendedex_sc_account);
        offshelveTimeView = (TextView) findViewById(R.id.offshelve_time);
        tradeModeView = (TextView) findViewById(R.id.trade_mode_view);

        nameView.setText(productInfo.product_title);
        // Default label meaning all servers. server_id decides the branch but server_name is
        // shown, so an empty server_id with subtype "A" yields 服务器：A/全区服通用.
        String server = "全区服通用";
        if (!TextUtils.isEmpty(productInfo.server_id)) {
            server = productInfo.server_name;
        }
        serverView.setText("服务器：" + productInfo.product_subtype_name + "/" + server);
        descView.setText("商品描述：" + productInfo.product_info);
        priceView.setText("￥" + productInfo.product_price);

        // With the flag set the notice text is shown; otherwise the view is removed from layout
        // with GONE.
        if (productInfo.is_fendedex_sc_account == true) {
            fendedexScAccountView.setText("该账号是Example首充号，后续可低折扣充值");
        } else {
            fendedexScAccountView.setVisibility(View.GONE);
        }

        // A non-empty validity starts a countdown rendered into offshelveTimeView, and the
        // returned timer is kept so close() can cancel it; null or empty hides the view.
        if (productInfo.validity != null && !productInfo.validity.equals("")) {
            this.countDownTimer = CommonUtils.startCountdown(offshelveTimeView, productInfo.validity, "");
        } else {
            offshelveTimeView.setVisibility(View.GONE);
        }
        switch (productInfo.trade_mode) {
            case 4:
                tradeModeView.setText("寄售交易，账号密码已提交到Example，由客服协助完成解绑换绑");
                break;
            case 21:
                tradeModeView.setText("担保交易，卖家尚未提交账号密码，购买时客服需要联系卖家提交");
                break;
        }

        // Only three filter keys are recognised and others are skipped. A repeated key overwrites
        // the earlier text, and a null list leaves the three views untouched.
        List<ProductListFilter> filterList = productInfo.getFilter_list();
        if (filterList != null) {
            for (int i = 0; i < filterList.size(); i++) {
                String key = filterList.get(i).getKey();
                String value = filterList.get(i).getValue();

                if ("account_bind_info".equals(key)) {
                    bindingInfoView.setText(value);
                } else if ("seller_online_time".equals(key)) {
                    onlineTimeView.setText(value);
                } else if ("trade_count".equals(key)) {
                    tradeCountView.setText(value);
                }
            }
        }
    }

    @Override
    public void close() {
        // Any countdown still running is cancelled and cleared before the alert closes.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            // Clearing the field makes a repeated close() skip the cancel.
            this.countDownTimer = null;
        }
        super.close();
    }

    /**
     * Attaches click listeners, each constructed with this alert; it reads productInfo, so it can
     * only run once the response is stored.
     */
    private void bindButtons() {
        findViewById(R.id.fv_exit_button)
                .setOnClickListener(new ProductDetailCloseListener(this));

        Button buyButton = (Button) findViewById(R.id.fv_btn_buy);
        // The buy button is hidden when the seller is the logged-in member, though its listener is
        // still attached below.
        if (productInfo.seller_uid == SharedPrefs.getMemberInfo().getUid()) {
            buyButton.setVisibility(View.GONE);
        }
        buyButton.setOnClickListener(new TokenCheckClickListener(this));

        TextView infoToggleView = (TextView) findViewById(R.id.product_info_toggle);
        infoToggleView.setOnClickListener(new ExpandToggleClickListener(this, infoToggleView));
    }

    /**
     * Adds one 10dp dot per image to pointGroup, dot 0 focused to match the pager's first page,
     * and hooks the listener that recolours them.
     */
    private void initPointViews() {
        pointGroup = (ViewGroup) findViewById(R.id.pointgroup);
        PointPageListener pagelistener = new PointPageListener();
        viewPager.setOnPageChangeListener(pagelistener);
        // Sized by getImg_number(), not by the length of imgs_big, and onPageSelected indexes it
        // with the pager position.
        pointViews = new ImageView[productInfo.getImg_number()];

        // 循环添加点的图片到视图
        for (int i = 0; i < productInfo.getImg_number(); i++) {
            ImageView point = new ImageView(getContext());
            point.setLayoutParams(new FrameLayout.LayoutParams(AppHelper.dpToPx(10), AppHelper.dpToPx(10)));
            pointViews[i] = point;
            if (i == 0) {
                pointViews[i].setBackgroundResource(R.drawable.viewpage_point_focused);
            } else {
                pointViews[i].setBackgroundResource(R.drawable.viewpage_point_unfocused);
            }
            pointGroup.addView(pointViews[i]);
        }
    }

    private final int defaultType = 0;
    boolean expanded = false;

    /**
     * Written by PointPageListener: currentPage holds the last selected page and pageOffset
     * returns to 0 on every selection.
     */
    int currentPage = 0;
    int pageOffset = 0;


// api请求回调
// -----------------------------------------------------------------------------
    @Override
    public void onRequestFinished(int requestType, Object... result) {
        hideLoading();
        switch (requestType) {

        }

    }

    /**
     * Handles the detail response, request type 0; any other type only hides the loading
     * indicator.
     */
    @Override
    public void onSuccess(int requestType, Object obj, Object... params) throws Exception {
        hideLoading();
        switch (requestType) {
            case 0:
                productInfo = ((ProductInfoModel) obj);
                if (productInfo != null) {
                    List<String> imageUrls = new ArrayList<String>();
                    // The adapter is created and set on an empty list that is filled afterwards;
                    // notifyDataSetChanged then tells the pager its data changed.
                    ImagePageAdapter adapter = new ImagePageAdapter(getContext(), imageUrls);
                    viewPager.setAdapter(adapter);
                    // URLs are taken only when getImg_number() is positive, and then every entry
                    // of a non-null imgs_big is added in order.
                    if (productInfo.getImg_number() > 0) {
                        imageUrls.clear();
                        String[] bigImages = productInfo.getImgs_big();
                        if (bigImages != null) {
                            for (int i = 0; i < bigImages.length; i++) {
                                imageUrls.add(bigImages[i]);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();

                    // These need a non-null productInfo, which is why they run only in this
                    // branch.
                    bindProductInfo();
                    bindButtons();
                    initPointViews();
                    leftButton.setOnClickListener(new ScrollLeftClickListener(this, adapter));
                    rightButton.setOnClickListener(new ScrollRightClickListener(this, adapter));
                } else {
                    // Without data the pager is hidden and none of the bind steps run, so the
                    // buttons get no listeners from this class.
                    viewPager.setVisibility(View.INVISIBLE);
                }

                break;
        }
    }

    /**
     * A failed detail request hides the pager; the other views keep the state build() left them
     * in.
     */
    @Override
    public void onError(int requestType, Exception e, Object... result) {
        hideLoading();
        switch (requestType) {
            case 0:
                viewPager.setVisibility(View.INVISIBLE);
                break;
        }

    }

    private class PointPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Marks the selected dot focused and every other dot unfocused. Example: selecting page 2
         * of 3 focuses dot 2 and unfocuses dots 0 and 1. The position must be below
         * pointViews.length or the array access throws.
         */
        @Override
        public void onPageSelected(int arg0) {
            currentPage = arg0;
            pageOffset = 0;

            for (int i = 0; i < pointViews.length; i++) {
                pointViews[arg0].setBackgroundResource(R.drawable.viewpage_point_focused);
                if (arg0 != i) {
                    pointViews[i].setBackgroundResource(R.drawable.viewpage_point_unfocused);
                }
            }
        }
    }

    /**
     * PagerAdapter over a fixed list of views: each page's key object is the view itself, so
     * isViewFromObject is an identity check and destroyItem removes the same view that
     * instantiateItem added.
     */
    public class MyPageAdapter extends PagerAdapter {
        private List<View> views = null;

        public MyPageAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }
    }

}
