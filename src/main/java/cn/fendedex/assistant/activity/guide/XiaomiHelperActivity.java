/*
 * Walks the user through two settings steps through click handlers that the layout refers to by
 * name. Step one opens this app's detail settings and restyles the second button. Step two opens
 * usage-access settings and closes the screen. Both steps mark the MIUI setting as checked, so
 * either step alone sets the flag.
 */
package cn.fendedex.assistant.activity.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.AppSettingsHelper;
import cn.fendedex.assistant.util.SharedPrefs;

public class XiaomiHelperActivity extends Activity {

    Button setupOneButton;

    Button setupTwoButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaomi);

        setupOneButton = (Button) findViewById(R.id.btn_xiaomi_setup1);
        setupTwoButton = (Button) findViewById(R.id.btn_xiaomi_setup2);
    }

    public void setupOne(View view) {
        openAppSettings();
        SharedPrefs.setMiuiSettingChecked(true);
        // Restyles the second button with the OK selector once step one has run.
        setupTwoButton.setBackgroundResource(R.drawable.dialog_btn_ok_selector);
    }

    public void setupTwo(View view) {
        openUsageAccessSettings();
        SharedPrefs.setMiuiSettingChecked(true);
        finish();
    }

    private void openAppSettings() {
        AppSettingsHelper.openAppDetail(this, getPackageName());
    }

    private void openUsageAccessSettings() {
        // The usage-access settings screen is opened only from Lollipop on, and only if AppHelper
        // reports that it exists; otherwise on Lollipop or later nothing opens. Below Lollipop the
        // app detail page opens instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (AppHelper.hasUsageAccessSettings()) {
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                startActivity(intent);
            }
        } else {
            openAppSettings();
        }
    }

}
