/*
 * Dialog shown after a successful payment. It offers a jump to the order list and, when a download
 * URL is given, a game download. onCreate shows or hides the download button and the shuizhu text
 * from the constructor arguments, and onClick sends each button to OrderActivity or to
 * downloadGame. The context must be a NewPayActivity, because the order-list path and the download
 * prompt's callbacks cast it in order to finish it.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.order.OrderActivity;
import cn.fendedex.assistant.http.base.connection.NetworkUtils;
import cn.fendedex.assistant.util.download.DownloadHelper;

// 支付成功
public class PaySuccessDialog extends Dialog implements android.view.View.OnClickListener {

    Context context;
    private Button downloadButton;
    private Button orderListButton;
    private String downloadUrl;
    private TextView shuizhuTextView;
    private boolean showShuizhu;
    private long startTime;
    private String gameName;
    private String gamePic;


    public PaySuccessDialog(Context context, int theme, boolean showShuizhu, String downloadUrl, String gameName, String gamePic) {
        super(context, theme);
        this.showShuizhu = showShuizhu;
        this.context = context;
        this.downloadUrl = downloadUrl;
        this.gameName = gameName;
        this.gamePic = gamePic;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_pay_success);
        shuizhuTextView = (TextView) findViewById(R.id.txt_is_shuizhu);
        orderListButton = (Button) findViewById(R.id.btn_goto_order_list);
        downloadButton = (Button) findViewById(R.id.btn_down_game);
        // Only a non-null, non-empty URL gets a click listener, so downloadGame, which trims
        // downloadUrl, is never reached with a null URL.
        if (downloadUrl != null && !downloadUrl.equals("")) {
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setOnClickListener(this);
        } else {
            downloadButton.setVisibility(View.GONE);
        }
        orderListButton.setOnClickListener(this);
        if (showShuizhu) {
            shuizhuTextView.setVisibility(View.VISIBLE);
        } else {
            shuizhuTextView.setVisibility(View.GONE);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_goto_order_list:
                dismiss();
                Intent intent = new Intent(context, OrderActivity.class);
                context.startActivity(intent);
                // NewPayActivity的context
                ((NewPayActivity) context).finish();
                break;
            case R.id.btn_down_game:
                downloadGame();
                break;
        }
    }
    private void downloadGame()
    {
        dismiss();
        String fileName;
        // Takes the text from the last slash on, slash included; a URL ending in /files/game.apk
        // gives /game.apk. A URL with no slash makes lastIndexOf return -1, and substring then
        // throws.
        fileName = downloadUrl.trim().substring(downloadUrl.trim().lastIndexOf("/"));

        // On Wi-Fi the download starts directly; otherwise the helper shows a prompt whose two
        // callbacks both finish the NewPayActivity.
        if(NetworkUtils.isWifiConnected(context))
        {
            DownloadHelper.addDownloadTaskWithOptions(gameName,gamePic,downloadUrl.trim(),context,true);

        }else {
			DownloadHelper.showWifiDownloadDialogWithCallbacks(context,
					new FinishAlterListener(this),
					new FinishAlterSecondListener(this),
					gameName,
					gamePic,
					downloadUrl.trim());

        }


    }
}
