/*
 * Drives the first form of an account listing. build() wires the views and, in edit or detail
 * mode, requests the existing product; onSuccess then fills the fields, adds the product's images
 * to ImageUtil.pathList and writes step-two values into the shared draft prefs. Screenshots are
 * held as ImageUploadEntity objects in uploadEntities, and the image tiles at the front of
 * imageGrid follow that list in order. An add-image tile sits last in the grid while fewer than
 * five images exist. Channel and server choices, and image-selection changes, come back as
 * messages on messageHandler. The next-step click validates the form and hands the values to
 * GoodsPublishNextView, while the back button or a detach wipes the shared image lists and draft
 * keys.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.image.ImageUploadEntity;
import cn.fendedex.assistant.entity.product.ProductListFilter;
import cn.fendedex.assistant.floatview.adapter.ProductManagerAdapter;
import cn.fendedex.assistant.floatview.base.FvBaseView;
import cn.fendedex.assistant.floatview.youxibi.CoinPublishAlert;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.MyProductDetailModel;
import cn.fendedex.assistant.http.vo.param.product.GoodsModifyParam;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.ImageUploader;
import cn.fendedex.assistant.util.ImageUtil;
import cn.fendedex.assistant.util.PrefsHelper;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.widget.FvFixGridLayout;
import cn.fendedex.assistant.widget.InterceptView;
import cn.fendedex.assistant.widget.RoundProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * First step of publishing or editing an account listing. Collects screenshots, price, channel,
 * server, title, detail and validity, then hands them to GoodsPublishNextView. Image paths live in
 * the static ImageUtil.pathList and the step-two draft lives in the
 * FENDEDEX_FV_GOODS_PUBLIC_NEXT_DATA prefs, both shared beyond this view.
 */
public class GoodsPublishStepOneView extends FvBaseView implements View.OnClickListener, HttpCallback {
    public static int MODE_COPY = 1;
    public static int MODE_CREATE = 0;
    public static final int MODE_DRAFT_RESUME = 2;
    /**
     * Holds 2, the same value as MODE_DRAFT_RESUME, so the MODE_MODIFY test in onSuccess matches
     * both.
     */
    public static int MODE_MODIFY = 2;
    public static final int MODE_REVIEW_RESUBMIT = 3;
    /**
     * Static, so constructing another instance replaces the id for all of them; build() reads it
     * when requesting the product detail.
     */
    public static String productId;
    private ProductManagerAdapter.ActionCallback callback;
    private LinearLayout channelOptionLayout;
    private Button nextStepButton;
    private TranslateAnimation showDetailAnimation;
    TextView accountTypeView;
    private TextView addDetailButton;
    private TranslateAnimation hideDetailAnimation;
    private TextView backButton;
    private EditText priceEdit;
    private ImageView closeDetailView;
    private InterceptView touchInterceptView;
    private String packageCode;
    private String gameCode;
    private String gameName;
    /**
     * Width that build() splits into tiles: each tile is a fifth of it minus 10 pixels, square.
     */
    private int gridWidth;
    private final int initialState = 0;
    private EditText goodsDetailEdit;
    private RadioGroup expireTimeTab;
    private LinearLayout serverOptionLayout;
    private EditText titleEdit;

    private FendedexHttpService httpClient;
    /**
     * Compared with CoinPublishAlert's modes in build() and with MODE_MODIFY in onSuccess, then
     * passed unchanged to GoodsPublishNextView.
     */
    private int editMode = MODE_CREATE;
    String serverId;
    TextView serverAreaView;
    private String gameId;
    String subtypeId;
    /**
     * Package-visible so ExpireTimeCheckListener and the detail reply can overwrite it.
     * validityDays starts at 7, matching the seven-day value build() formats here.
     */
    String expireTime;
    int validityDays = 7;
    /**
     * One entry per screenshot, in the same order as the image tiles at the front of imageGrid.
     * Index-based removal in syncImages depends on that order.
     */
    List<ImageUploadEntity> uploadEntities;
    FvFixGridLayout imageGrid;
    LinearLayout goodsDetailLayout;
    private Animation.AnimationListener hideAnimationListener = new HideAnimationListener(this);
    /**
     * Receives results from SubtypeView, GameServerView and the image flow; SelectionResultHandler
     * maps each message to a field update or to syncImages.
     */
    Handler messageHandler;
    private RadioGroup.OnCheckedChangeListener expireCheckListener = new ExpireTimeCheckListener(this);

