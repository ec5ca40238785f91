/*
 * Shows the shared web screen. Its onCreate and exitPage only call through to BaseWebActivity.
 */
package cn.fendedex.assistant.activity;

import android.os.Bundle;

public class FendedexWebKefuActivity extends BaseWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void exitPage() {
        super.exitPage();
    }
}
