/*
 * Shows the game account and password for an order, with a confirm button and a "more" link that
 * opens voucher help. For trade mode 22 the tip and the start button are hidden; for any other
 * mode, setupStartButton fills the voucher tip and decides whether the button launches the
 * installed game, downloads it or is hidden. Confirm and the back key both dismiss the dialog,
 * open OrderActivity and finish the context, which must be a NewPayActivity.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.order.OrderActivity;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.util.FileUtil;
import cn.fendedex.assistant.util.UrlLauncher;
import cn.fendedex.assistant.util.download.DownloadHelper;

/**
 * 喵充服务中，水猪账号首充弹窗
 */
public class ShuizhuFirstChargeDialog extends Dialog implements android.view.View.OnClickListener {

    Context context;
    private PayPasswordCallback callback;
    private TextView accountText;
    private TextView passwordText;
    private TextView moreText;
    private TextView tipText;
    private Button startButton;
    private Button confirmButton;
    private LinearLayout buttonLayout;
    private long lastTime;
    /**
     * Read in onCreate without a null check, so the dialog needs a non-null order.
     */
    private OrderModel order;

    /**
     * The theme is passed through to Dialog; the context is kept because the click paths cast it
     * to Activity or NewPayActivity.
     */
    public ShuizhuFirstChargeDialog(Context context, int theme,
                                    PayPasswordCallback callback, OrderModel order) {
        super(context, theme);
        this.context = context;
        this.callback = callback;
        this.order = order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_shuizhu_shouchong);
        accountText = (TextView) findViewById(R.id.txt_shuizhu_account);
        passwordText = (TextView) findViewById(R.id.txt_shuizhu_password);
        tipText = (TextView) findViewById(R.id.txt_shuizhu_tip);
        startButton = (Button) findViewById(R.id.btn_down_or_start);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        // This dialog handles both confirm and "more" clicks in onClick, switching on the view ID.
        confirmButton.setOnClickListener(this);
        buttonLayout = (LinearLayout) findViewById(R.id.layout_miaochong_button);
        moreText = (TextView) findViewById(R.id.txt_more);
        moreText.setOnClickListener(this);
        accountText.setText(getContext().getString(R.string.account) + ":" + order.getGame_account());
        passwordText.setText(getContext().getString(R.string.password) + ":" + order.getGame_password());
        // Mode 22 hides the tip and the start button, so setupStartButton runs only for other
        // modes.
        if (order.getTrade_mode() == 22) {
            tipText.setVisibility(View.GONE);
            startButton.setVisibility(View.GONE);
        } else {
            tipText.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.VISIBLE);
            setupStartButton();

        }

    }

    /**
     * 设置开始游戏按钮
     */
    private void setupStartButton() {
        String tip = context.getString(R.string.yifaduoshaoyuandaijinquandaoci);
        // Replaces every "%s" in the resource text with the voucher value, e.g. a voucher of 10
        // puts "10" in each place.
        tipText.setText(tip.replace("%s", order.getVoucher() + ""));
        String package_code = order.getPackage_code();
        String accountJson = "{" + "name:" + "\"" + order.getGame_account() + "\"" +
                ",password:" + "\"" + order.getGame_password() + "\"" +
                ",gameName:" + "\"" + order.getGame_name() + "\"" +
                ",gameId:" + "\"" + order.getGame_id() + "\"" + "}";
        FileUtil.writeToFile(accountJson.getBytes(), Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/szsdk.txt", true);
        // 如果没有package_code
        if (package_code == null || package_code.equals("")) {
            // With no package code, the button downloads when a URL exists and is hidden
            // otherwise.
            if (order.getDownload_url() == null || order.getDownload_url().equals("")) {
                startButton.setVisibility(View.GONE);
            } else {
                startButton.setText(R.string.download_game);
                startButton.setOnClickListener(new DownloadClickListener(this));
            }
        } else {
            // 如果用户已安装此软件，可以直接打开
            try {
                // getPackageInfo returns only for an installed package; a NameNotFoundException
                // means the game is not installed.
                PackageManager pm = context.getPackageManager();
                pm.getPackageInfo(package_code, 0);
                startButton.setText(R.string.start_game);
                startButton.setOnClickListener(new LaunchGameClickListener(this, package_code));
            } catch (PackageManager.NameNotFoundException e) {
                // When the game is not installed, the same URL rule applies as in the
                // no-package-code branch, but with DownloadFallbackClickListener.
                if (order.getDownload_url() != null && !order.getDownload_url().equals("")) {
                    startButton.setText(R.string.download_game);
                    startButton.setOnClickListener(new DownloadFallbackClickListener(this));
                } else {
                    startButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_more:
                // Passes an empty string as the second argument; context must be an Activity here.
                UrlLauncher.openVoucherHelp((Activity) context, "");
                break;
            case R.id.btn_confirm:
                // Dismisses the dialog, opens the order list, then finishes the host; the back-key
                // path below does the same.
                dismiss();
                Intent intent = new Intent(context, OrderActivity.class);
                context.startActivity(intent);
                ((NewPayActivity) context).finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key triggers this path.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dismiss();
            Intent intent = new Intent(context, OrderActivity.class);
            context.startActivity(intent);
            ((NewPayActivity) context).finish();
        }
        // The key event still goes to the default Dialog handling, and its result is returned.
        return super.onKeyDown(keyCode, event);
    }

    final void startDownload() {
        // Dismisses the dialog first, then queues a download with the game's name, picture and
        // trimmed URL; both callers are set only when the URL is non-empty.
        ShuizhuFirstChargeDialog.this.dismiss();
        DownloadHelper.addDownloadTaskWithOptions(order.getGame_name(), order.getGame_pic(), order.getDownload_url().trim(), context, true);
    }

}