    /**
     * Only stores the arguments; no views exist until build() runs. The handler is created here so
     * it is ready before any child view is opened.
     */
    public GoodsPublishStepOneView(Context context, String packageCode, String gameId, int gridSize, String gameCode, String gameName, int mode, String productId) {
        super(context);
        this.messageHandler = new SelectionResultHandler(this);
        this.packageCode = packageCode;
        this.gameId = gameId;
        this.gridWidth = gridSize;
        this.gameCode = gameCode;
        this.gameName = gameName;
        this.editMode = mode;
        GoodsPublishStepOneView.productId = productId;
    }

    public void setCallback(ProductManagerAdapter.ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void build() {
        inflateLayout(R.layout.fv_goods_publish_step_one);
        this.httpClient = new FendedexHttpService(this);
        this.backButton = (TextView) findViewById(R.id.back_button);
        this.backButton.setOnClickListener(this);
        this.touchInterceptView = (InterceptView) findViewById(R.id.layout_notouch);
        this.nextStepButton = (Button) findViewById(R.id.next_step_button);
        this.nextStepButton.setOnClickListener(this);
        this.imageGrid = (FvFixGridLayout) findViewById(R.id.fix_grid_layout);
        // A 500 px grid gives 500 / 5 - 10 = 90 px tiles, so five fit on a row with spacing.
        int imageWidth = (this.gridWidth / 5) - 10;
        this.imageGrid.setItemWidth(imageWidth);
        this.imageGrid.setItemHeight(imageWidth);
        // At this point the add tile is the grid's only child, which keeps the "last child is the
        // add tile" rule true from the start.
        addAddImageButton();
        this.goodsDetailLayout = (LinearLayout) findViewById(R.id.goods_detail_layout);
        // The panel slides down from one own height above into place, and the hide animation
        // reverses that.
        this.showDetailAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        this.showDetailAnimation.setDuration(200);
        this.hideDetailAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        this.hideDetailAnimation.setDuration(200);
        this.hideDetailAnimation.setAnimationListener(this.hideAnimationListener);
        this.addDetailButton = (TextView) findViewById(R.id.add_goods_detail);
        this.addDetailButton.setOnClickListener(this);
        this.goodsDetailEdit = (EditText) findViewById(R.id.goods_detail_edit);
        this.closeDetailView = (ImageView) findViewById(R.id.close_goods_detail_view);
        this.closeDetailView.setOnClickListener(this);
        this.channelOptionLayout = (LinearLayout) findViewById(R.id.channel_option_layout);
        this.channelOptionLayout.setOnClickListener(this);
        this.serverOptionLayout = (LinearLayout) findViewById(R.id.server_option_layout);
        this.serverOptionLayout.setOnClickListener(this);
        this.priceEdit = (EditText) findViewById(R.id.price_edittext);
        this.titleEdit = (EditText) findViewById(R.id.goods_title_edit);
        this.accountTypeView = (TextView) findViewById(R.id.account_type_view);
        this.serverAreaView = (TextView) findViewById(R.id.server_area_view);
        // Default expiry of seven days from now. A detail reply replaces it with the product's
        // expire_time.
        this.expireTime = formatExpireTime(7);
        this.expireTimeTab = (RadioGroup) findViewById(R.id.expire_time_tab);
        this.expireTimeTab.setOnCheckedChangeListener(this.expireCheckListener);
        CommonUtils.setMaxLength(this.titleEdit, 70);
        CommonUtils.setMaxLength(this.goodsDetailEdit, 150);
        // Must exist before any request reply or syncImages call, because both read and append to
        // it.
        this.uploadEntities = new ArrayList();
        // Edit and detail modes send the same detail request with action id 0, which onSuccess
        // handles. Only detail mode also locks the form.
        if (this.editMode == CoinPublishAlert.MODE_EDIT) {
            GoodsModifyParam reqParam = new GoodsModifyParam();
            reqParam.setUid(SharedPrefs.getMemberInfo().getUid());
            reqParam.setProduct_id(productId);
            reqParam.setType("3");
            this.httpClient.submit(0, "product.get_my_product_detail", reqParam, MyProductDetailModel.class);
        } else if (this.editMode != CoinPublishAlert.MODE_PUBLISH && this.editMode == CoinPublishAlert.MODE_DETAIL) {
            // Detail mode is read-only: block touches and focus on the form
            this.touchInterceptView.setIntercept(true);
            this.touchInterceptView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            GoodsModifyParam reqParam = new GoodsModifyParam();
            reqParam.setUid(SharedPrefs.getMemberInfo().getUid());
            reqParam.setProduct_id(productId);
            reqParam.setType("3");
            this.httpClient.submit(0, "product.get_my_product_detail", reqParam, MyProductDetailModel.class);
        }
    }

    /**
     * No action id is handled, so request completion has no effect on this view.
     */
    @Override
    public void onRequestFinished(int actionId, Object... args) {
        switch (actionId) {
        }
    }

    @Override
    public void onClick(View v) {
        // Every case returns, so none falls through even though no case uses break.
        switch (v.getId()) {
            case R.id.back_button:
                // Shared image and draft state is cleared before closing, so a later publish does
                // not inherit this form's screenshots or step-two values.
                clearPublishState();
                close();
                return;
            case R.id.next_step_button:
                String title = this.titleEdit.getText().toString();
                List<String> picUrls = new ArrayList();
                // Any image still below 100% progress aborts with a toast. Finished images with an
                // empty upload path are skipped rather than counted.
                for (int i = 0; i < this.uploadEntities.size(); i++) {
                    if (this.uploadEntities.get(i).getProgress() != 100) {
                        AppHelper.showToast("正在上传图片");
                        return;
                    } else if (!TextUtils.isEmpty(this.uploadEntities.get(i).getUploadPath())) {
                        picUrls.add(this.uploadEntities.get(i).getUploadPath());
                    }
                }
                // Needs at least two uploaded screenshots. After that, price, channel, server and
                // title are checked in that order, stopping at the first missing one.
                if (picUrls.size() < 2) {
                    AppHelper.showToast("至少上传两张截图");
                    return;
                } else if (TextUtils.isEmpty(this.priceEdit.getText().toString().trim())) {
                    AppHelper.showToast("请输入出售价格");
                    return;
                } else {
                    // The price goes to the next view as the typed text, untrimmed; only its
                    // trimmed form was tested for emptiness above.
                    String price;
                    try {
                        price = this.priceEdit.getText().toString();
                    } catch (Exception e) {
                        AppHelper.showToast("出售价输入错误");
                        return;
                    }
                    if (TextUtils.isEmpty(this.accountTypeView.getText())) {
                        AppHelper.showToast("请选择账号渠道");
                        return;
                    } else if (TextUtils.isEmpty(this.serverAreaView.getText())) {
                        AppHelper.showToast("请选择游戏区服");
                        return;
                    } else if (TextUtils.isEmpty(title)) {
                        AppHelper.showToast("请输入商品标题");
                        return;
                    } else {
                        String goodsDetail = this.goodsDetailEdit.getText().toString();
                        // The detail text is the one field not required and may be empty.
                        // subtypeId, serverId, expireTime and validityDays come from the
                        // selections made earlier.
                        GoodsPublishNextView view = new GoodsPublishNextView(getContext(), this.packageCode, this.gameId, this.subtypeId, this.serverId, this.expireTime, this.validityDays, title, goodsDetail, price, picUrls, this.gameCode, this.gameName, this.editMode);
                        // The next view receives the list callback so a successful submit can ask
                        // the list to refresh.
                        view.setPublishCallback(this.callback);
                        openView(view);
                        return;
                    }
                }
            case R.id.channel_option_layout:
                // The chosen channel comes back as a what=2 message carrying its id and name.
                openView(new SubtypeView(getContext(), this.gameId, this.messageHandler));
                return;
            case R.id.server_option_layout:
                // Servers are listed per channel, so a channel must be chosen first. Picking a new
                // channel also blanks the server text, which forces a new server choice.
                if (TextUtils.isEmpty(this.subtypeId)) {
                    AppHelper.showToast("请先选择账号类型");
                    return;
                } else {
                    openView(new GameServerView(getContext(), this.packageCode, this.gameId, this.subtypeId, this.messageHandler));
                    return;
                }
            case R.id.add_goods_detail:
                // The panel is made visible as the slide-in starts. The close case below only
                // starts the hide animation, to which hideAnimationListener is attached.
                this.goodsDetailLayout.startAnimation(this.showDetailAnimation);
                this.goodsDetailLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.close_goods_detail_view:
                this.goodsDetailLayout.startAnimation(this.hideDetailAnimation);
                return;
            default:
                return;
        }
    }

    // Brings the image grid in line with the currently selected image paths
    public void syncImages() {
        int i;
        // While there are fewer than five images, the last child is the add tile. It is dropped so
        // new tiles can be appended and it can be re-added last.
        if (this.uploadEntities.size() < 5) {
            this.imageGrid.removeViewAt(this.imageGrid.getChildCount() - 1);
        }
        // StringOld ends as the source paths that are already shown and still selected. Those
        // entities and their tiles are kept untouched.
        List StringOld = new ArrayList();
        for (i = 0; i < this.uploadEntities.size(); i++) {
            StringOld.add(this.uploadEntities.get(i).getSourcePath());
        }
        StringOld.retainAll(ImageUtil.pathList);
        // Removes entities whose path is no longer selected, together with the tile at the same
        // index. Stepping i back re-checks the element that shifted down: with [a, b, c] and
        // pathList [a, c], b goes at i = 1 and c is then checked at i = 1.
        for (i = 0; i < this.uploadEntities.size(); i++) {
            if (!ImageUtil.pathList.contains(this.uploadEntities.get(i).getSourcePath())) {
                this.uploadEntities.remove(i);
                this.imageGrid.removeViewAt(i);
                i--;
            }
        }
        // Selected paths not yet shown become new entities appended to the list, and addImageItem
        // gives each a tile and starts its upload.
        for (i = 0; i < ImageUtil.pathList.size(); i++) {
            if (!StringOld.contains(ImageUtil.pathList.get(i))) {
                ImageUploadEntity entity = new ImageUploadEntity();
                entity.setSourcePath(ImageUtil.pathList.get(i));
                this.uploadEntities.add(entity);
                addImageItem(this.uploadEntities.get(i));
            }
        }
        // The add tile comes back only while there is room for more images.
        if (this.uploadEntities.size() < 5) {
            addAddImageButton();
        }
    }

    /**
     * Builds one tile for entity, binds its progress bar to it, shows the image and wires its
     * delete icon. It starts an upload unless the entity is already flagged as uploading.
     */
    private void addImageItem(ImageUploadEntity entity) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_upload_image, null);
        RoundProgressBar roundProgressBar = (RoundProgressBar) itemView.findViewById(R.id.progress_wheel);
        entity.setRoundProgressBar(roundProgressBar);
        roundProgressBar.setProgress(entity.getProgress());
        SimpleDraweeView iv_image = (SimpleDraweeView) itemView.findViewById(R.id.item_grid_image);
        iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Paths under external storage are local files decoded directly. Anything else, such as
        // the server URLs loaded in onSuccess, is shown from its upload path, and so is every
        // image when no storage directory is returned.
        if (Environment.getExternalStorageDirectory() == null || !entity.getSourcePath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            iv_image.setImageURI(Uri.parse(entity.getUploadPath()));
        } else {
            iv_image.setImageBitmap(BitmapFactory.decodeFile(entity.getSourcePath()));
        }
        itemView.findViewById(R.id.item_delete_view).setOnClickListener(new ImageDeleteClickListener(this, entity, itemView));
        this.imageGrid.addView(itemView);
        // The uploading flag makes this method start at most one upload per entity. onSuccess sets
        // it on server images so they are never uploaded again.
        if (!entity.isUploading()) {
            entity.setUploading(true);
            ImageUploader.uploadWithTicket(SharedPrefs.getImageServerUrl(), entity, new ImageUploadCallback(this));
        }
    }

    /**
     * Appends the add tile as the grid's last child, using the image-tile layout with progress and
     * delete hidden. Callers remove any existing add tile first, since this method does not check
     * for one.
     */
    final void addAddImageButton() {
        View lastItemView = LayoutInflater.from(getContext()).inflate(R.layout.item_upload_image, null);
        lastItemView.findViewById(R.id.progress_wheel).setVisibility(View.GONE);
        lastItemView.findViewById(R.id.item_delete_view).setVisibility(View.GONE);
        ImageView img = (ImageView) lastItemView.findViewById(R.id.item_grid_image);
        img.setImageResource(R.drawable.add_image);
        img.setOnClickListener(new UploadConfirmListener(this));
        this.imageGrid.addView(lastItemView);
    }

    /**
     * Returns now plus the given days as "yyyy-MM-dd HH:mm:ss" in the default time zone. Adding 7
     * days to the 28th rolls into the next month.
     */
    String formatExpireTime(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, days);
        // A new formatter per call with the default locale. HH gives 24-hour times.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
    }

    /**
     * Handles the product-detail reply (action 0). It fills the form, stores step-two fields in
     * the draft prefs, selects the validity tab, and shows the product's images as already
     * uploaded.
     */
    @Override
    public void onSuccess(int actionId, Object obj, Object... args) throws Exception {
        switch (actionId) {
            case 0:
                MyProductDetailModel model = (MyProductDetailModel) obj;
                // A null model leaves the form as build() set it.
                if (model != null) {
                    this.packageCode = model.package_code;
                    this.gameId = model.game_id;
                    this.subtypeId = model.product_subtype_id;
                    this.serverId = model.server_id;
                    this.expireTime = model.expire_time;
                    this.gameName = model.game_name;
                    this.titleEdit.setText(model.product_title);
                    this.goodsDetailEdit.setText(model.product_info);
                    this.priceEdit.setText(String.valueOf(model.product_price));
                    this.accountTypeView.setText(model.product_subtype_name);
                    this.serverAreaView.setText(model.server_name);
                    // Stores the step-two fields under the same draft keys that clearPublishState
                    // and the submit callbacks blank.
                    PrefsHelper prefsHelper = PrefsHelper.getPrefs(getContext(), "FENDEDEX_FV_GOODS_PUBLIC_NEXT_DATA");
                    prefsHelper.putString("gameAccount", model.game_account);
                    prefsHelper.putString("gamePasswordStr", model.game_account_passwd);
                    prefsHelper.putString("mobile", model.mobile);
                    prefsHelper.putString("qq", model.qq);
                    prefsHelper.putString("anHaoStr", model.user_cmd);
                    prefsHelper.putInt("tradeMode", model.trade_mode);
                    // Any exception while reading filters is ignored. Values already stored stay,
                    // and the rest of the form is still filled.
                    try {
                        if (model.filter_list != null) {
                            for (int i = 0; i < model.filter_list.size(); i++) {
                                ProductListFilter filter = model.filter_list.get(i);
                                if ("account_bind_info".equals(filter.getKey())) {
                                    prefsHelper.putString("selectBind", filter.getValue());
                                }
                                if ("seller_online_time".equals(filter.getKey())) {
                                    prefsHelper.putString("selectTime", filter.getValue());
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    this.validityDays = model.validity_day;
                    // If checking a button changes the selection, ExpireTimeCheckListener runs and
                    // replaces the model's expire_time with one computed from now. Any other
                    // value, such as 10, selects the 7-day button, and validityDays becomes 7 if
                    // that changes the selection.
                    switch (this.validityDays) {
                        case 7:
                            this.expireTimeTab.check(R.id.radio_button1);
                            break;
                        case 15:
                            this.expireTimeTab.check(R.id.radio_button2);
                            break;
                        case 30:
                            this.expireTimeTab.check(R.id.radio_button3);
                            break;
                        default:
                            this.expireTimeTab.check(R.id.radio_button1);
                            break;
                    }
                    // The add tile is removed before the server images are appended, so it can be
                    // re-added last.
                    if (this.uploadEntities.size() < 5) {
                        this.imageGrid.removeViewAt(this.imageGrid.getChildCount() - 1);
                    }
                    String[] img = model.img;
                    if (img != null && img.length > 0) {
                        for (int i2 = 0; i2 < img.length; i2++) {
                            // Each path joins the shared pathList, so a later syncImages treats
                            // the image as selected and keeps it.
                            ImageUtil.pathList.add(img[i2]);
                            ImageUploadEntity entity = new ImageUploadEntity();
                            // Progress 100 lets the next-step check count the image. The uploading
                            // flag makes addImageItem show it by URL without uploading it again.
                            entity.setProgress(100);
                            entity.setUploading(true);
                            entity.setUploadPath(img[i2]);
                            entity.setSourcePath(img[i2]);
                            this.uploadEntities.add(entity);
                            addImageItem(entity);
                        }
                    }
                    // In MODE_MODIFY the add tile is not restored, so no further images can be
                    // added.
                    if (this.editMode != MODE_MODIFY && this.uploadEntities.size() < 5) {
                        addAddImageButton();
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Errors are ignored for every action, so a failed detail load leaves the form with build()'s
     * defaults.
     */
    @Override
    public void onError(int actionId, Exception e, Object... args) {
        switch (actionId) {
        }
    }

    /**
     * Wipes the shared publish state whenever this view detaches all its children, on top of the
     * back-button path.
     */
    @Override
    protected void detachAllViewsFromParent() {
        super.detachAllViewsFromParent();
        clearPublishState();
    }

    /**
     * Empties the static image lists and blanks every draft key. The submit callbacks repeat this
     * same reset after a successful submit.
     */
    private void clearPublishState() {
        ImageUtil.pathList.clear();
        ImageUtil.urlList.clear();
        PrefsHelper prefsHelper = PrefsHelper.getPrefs(getContext(), "FENDEDEX_FV_GOODS_PUBLIC_NEXT_DATA");
        prefsHelper.putString("gameAccount", "");
        prefsHelper.putString("gamePasswordStr", "");
        prefsHelper.putString("mobile", "");
        prefsHelper.putString("qq", "");
        prefsHelper.putString("anHaoStr", "");
        prefsHelper.putInt("tradeMode", 0);
        prefsHelper.putString("selectBind", "");
        prefsHelper.putString("selectTime", "");
    }
}
