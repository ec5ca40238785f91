/*
 * Fills a product detail screen from a ProductInfoModel: seller summary, a list of key/value rows,
 * a purchase-deadline countdown, picture placeholders, a "more accounts" entry and a screenshot
 * button. onCreateView must run before bindProductInfo, because binding writes into the views it
 * looks up and reads the hotAccount flag it takes from the arguments. Pictures load lazily:
 * bindProductInfo adds one empty placeholder per big image, and loadVisiblePictures, called later
 * by the host, attaches a Fresco controller to each visible placeholder that has none yet.
 * countDownTimer is created during binding and then started and cancelled by onResume and onPause.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.BaseProductFragment;
import cn.fendedex.assistant.entity.product.ProductListFilter;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 账号商品详情页面
 */
public class GoodsDetailsFragment extends BaseProductFragment {

    /**
     * Container for the key/value rows; bindProductInfo clears it and refills it in a fixed order
     * on every call.
     */
    private LinearLayout productInfoLayout;
    private LinearLayout productPicLayout;
    private TextView sellerInfoView;
    private TextView sellerOnlineView;
    private TextView sellerSuccessInfoView;
    /**
     * Set only when the purchase deadline is less than a day away, so it stays null for most
     * products.
     */
    private CountDownTimer countDownTimer;
    /**
     * Last bound model; loadVisiblePictures reads image URLs from it by child index, so it must
     * match the placeholders currently in productPicLayout.
     */
    ProductInfoModel productInfo;
    /**
     * Display size in pixels, taken once in onCreateView and used to build the Rect in
     * loadVisiblePictures.
     */
    int screenWidth;
    private int screenHeight;
    private LinearLayout moreAccountLayout;
    private SimpleDraweeView iconImage;
    private TextView moreAccountText;
    private TextView screenerButton;
    /**
     * Taken from the "is_hot_account" argument; when true, binding shows the more-accounts entry
     * for the product's game.
     */
    private Boolean hotAccount = false;

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the XML root's layout params are not resolved against the
        // container.
        View contentView = inflater.inflate(R.layout.fragment_goods_details, null);
        productInfoLayout = (LinearLayout) contentView.findViewById(R.id.product_info_layout);
        productPicLayout = (LinearLayout) contentView.findViewById(R.id.product_pic_layout);
        sellerInfoView = (TextView) contentView.findViewById(R.id.seller_info_view);
        sellerOnlineView = (TextView) contentView.findViewById(R.id.seller_online_view);
        sellerSuccessInfoView = (TextView) contentView.findViewById(R.id.seller_success_info_view);
        moreAccountLayout = (LinearLayout) contentView.findViewById(R.id.more_account_layout);
        iconImage = (SimpleDraweeView) contentView.findViewById(R.id.icon);
        moreAccountText = (TextView) contentView.findViewById(R.id.text);
        screenerButton = (TextView) contentView.findViewById(R.id.bt_screener);

        Point outSize = new Point();
        this.getActivity().getWindowManager().getDefaultDisplay().getSize(outSize);
        screenWidth = outSize.x;
        screenHeight = outSize.y;
        // getArguments() must be non-null here; a bundle without the key yields false.
        hotAccount = this.getArguments().getBoolean("is_hot_account");

