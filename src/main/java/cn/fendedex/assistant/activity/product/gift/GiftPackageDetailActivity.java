/*
 * Shows one gift's details and lets the user act on it, driven by callbacks from a GiftApi created
 * with this activity as its HttpCallback. onCreate reads the gift id and type from the intent and
 * looks up views. It then requests the VIP chance count when a token is stored, and either the
 * public detail or the user's own detail depending on type. Results arrive in onSuccess by task
 * id: a detail is stored in gift and drawn by bindGift, a chance count updates vipChances and
 * redraws an already stored gift, and claim, subscribe and unsubscribe results open dialogs, show
 * toasts or reload. bindGift ends in either the cdkey view or the test-code view, and only the
 * test-code view sets up the action button through updateGetButton, whose state depends on both
 * gift and vipChances.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.entity.gift.Gift;
import cn.fendedex.assistant.entity.gift.GiftStatus;
import cn.fendedex.assistant.http.api.GiftApi;
import cn.fendedex.assistant.http.base.connection.NetworkUtils;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.gift.GiftCodeModel;
import cn.fendedex.assistant.util.AlterDialog;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.download.DownloadHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareAPI;

/**
 * 礼包详情界面
 */

public class GiftPackageDetailActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
    /**
     * Every request made through this object reports back to onSuccess, onError and onRequestFinished,
     * keyed by task id.
     */
    GiftApi requester;

    /**
     * Set from the "id" extra, and 0 when that extra is missing.
     */
    int giftId;
    String packageName;
    String gameName;
    /**
     * Either 0 from a missing extra or EXCHANGE_TYPE; it picks both the detail request and whether
     * the cdkey or the test code is shown.
     */
    private int type;
    public static final int EXCHANGE_TYPE = 1;
    /**
     * Intent extra key under which callers pass type.
     */
    public static final String TYPE_KEY = "type";

    private ImageButton shareButton;

    private SimpleDraweeView image;
    private TextView titleGift;
    private TextView endTime;
    private TextView giftDesc;
    private TextView useDesc;

    private TextView fv_btn_get;

    private TextView gitfLeave;
    private TextView gift_test_code;
    private TextView codeLabel;

    private TextView gift_chanel;
    private TextView gift_remark;
    private TextView copyButton;

    // 下载住
    private TextView game_size;
    private Button downloadButton;
    private RelativeLayout rl_all;
    private TextView textLinkView;
    private ImageView closeTextLinkView;

    RelativeLayout rl_text_link;

    /**
     * Stays 0 until the CHANCE_COUNT task returns. With no token it is never requested, so a VIP
     * gift keeps a disabled button.
     */
    private int vipChances = 0;
    /**
     * Null until the first detail result, so a chance count that arrives first binds nothing.
     */
    Gift gift;
    private String subtitle;

    /**
     * These listeners are built once, when the activity object is created, and updateGetButton
     * reattaches the same instances on each bind instead of making new ones.
     */
    private View.OnClickListener getListener = new BuyClickListener(this);
    private View.OnClickListener appointmentListener = new RewardClickListener(this);
    private View.OnClickListener takeListener = new ReceiveClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntentExtras must come before loadData because requestGift uses giftId and type, and
        // views are found before any request starts so the result callbacks write into views that
        // are already looked up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_package_detail);

        readIntentExtras();
        initViews();
        loadData();
    }

    private void initViews() {
        // 标题
        ((TextView) findViewById(R.id.activity_title)).setText(R.string.libao_detail);

        // 返回
        findViewById(R.id.activity_back_btn).setOnClickListener(new BackClickListener(this));

        image = (SimpleDraweeView) findViewById(R.id.image);
        titleGift = (TextView) findViewById(R.id.title_gift);
        endTime = (TextView) findViewById(R.id.end_time);
        giftDesc = (TextView) findViewById(R.id.gift_desc);
        useDesc = (TextView) findViewById(R.id.use_desc);
        fv_btn_get = (TextView) findViewById(R.id.fv_btn_get);
        rl_all = (RelativeLayout) findViewById(R.id.rl_all);

        shareButton = (ImageButton) findViewById(R.id.btn_share);
        shareButton.setVisibility(View.GONE);
        shareButton.setOnClickListener(new ShareClickListener(this));

        gitfLeave = (TextView) findViewById(R.id.gitf_leave);
        game_size = (TextView) findViewById(R.id.game_size);
        downloadButton = (Button) findViewById(R.id.download_button);
        downloadButton.setOnClickListener(this);
        gift_chanel = (TextView) findViewById(R.id.gift_chanel);
        gift_remark = (TextView) findViewById(R.id.gift_remark);
        gift_test_code = (TextView) findViewById(R.id.gift_test_code);
        codeLabel = (TextView) findViewById(R.id.code_label);
        copyButton = (TextView) findViewById(R.id.copy_button);
        copyButton.setOnClickListener(new CopyTestCodeListener(this));

        rl_text_link = (RelativeLayout) findViewById(R.id.rl_text_link);
        rl_text_link.setOnClickListener(new HelpClickListener(this));
        textLinkView = (TextView) findViewById(R.id.text_link);
        // Shows 0 chances until the CHANCE_COUNT task delivers the real count.
        textLinkView.setText(getString(R.string.gift_vip_chance_tip, 0));
        closeTextLinkView = (ImageView) findViewById(R.id.close_text_link);
        closeTextLinkView.setOnClickListener(new HideBannerListener(this));
    }

    /**
     * The test code is read from the gift field, so that field must already be set; both bindGift
     * calls in onSuccess pass that same field.
     */
    private void showTestCodeState() {
        fv_btn_get.setVisibility(View.VISIBLE);
        updateGetButton();
        // 展示测试码相关的
        codeLabel.setText(R.string.ceshima_m);
        gift_test_code.setText(gift.getTest_code());
        gitfLeave.setVisibility(View.VISIBLE);
    }

    /**
     * The cdkey view hides the action button and the remaining count, so an exchanged gift offers
     * no further action on this screen.
     */
    private void showCdkeyState() {
        // 展示cdkey相关的
        fv_btn_get.setVisibility(View.GONE);
        codeLabel.setText(R.string.duihuanhaoma);
        gift_test_code.setText(gift.getCdkey());
        gitfLeave.setVisibility(View.GONE);
    }

    private void readIntentExtras() {
        // getExtras() has to be non-null here, and getInt returns 0 for an absent "id".
        giftId = getIntent().getExtras().getInt("id");
        type = getIntent().getExtras().getInt(TYPE_KEY, 0);
    }

    private void loadData() {
        // The requester is created only here, so every request method below relies on loadData
        // having run in onCreate.
        requester = new GiftApi(this);
        requestGift(giftId);
    }

    void requestGift(int giftId) {
        // One loading indicator covers up to two requests; the first callback to arrive dismisses
        // it, since onSuccess, onError and onRequestFinished all call destroyLoading.
        showLoading();

        // Without a stored token the chance count is not requested, so vipChances stays 0.
        if (!StringUtils.isEmpty(SharedPrefs.getToken()))
            // 检测还有多少vip机会
            requester.getChanceCount();

        // EXCHANGE_TYPE asks for the user's own gift detail; any other type asks for the public
        // one.
        if(type != EXCHANGE_TYPE)
            requester.getGiftDetail(giftId);
        else
            requester.getMyGiftDetail(giftId);
    }

    /**
     * Shows loading before sending taoGift for the given id; onSuccess turns a non-null TAO_GIFT
     * result into the code dialog.
     */
    final void requestExchange(int giftId){
        showLoading();
        requester.taoGift(giftId);
    }

    /**
     * Shows loading before sending getGift for the given id; onSuccess opens showGetSuccessDialog
     * for any non-null GET_GIFT result.
     */
    final void requestAppointment(int giftId){
        showLoading();
        requester.getGift(giftId);
    }


    /**
     * Loading is dismissed before the dialog opens, so the indicator is not left behind it.
     */
    private void showGetSuccessDialog() {
        // 关闭 loading
        destroyLoading();
        new AlterDialog(this)
                .setPositiveText(R.string.quxiao)
                .setNegativeText(R.string.lijichakan)
                .setTitle(R.string.lingquchenggong)
                .setContentText(R.string.qingzaiwodelibaozhongchakan)
                .setPositiveListener(new DeleteGiftListener(this))
                .setNegativeListener(new LoginGiftListener(this)).show();
    }

    /**
     * The positive button is hidden, so the notice offers a single action, which gets
     * DeleteAllGiftListener.
     */
    private void showSubscribeNotice(){
        // 关闭 loading
        destroyLoading();
        new AlterDialog(this).setTitle(R.string.notice)
                .setContentText(R.string.womenjiangtiqiantongzhi)
                .setPositiveVisibility(View.GONE)
                .setNegativeText(R.string.ok)
                .setNegativeListener(new DeleteAllGiftListener(this)).show();
    }

    /**
     * Asks the user to confirm cancelling a booking; the positive button gets
     * GiftDialogConfirmListener and the negative one NoopDialogListener.
     */
    final void showUnsubscribeDialog(){
        // 关闭 loading
        destroyLoading();
        new AlterDialog(this)
                .setTitle(R.string.tishi)
                .setContentText(R.string.un_subcribe_tip)
                .setPositiveText(R.string.quxiaoyuyue)
                .setNegativeText(R.string.diancuole)
                .setPositiveListener(new GiftDialogConfirmListener(this))
                .setNegativeListener(new NoopDialogListener(this)).show();
    }

    /**
     * Can run more than once for the same gift, because a later chance count calls it again; each
     * run sets the visibility of the VIP banner, download button and size text afresh, so the
     * result does not depend on earlier runs.
     */
    protected void bindGift(Gift gift) {
        this.gameName = gift.getGame_name();
        this.image.setImageURI(Uri.parse(gift.getPic()));
        this.titleGift.setText(gift.getName());
        this.gift_chanel.setText(gift.getSource());
        this.game_size.setText(gift.getMiddle_txt());
        this.gift_remark.setText(gift.getRemark());
        // The remaining and total counts fill the two placeholders of shengyu_range.
        this.gitfLeave.setText(getString(R.string.shengyu_range, gift.getGift_left_count(), gift.getGift_total_count()));
        this.endTime.setText(AppHelper.getContext().getString(R.string.range,
                gift.getValid_start_time(), gift.getValid_end_time()));
        this.giftDesc.setText(gift.getGift_desc());
        this.useDesc.setText(gift.getUse_desc());

        // The VIP chance banner appears only for a VIP gift while a token is stored, which is also
        // the only case in which the chance count was requested.
        if (gift.isVip() && !StringUtils.isEmpty(SharedPrefs.getToken())) {
            rl_text_link.setVisibility(View.VISIBLE);
        } else {
            rl_text_link.setVisibility(View.GONE);
        }

        // An empty download URL hides both the download button and the size text, so download
        // clicks only come while a URL is present.
        if (StringUtils.isEmpty(gift.getDownload_url())) {
            downloadButton.setVisibility(View.GONE);
            game_size.setVisibility(View.GONE);
        } else {
            downloadButton.setVisibility(View.VISIBLE);
            game_size.setVisibility(View.VISIBLE);
        }

        // The main container is set visible here, once a gift has been bound.
        rl_all.setVisibility(View.VISIBLE);

        // EXCHANGE_TYPE shows the cdkey; every other type shows the test code and sets up the
        // action button.
        if(type == EXCHANGE_TYPE){
            showCdkeyState();
        } else {
            showTestCodeState();
        }
    }

    // 更新领取状态
    private void updateGetButton() {
        // With no gift yet the button is hidden; otherwise it is first shown and enabled, and each
        // case then sets its own text, background, enabled state and, where it can be clicked, its
        // listener.
        if (null == gift) {
            fv_btn_get.setVisibility(View.GONE);
        } else {
            fv_btn_get.setVisibility(View.VISIBLE);
            fv_btn_get.setEnabled(true);
            // GIFT_TYPE_GET is claimable, but a VIP gift also needs vipChances other than 0.
            // GIFT_TYPE_HAVE_GET is disabled. GIFT_TYPE_SEARCH uses takeListener. GIFT_TYPE_BOOKABLE
            // and GIFT_TYPE_HAVE_BOOK share appointmentListener. Any other value is disabled.
            switch (gift.getType()) {
                case GiftStatus.GIFT_TYPE_GET:
                    fv_btn_get.setBackgroundResource(R.drawable.btn_default_red_selector);
                    fv_btn_get.setEnabled(true);
                    // A VIP gift in GIFT_TYPE_GET drawn before the chance count returns shows
                    // no_chance_count_tip and is disabled; when CHANCE_COUNT later brings 2,
                    // bindGift runs again and this branch attaches getListener.
                    if (gift.isVip()) {
                        if (vipChances == 0) {
                            fv_btn_get.setText(R.string.no_chance_count_tip);
                            fv_btn_get.setBackgroundResource(R.drawable.btn_dark_gray_pressed_shape);
                            fv_btn_get.setEnabled(false);
                        } else {
                            fv_btn_get.setText(R.string.lingqu);
                            fv_btn_get.setOnClickListener(getListener);
                        }

                    } else {
                        fv_btn_get.setText(R.string.lingqu);
                        fv_btn_get.setOnClickListener(getListener);
                    }
                    break;
                case GiftStatus.GIFT_TYPE_HAVE_GET:
                    // 已领取
                    fv_btn_get.setText(R.string.yilingqu);
                    fv_btn_get.setBackgroundResource(R.drawable.btn_dark_gray_pressed_shape);
                    fv_btn_get.setEnabled(false);
                    break;
                case GiftStatus.GIFT_TYPE_SEARCH:
                    fv_btn_get.setText(R.string.taohao);
                    fv_btn_get.setEnabled(true);
                    fv_btn_get.setBackgroundResource(R.drawable.btn_default_red_selector);
                    fv_btn_get.setOnClickListener(takeListener);
                    break;
                case GiftStatus.GIFT_TYPE_BOOKABLE:
                    // 待开始 可预约
                    fv_btn_get.setText(R.string.yuyue);
                    fv_btn_get.setEnabled(true);
                    fv_btn_get.setBackgroundResource(R.drawable.btn_default_red_selector);
                    fv_btn_get.setOnClickListener(appointmentListener);
                    break;
                case GiftStatus.GIFT_TYPE_HAVE_BOOK:
                    fv_btn_get.setText(R.string.quxiaoyuyue);
                    fv_btn_get.setEnabled(true);
                    fv_btn_get.setBackgroundResource(R.drawable.btn_default_red_selector);
                    fv_btn_get.setOnClickListener(appointmentListener);
                    break;
                default:
                    fv_btn_get.setText(R.string.yilingwan);
                    fv_btn_get.setBackgroundResource(R.drawable.btn_dark_gray_pressed_shape);
                    fv_btn_get.setEnabled(false);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so a share flow started from this screen receives
        // its result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // download_button is the only view in this class whose click listener is the activity
        // itself.
        switch (v.getId()) {
            case R.id.download_button:// 开始下载
                try {
                    // On Wi-Fi the download is queued directly; on any other connection a dialog
                    // offers the download with the same URL instead.
                    if (NetworkUtils.isWifiConnected(this)) {
                        // wifi网络状态
                        // 下载
                        DownloadHelper.addDownloadTask(null, null, gift.getDownload_url(), this);
                    } else {
                        DownloadHelper.showWifiDownloadDialog(this, null, null, gift.getDownload_url());
                    }
                } catch (Exception e) {
                    // Any exception while queuing or opening the dialog ends as the
                    // tianjiaxiazaishibai toast instead of leaving onClick.
                    AppHelper.showToast(R.string.tianjiaxiazaishibai);
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onSuccess(int taskId, Object result, Object... ext) throws Exception {
        // Loading is dismissed first for every task, including tasks whose result is ignored
        // below.
        destroyLoading();

        switch (taskId) {
            case GiftApi.TAO_GIFT:
                // 领取礼包成功的弹窗
                if (result != null) {
                    GiftCodeModel code = (GiftCodeModel)result;
                    View dialogView;
                    // setCancelable(false) stops back presses and outside touches from closing the
                    // dialog; the listener on fv_dialog_cancel is the one handed this dialog.
                    final Dialog alertDialog = new Dialog(this, R.style.MyAlertDialog);
                    LayoutInflater inflater = LayoutInflater.from(this);
                    dialogView = inflater.inflate(R.layout.fv_alert_libao_get_success, null);
                    alertDialog.setCancelable(false);
                    alertDialog.setContentView(dialogView);
                    alertDialog.show();

                    ((TextView)dialogView.findViewById(R.id.title)).setText(R.string.taohaochenggong);
                    ((TextView)dialogView.findViewById(R.id.libao_code)).setText(R.string.taohao_tishi);
                    // fv_need_pay_num is hidden, and the fv_pay_pwd field is disabled so it shows
                    // the key read-only.
                    dialogView.findViewById(R.id.fv_need_pay_num).setVisibility(View.GONE);

                    EditText codeText = (EditText) dialogView.findViewById(R.id.fv_pay_pwd);
                    codeText.setEnabled(false);
                    codeText.setText(code.getKey());

                    dialogView.findViewById(R.id.fv_dialog_cancel).setOnClickListener(new DialogCancelListener(this, alertDialog));

                    Button copyCodeButton = (Button) dialogView.findViewById(R.id.fv_btn_pay);
                    copyCodeButton.setText(R.string.copy);
                    copyCodeButton.setOnClickListener(new CopyCodeListener(this, code));
                }
                break;
            case GiftApi.CHANCE_COUNT:
                // 有新的结果
                if (result != null) {
                    // 更新礼包的数据
                    vipChances = (int) result;
                    textLinkView.setText(getString(R.string.gift_vip_chance_tip, vipChances));
                    if (gift != null) {
                        bindGift(gift);
                    }
                }
                break;
            case GiftApi.MY_GIFT_DETAIL:
            case GiftApi.GIFT_DETAIL:
                // 有新的结果
                if (result != null) {
                    // 更新礼包的数据
                    gift = (Gift) result;
                    bindGift(gift);
                }
                break;

            case GiftApi.SUBSCRIBE:
                // Only a true result shows the notice; false leaves the screen unchanged.
                if ((boolean) result) {
                    showSubscribeNotice();
                }

                break;

            case GiftApi.GET_GIFT:
                if (result != null) {
                    showGetSuccessDialog();
                }
                break;

            case GiftApi.UNSUBSCRIBE:
                if ((boolean) result) {
                    AppHelper.showToast(R.string.quxiaochenggong);
                    // A successful unsubscribe requests the chance count and detail again for the
                    // same gift id, so the button is redrawn from the new status.
                    requestGift(gift.getId());
                }
                break;
        }
    }

    @Override
    public void onError(int taskId, Exception e, Object... ext) {
        // Every failure dismisses loading and ends with the exception's message shown as a toast.
        destroyLoading();
        switch (taskId) {
            case GiftApi.GIFT_DETAIL:
                destroyLoading();
                break;
            default:
                break;
        }
        AppHelper.showToast(e.getMessage());
    }

    @Override
    public void onRequestFinished(int taskId, Object... ext) {
        // Dismisses loading once more for each finished task.
        destroyLoading();
        switch (taskId) {
            case GiftApi.GIFT_DETAIL:
                destroyLoading();
                break;
            default:
                break;
        }
    }
}
