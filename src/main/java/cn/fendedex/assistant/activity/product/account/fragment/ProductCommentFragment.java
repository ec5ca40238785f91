/*
 * Shows a product's comment tags and lets a user add their own. bindProductInfo draws the existing
 * tag counts with fading opacity and hides the comment button from the seller. Tapping the button
 * requests verification through ProductApi. When a COMMENT_TAGS result reaches onSuccess, the
 * selectable tags are rebuilt and a bottom popup opens over a dimmed window. Tag taps collect up
 * to three IDs in selectedTagIds, the submit button sends them, and a successful SUBMIT_COMMENT
 * reloads the host GoodsInfoActivity. The listener classes read popupWindow, productId, productApi
 * and selectedTagIds directly.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.BaseProductFragment;
import cn.fendedex.assistant.activity.product.account.GoodsInfoActivity;
import cn.fendedex.assistant.http.api.ProductApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.CommentDataModel;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.TagModel;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.TabFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the HttpCallback for its own ProductApi, so both requests end in onSuccess, onError or
 * onRequestFinished, and each of these hides the loading indicator.
 */
public class ProductCommentFragment extends BaseProductFragment implements HttpCallback {
    private TabFlowLayout commentTabLayout; //tag tab
    private TabFlowLayout tagTabLayout;     // 评论tag 选项卡
    private Button commentButton;   // 评论按钮
    /**
     * Built once in initPopupWindow during onCreateView. CommentSubmitListener dismisses it after
     * sending.
     */
    PopupWindow popupWindow;        // 评论tag选择界面
    private static final int MAX_SELECTED_TAGS = 3;
    /**
     * Empty until onCreateView replaces it with the product_id argument.
     */
    String productId = "";
    private TextView noDataTipView; //暂无评论
    private TextView tipView; //标签提示
    ProductApi productApi;
    private List<TagModel> tagModels = new ArrayList<>();
    /**
     * Holds the tag IDs picked in the popup, in tap order. The list is cleared whenever the tag
     * views are rebuilt, and TagClickListener caps it at three.
     */
    List<String> selectedTagIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_comment, null);
        commentButton = (Button) view.findViewById(R.id.commnet_view);
        noDataTipView = (TextView) view.findViewById(R.id.no_data_tip_view);
        tipView = (TextView) view.findViewById(R.id.tip_view);
        commentTabLayout = (TabFlowLayout) view.findViewById(R.id.comment_tab_layout);

        // Precondition: the fragment must be created with an arguments Bundle that holds
        // product_id.
        Bundle bundle = getArguments();
        productId = bundle.getString("product_id");

        productApi = new ProductApi(this);
        // Builds the popup up front, so popupWindow exists before any click or callback uses it.
        initPopupWindow();

        commentButton.setOnClickListener(new CommentRefreshListener(this));

        return view;
    }

    /**
     * Makes the same verification request as the comment button, but only when a login token is
     * stored. Without a token nothing happens.
     */
    public void requestCommentTags() {
        if (!StringUtils.isEmpty(SharedPrefs.getToken())) {
            showLoading();
            productApi.requestProductVerify(productId);
        }
    }

    private void initPopupWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.select_comment_tags_layout, null);
        // A focusable, full-width popup. The background drawable and the outside-touchable flag
        // together let a tap outside close it, and closing it fires DismissAlphaListener.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_animation_download);
        popupWindow.setOnDismissListener(new DismissAlphaListener(this));

        tagTabLayout = (TabFlowLayout) view.findViewById(R.id.tab_layout);
        Button commentSubmitButton = (Button) view.findViewById(R.id.bt_submit);
        commentSubmitButton.setOnClickListener(new CommentSubmitListener(this));
    }

    private void showPopup() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the activity to 60% opacity. DismissAlphaListener restores it to 1 when the popup
        // closes.
        lp.alpha = 0.6f; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
        // showAtLocation only needs a view in the window as its anchor. The decor view's first
        // child is used here, and the cast requires it to be a LinearLayout.
        LinearLayout layout = (LinearLayout) ((ViewGroup) getActivity().getWindow().getDecorView()).getChildAt(0);
        //show at location,可以在指定位置弹出pw
        popupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public String getTitle() {
        return "";
    }

    /**
     * A null model is ignored. Otherwise the method updates the host's tab title, draws one tab
     * per comment tag, and toggles the comment button by comparing the logged-in uid with
     * seller_uid.
     */
    public void bindProductInfo(ProductInfoModel model) {
        if (model != null) {
            // The tab text only changes when the total is positive. With zero comments the
            // previous text stays.
            if (model.comment_total > 0) {
                ((GoodsInfoActivity) getActivity()).setCommentTabText(AppHelper.getContext().getString(R.string.dajiashuo) + AppHelper.getContext().getString(R.string.kuohao_d, model.comment_total));
            }
            // With no tags, the views keep their earlier visibility and children. This method
            // hides the no-data tip but never shows it.
            if (model.comment_tags != null && model.comment_tags.size() > 0) {
                noDataTipView.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
                commentTabLayout.setVisibility(View.VISIBLE);
                // Cleared first so that repeated binds don't duplicate tabs.
                commentTabLayout.removeAllViews();
                float alpha = 1;
                int i = 0;
                for (CommentDataModel dataModel : model.comment_tags) {
                    // Opacity drops by 0.1 per tag and bottoms out at 0.1: i=0 gives 1.0, i=3
                    // gives 0.7, and i=9 or later gives 0.1.
                    alpha = (float) (1 - Math.min(i, 9) * 0.1);
                    addCommentTab(dataModel, alpha);
                    i++;
                }
            }
            // 自己不显示评论按钮
            if (SharedPrefs.getMemberInfo().getUid() == model.seller_uid) {
                commentButton.setVisibility(View.GONE);
            } else {
                commentButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void addCommentTab(CommentDataModel dataModel, float alpha) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_comment_tab, null);
        view.setAlpha(alpha);
        TextView tvTab = (TextView) view.findViewById(R.id.tv_tab);
        TextView tvTabCount = (TextView) view.findViewById(R.id.tv_tab_count);
        tvTab.setText(dataModel.getTag_name());
        // The count is wrapped in parentheses, so 5 shows as "(5)".
        tvTabCount.setText("(" + dataModel.getComment_count() + ")");
        commentTabLayout.addView(view);
    }

    /**
     * Each button gets a listener that holds its tag ID, so the ID, not the displayed text, is
     * what gets collected and submitted.
     */
    private void addTagView(String comment, String commentId) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.tags_item, null);
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.tag_tv);
        radioButton.setText(comment);
        radioButton.setOnClickListener(new TagClickListener(this, commentId));
        tagTabLayout.addView(view);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onSuccess(int classification, Object returnData, Object... params) throws Exception {
        hideLoading();
        switch (classification) {
            case ProductApi.COMMENT_TAGS:
                if (returnData != null) {
                    tagModels.clear();
                    tagModels.addAll((List<TagModel>) returnData);
                    refreshTagViews();
                    showPopup();
                }
                break;
            case ProductApi.SUBMIT_COMMENT:
                boolean result = (Boolean) returnData;
                if (result) {
                    ((GoodsInfoActivity) getActivity()).loadData();
                    AppHelper.showToast("评论成功");
                }
                break;
        }
    }

    /**
     * The old selection is cleared along with the buttons, so IDs from an earlier popup cannot be
     * submitted.
     */
    private void refreshTagViews() {
        selectedTagIds.clear();
        tagTabLayout.removeAllViews();
        for (TagModel model : tagModels) {
            addTagView(model.getTag_name(), model.getTag_id());
        }
    }

    @Override
    public void onError(int classification, Exception exception, Object... params) {
        hideLoading();
        AppHelper.showToast(exception.getMessage());
    }

    @Override
    public void onRequestFinished(int classification, Object... params) {
        // Loading is hidden here as well, so the indicator is cleared whichever of onSuccess or
        // onError ran.
        hideLoading();
    }


}
