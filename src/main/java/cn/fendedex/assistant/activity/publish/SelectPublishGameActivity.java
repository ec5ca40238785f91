/*
 * Shows the select_publish_game layout after BaseActivity's onCreate has run. The class adds no
 * listeners or requests of its own.
 */
package cn.fendedex.assistant.activity.publish;

import android.os.Bundle;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;

public class SelectPublishGameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.select_publish_game);
    }
}
