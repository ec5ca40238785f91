/*
 * Dialog-styled activity warning that downloads would use mobile data, with a button to pause
 * until Wi-Fi (DialogConfirmListener) and one to keep downloading (DialogCancelListener). The
 * caller passes the package name of the app that was in front as the "running_package" extra. When
 * the dialog goes away, the user is sent back to that app unless it is this one.
 */
package cn.fendedex.assistant.activity.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.util.GameLauncher;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.log.Logger;

/**
 * 提示使用流量下载的对话框
 */
public class DialogActivity extends BaseActivity {
    /**
     * Package to return to. Null means no return. onBackPressed clears it after relaunching, so
     * the later onDestroy does not launch the same app a second time.
     */
    private String runningPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_default_style);

        runningPackage = getIntent().getStringExtra("running_package");

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Covers every other way the dialog closes, such as either button calling finish, because
        // onBackPressed has already nulled the field on that path.
        if (runningPackage != null && !getPackageName().equals(runningPackage)) {
            Logger.debug(simpleName, "onDestroy", "即将跳转回游戏: " + runningPackage);
            launchPackage(this, runningPackage);
        }
    }

    /**
     * Does nothing for an empty name or for a package that has no launcher intent. It starts the
     * activity through the application context held by AppContext, not through this activity.
     */
    private void launchPackage(Context activity, String packageName) {
        if (StringUtils.isEmpty(packageName)) {
            return;
        }

        Intent intent = AppContext.context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }

        AppContext.context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (runningPackage != null && !getPackageName().equals(runningPackage)) {
            Logger.debug(simpleName, "onBackPressed", "跳转回游戏: " + runningPackage);
            GameLauncher.launch(this, runningPackage);
            runningPackage = null;
        }
    }

    private void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(R.string.download_dialog_title);

        TextView contentText = (TextView) findViewById(R.id.content_text);
        contentText.setText(R.string.wifi_tips);

        Button positiveButton = (Button) findViewById(R.id.positiveButton);
        positiveButton.setText(R.string.wifi_go_on);
        positiveButton.setOnClickListener(new DialogConfirmListener(this));

        Button negativeButton = (Button) findViewById(R.id.negativeButton);
        negativeButton.setOnClickListener(new DialogCancelListener(this));
        negativeButton.setText(R.string.tuhao_go_on);
    }
}
