/*
 * Shows one voucher's details. onCreate sends the coupon id from the launching intent and the
 * stored uid to coupon.coupon_detail, once per activity instance. The reply fills the name, value,
 * validity and description texts and a grid of games, and is kept in detail. The more row appears
 * only for long game lists, and its clicks go to MoreGameClickListener, which receives this
 * activity. Any request error closes the screen after a toast.
 */
package cn.fendedex.assistant.activity.daijinquan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.myvoucher.MyVoucherDetailModel;
import cn.fendedex.assistant.http.vo.param.myvoucher.MyVoucherDetailParam;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.widget.ExpandGridView;

import java.text.DecimalFormat;

public class MyVoucherDetailActivity extends BaseActivity implements HttpCallback {

    private ImageButton titleKefuButton;
    private ExpandGridView gameGrid;
    private TextView nameText;
    private TextView balanceText;
    private TextView timeText;
    private TextView descText;
    private LinearLayout moreLayout;

    private String couponId = "";
    private String couponName = "";

    private final static int REQUEST_DETAIL = 54455;
    private GameListAdapter gameAdapter;

    /**
     * Stays null until a non-null detail reply arrives.
     */
    MyVoucherDetailModel detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_myvoucher_detail);
        titleKefuButton = (ImageButton) findViewById(R.id.btn_title_bar_kefu);
        titleKefuButton.setVisibility(View.GONE);

        gameGrid = (ExpandGridView) findViewById(R.id.egv_game);
        nameText = (TextView) findViewById(R.id.txt_name);
        balanceText = (TextView) findViewById(R.id.txt_balance);
        timeText = (TextView) findViewById(R.id.txt_time);
        descText = (TextView) findViewById(R.id.txt_desc);
        moreLayout = (LinearLayout) findViewById(R.id.layout_more);
        moreLayout.setOnClickListener(new MoreGameClickListener(this));

        // getStringExtra returns null for an absent extra, which replaces the initial values;
        // couponId is then sent as null.
        couponId = getIntent().getStringExtra("coupon_id");
        couponName = getIntent().getStringExtra("coupon_name");
        setTitle(getString(R.string.daijinquanxiangqing));

        MyVoucherDetailParam param = new MyVoucherDetailParam();
        param.setUid(SharedPrefs.getUid());
        param.setCoupon_id(couponId);
        // Sent from onCreate, so the detail loads once per activity instance, not on every resume.
        showLoading();
        new FendedexHttpService(this).submit(REQUEST_DETAIL, "coupon.coupon_detail", param, MyVoucherDetailModel.class);
    }

    @Override
    public void onSuccess(int op, Object rtObject, Object... extras) throws Exception {
        destroyLoading();
        switch (op) {
            case REQUEST_DETAIL: {
                if (rtObject != null) {
                    detail = (MyVoucherDetailModel) rtObject;

                    // The grid gets an adapter only when at least one game is listed. The third
                    // argument is false here and true in MyVoucherMoreGameActivity.
                    if (detail.getSuit_game() != null && detail.getSuit_game().size() > 0) {
                        gameAdapter = new GameListAdapter(this, detail.getSuit_game(), false);
                        gameGrid.setAdapter(gameAdapter);
                    }
                    // The more row shows only above 8 games: 8 games hide it, 9 show it.
                    if (detail.getSuit_game() != null && detail.getSuit_game().size() > 8)
                        moreLayout.setVisibility(View.VISIBLE);
                    else
                        moreLayout.setVisibility(View.GONE);

                    nameText.setText(detail.getName());
                    // Always two decimals and at least one integer digit: 5 prints 5.00, 0.5
                    // prints 0.50, 12.346 prints 12.35.
                    DecimalFormat df = new DecimalFormat("######0.00");
                    balanceText.setText("价值:" + df.format(detail.getBalance()));
                    // Each hyphen inside the begin and end times becomes a dot, so the only hyphen
                    // left is the one joining the two.
                    timeText.setText("有效日期:" + detail.getBeg_time().replace("-", ".") + "-" + detail.getEnd_time().replace("-", "."));
                    descText.setText("详细信息:" + detail.getDetail_desc());
                }
                break;
            }
        }
    }

    /**
     * There is no retry: the toast shows the exception message and the activity finishes.
     */
    @Override
    public void onError(int op, Exception e, Object... extras) {
        destroyLoading();
        AppHelper.showToast(e.getMessage());
        finish();
    }

    @Override
    public void onRequestFinished(int op, Object... extras) {
    }
}