        return contentView;
    }


    @Override
    public void onResume() {
        // Restarts the countdown when returning to the screen, matching the cancel in onPause.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onPause();
    }

    /**
     * Intentionally empty: content arrives through bindProductInfo rather than being fetched here.
     */
    @Override
    public void loadData() {

    }

    /**
     * Builds every section from the model; a null model leaves the previous content in place, and
     * a repeated call replaces rows and pictures.
     */
    public void bindProductInfo(ProductInfoModel productInfo) {
        if (productInfo == null)
            return;

        this.productInfo = productInfo;

        List<ProductListFilter> filterList = productInfo.getFilter_list();

        if (StringUtils.isEmpty(productInfo.seller_user_nick_name)) {
            sellerInfoView.setText("卖家");
        } else {
            sellerInfoView.setText(productInfo.seller_user_nick_name);
        }

        // A count of zero or less hides the line instead of showing a zero.
        if (productInfo.seller_user_sell_count > 0) {
            sellerSuccessInfoView.setVisibility(View.VISIBLE);
            sellerSuccessInfoView.setText(AppHelper.getContext().getString(R.string.yichenggonfchushou_d, productInfo.seller_user_sell_count));
        }else{
            sellerSuccessInfoView.setVisibility(View.GONE);
        }

        // Clearing first keeps a second bind from duplicating rows.
        productInfoLayout.removeAllViews();
        // An empty server_id means the account works in every area, so the generic string replaces
        // server_name; channel "A" with an empty server_id shows "A/" followed by that string.
        String serverName = TextUtils.isEmpty(productInfo.server_id) ? this.getString(R.string.all_area_can_use) : productInfo.server_name;
        addInfoRowFlagged(AppHelper.getContext().getString(R.string.qudao_qufu_maohao), productInfo.channel_name + "/" + serverName, productInfo.is_fendedex_sc_account);
        addInfoRow(AppHelper.getContext().getString(R.string.zhanghaomaidian), productInfo.product_info);

        if (productInfo.product_property != null) {
            for (ProductInfoModel.ProductAttr attr : productInfo.product_property) {
                addInfoRow(attr.key + "：", attr.value);
            }
        }
        // Only trade modes 4 and 21 add a trade-type row; every other mode adds nothing.
        switch (productInfo.trade_mode) {
            case 4:
                addInfoRow(AppHelper.getContext().getString(R.string.jiaoyileixing), AppHelper.getContext().getString(R.string.jishou_fahuo_tishi));
                break;
            case 21:
                addInfoRow(AppHelper.getContext().getString(R.string.jiaoyileixing), AppHelper.getContext().getString(R.string.danbao_fahuo_tishi));
        }

        if (filterList != null) {
            for (int i = 0; i < filterList.size(); i++) {
                String key = filterList.get(i).getKey();
                String value = filterList.get(i).getValue();
                // Only these three filter keys are used; other keys are skipped, and the
                // online-time key updates its own view instead of adding a row.
                if ("account_bind_info".equals(key)) {
                    addInfoRow(AppHelper.getContext().getString(R.string.bangdingqingkuangmaohao), value);
                } else if ("seller_online_time".equals(key)) {
                    sellerOnlineView.setText(AppHelper.getContext().getString(R.string.maijiazaixianshijianmaohao_s, value));
                } else if ("trade_count".equals(key)) {
                    addInfoRow(AppHelper.getContext().getString(R.string.jiaoyicishumaohao), value);
                }
            }
        }

        if (StringUtils.isNotEmpty(productInfo.validity)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date validityDate = sdf.parse(productInfo.validity);
                // Example: a validity parsed to time T gives a deadline of T + 1,800,000 ms.
                Date paySpan = new Date(validityDate.getTime() + 1000 * 60 * 30); //截止时间为 validity + 30分钟
                Date now = new Date(System.currentTimeMillis());
                long diff = paySpan.getTime() - now.getTime();
                // With the deadline two hours away, diff is 7,200,000 ms, below the 86,400,000 ms
                // day limit, so a live countdown row is added; more than a day away adds no row;
                // at or past the deadline the plain validity text is shown.
                if (diff < 1000 * 60 * 60 * 24 && diff > 0) {
                    TextView tv = addInfoRow(AppHelper.getContext().getString(R.string.goumaijiezhishijian_m), "");
                    countDownTimer = CommonUtils.startCountdown(tv, productInfo.validity, "");
                } else if (diff <= 0) {
                    addInfoRow(AppHelper.getContext().getString(R.string.goumaijiezhishijian_m), productInfo.validity);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The notice is appended after all rows, only for flagged accounts whose game fails the
        // SharedPrefs check.
        if (productInfo.is_fendedex_sc_account) {
            if (!SharedPrefs.isWandoujiaGame(productInfo.game_id)) {
                TextView companyNameEdit = new TextView(this.getActivity());
                companyNameEdit.setPadding(AppHelper.dpToPx(10), AppHelper.dpToPx(10), AppHelper.dpToPx(10), AppHelper.dpToPx(10));
                companyNameEdit.setText(R.string.is_8868_account);
                companyNameEdit.setTextColor(0xfff14118);
                productInfoLayout.addView(companyNameEdit);
            }
        }

        // One placeholder per entry in getImgs_big(), in array order, so child i later maps to URL
        // i.
        productPicLayout.removeAllViews();
        if (productInfo.getImgs_big() != null) {
            String[] imgs_big = productInfo.getImgs_big();
            for (String tmp : imgs_big) {
                addPictureView();
            }
        }

        // Non-hot accounts hide the layout explicitly, so a view reused across binds does not keep
        // a stale entry.
        if (hotAccount) {
            showMoreAccount(productInfo.game_id, productInfo.game_name, productInfo.game_pic);
        } else {
            moreAccountLayout.setVisibility(View.GONE);
        }

        // The button text includes the screenshot count; the listener receives the whole model.
        if (productInfo.system_img != null && productInfo.system_img.length > 0) {
            screenerButton.setVisibility(View.VISIBLE);
            screenerButton.setText(AppHelper.getContext().getString(R.string.show_screener_tip, productInfo.system_img.length));
            screenerButton.setOnClickListener(new ScreenerLauncher(GoodsDetailsFragment.this, productInfo));
        } else {
            screenerButton.setVisibility(View.GONE);
        }


    }

    /**
     * 将键值对作为一行添加到商品信息列表，返回值控件
     */
    private TextView addInfoRow(String attrKey, String attrValue) {
        // Each call inflates a fresh row and appends it, so rows appear in call order.
        View rowView = getActivity().getLayoutInflater().inflate(R.layout.dynamic_product_info_txt, null);
        TextView key = (TextView) rowView.findViewById(R.id.attr_key);
        TextView value = (TextView) rowView.findViewById(R.id.attr_value);
        key.setText(attrKey);
        value.setText(attrValue);

        productInfoLayout.addView(rowView);
        // The value view is returned so callers can keep updating it, as the countdown does.
        return value;
    }

    /**
     * 与addInfoRow相同，isjugame参数未使用
     */
    private TextView addInfoRowFlagged(String attrKey, String attrValue, boolean isjugame) {
        View rowView = getActivity().getLayoutInflater().inflate(R.layout.dynamic_product_info_txt, null);
        TextView key = (TextView) rowView.findViewById(R.id.attr_key);
        TextView value = (TextView) rowView.findViewById(R.id.attr_value);
        key.setText(attrKey);
        value.setText(attrValue);

        productInfoLayout.addView(rowView);
        return value;
    }


    /**
     * 添加图片占位控件，图片在可见时由loadVisiblePictures加载。
     */
    private void addPictureView() {
        // Full width, 200 dp high with a 10 dp top margin; no controller is set, which marks it as
        // not yet loaded.
        SimpleDraweeView draweeView = new SimpleDraweeView(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppHelper.dpToPx(200));
        lp.setMargins(0, AppHelper.dpToPx(10), 0, 0);
        draweeView.setLayoutParams(lp);
        // Shows a spinner while loading, a placeholder before loading and the same default picture
        // on failure, fading in over 300 ms.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(300)
                .setProgressBarImage(getActivity().getResources().getDrawable(R.drawable.loading_icon), ScalingUtils.ScaleType.CENTER_INSIDE)
                .setPlaceholderImage(getActivity().getResources().getDrawable(R.drawable.default_product_rectangle), ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(getActivity().getResources().getDrawable(R.drawable.default_product_rectangle), ScalingUtils.ScaleType.CENTER_INSIDE)
                .build();
        draweeView.setHierarchy(hierarchy);

        productPicLayout.addView(draweeView);
    }

    /**
     * 只加载可见且尚未加载的图片。
     */
    public void loadVisiblePictures() {
        // Does nothing before onCreateView or before any pictures have been added.
        if (productPicLayout != null && productPicLayout.getChildCount() > 0) {
            Rect visibleSize = new Rect(0, 0, screenWidth, screenHeight);
            for (int i = 0; i < productPicLayout.getChildCount(); i++) {
                SimpleDraweeView draweeView = (SimpleDraweeView) productPicLayout.getChildAt(i);
                // getLocalVisibleRect fills the Rect with the view's visible part and returns
                // false when no part of the view is on screen.
                if (draweeView.getLocalVisibleRect(visibleSize)) {
                    // Views that already have a controller are skipped, so each picture is
                    // requested only once across repeated calls.
                    if (!draweeView.hasController()) {
                        // The listener receives the fragment and the view it belongs to.
                        ImageSizeListener listener = new ImageSizeListener(GoodsDetailsFragment.this, draweeView);
                        String uri = productInfo.getImgs_big()[i];
                        DraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setControllerListener(listener)
                                .setUri(Uri.parse(uri))
                                .build();
                        draweeView.setController(controller);
                        // The click listener gets the URL and its index within the image array.
                        draweeView.setOnClickListener(new PhotoClickListener(GoodsDetailsFragment.this, uri, i));
                    }
                }
            }
        }

    }

    private void showMoreAccount(String gameId, String game_name,String game_pic) {
        moreAccountLayout.setVisibility(View.VISIBLE);
        moreAccountText.setText(AppHelper.getContext().getString(R.string.more_account, game_name));
        // game_pic is parsed directly, so it needs to be a URI string Fresco can load.
        iconImage.setImageURI(Uri.parse(game_pic));
        // Clicking the entry passes the game's id, name and picture to GameInfoClickListener.
        moreAccountLayout.setOnClickListener(new GameInfoClickListener(GoodsDetailsFragment.this, game_pic, gameId, game_name));
    }
}
