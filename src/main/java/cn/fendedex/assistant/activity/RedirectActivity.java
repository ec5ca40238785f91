/*
 * Screen-less trampoline that routes an incoming SDK intent, deep-link URI or notification extras,
 * then finishes. When AppContext.activity is null, meaning no main screen is alive, it starts
 * SplashActivity carrying the same data. Otherwise it hands the data straight to UrlLauncher.
 */
package cn.fendedex.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.util.UrlLauncher;

public class RedirectActivity extends Activity{

    Uri data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent().getBooleanExtra("FromFendedexSdk", false)){
            launchWithSdkIntent(getIntent());
        }
        else {
            data = getIntent().getData();
            if(data != null){
                launchWithData();
            }
            else {
                launchWithExtras();
            }
        }
        // Runs after every branch, so this activity never stays on the back stack.
        finish();
    }

    private void launchWithSdkIntent(Intent intent){
        if(AppContext.activity == null){
            Intent targetIntent = new Intent(this, SplashActivity.class);
            // Copies all extras, including the FromFendedexSdk flag, so the splash path can still
            // recognise the SDK hand-off.
            targetIntent.putExtras(intent);
            startActivity(targetIntent);
        }
        else {
            UrlLauncher.handleSdkIntent(this, intent);
        }
    }


    private void launchWithData(){
        if(AppContext.activity == null){
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setData(data);
            startActivity(intent);
        }
        else {
            UrlLauncher.handleDeepLink(this, data);
        }
    }

    private void launchWithExtras(){
        if(AppContext.activity == null){
            Intent intent = new Intent(this, SplashActivity.class);
            // Passes on every extra, which keeps the notification extras for the splash path.
            intent.putExtras(getIntent());
            startActivity(intent);
        }
        else {
            UrlLauncher.handlePushClick(this);
        }
    }
}
