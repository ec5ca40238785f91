/*
 * Shows a vendor-specific settings guide chosen by the "type" intent extra. "huawei" and "oppo"
 * swap the guide image, and "oppo" also hides the go-to-settings button. The close image, the text
 * and the settings button each get a listener that holds this activity. Any exit through finish
 * clears GameInfoUtil.guideEnabled.
 */
package cn.fendedex.assistant.activity.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.util.GameInfoUtil;

public class HuaweiHelperActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huawei);

        TextView huaweiTxt = (TextView)findViewById(R.id.huawei_txt);
        ImageView closeImg = (ImageView) findViewById(R.id.huawei_close);
        ImageView guideImg = (ImageView) findViewById(R.id.huawei_guide_img);
        Button gotoSetBtn = (Button) findViewById(R.id.btn_goto_set);

        try {
            // A missing extra gives null, which matches neither branch, so the layout's own image
            // and button stay as they are.
            type = getIntent().getStringExtra("type");
        } catch (Exception e) {
            type = "";
        }

        if ("huawei".equals(type)) {
            guideImg.setImageResource(R.drawable.huawei_helper);
        } else if ("oppo".equals(type)) {
            guideImg.setImageResource(R.drawable.oppo_helper);
            gotoSetBtn.setVisibility(View.GONE);
        }

        closeImg.setOnClickListener(new HuaweiCloseClickListener(this));

        huaweiTxt.setOnClickListener(new HuaweiTextClickListener(this));

        //跳转设置按钮
        gotoSetBtn.setOnClickListener(new HuaweiSettingsClickListener(this));
    }

    String type;



    @Override
    public void finish() {
        // Cleared before super.finish, so the flag is off whichever control closed the screen.
        GameInfoUtil.guideEnabled = false;

        super.finish();
    }

}
