/*
 * Shows the bound mobile number, taken from the "mobile" intent extra with its middle five
 * characters masked. Its modify button opens MoblieBindActivity and closes this screen.
 */
package cn.fendedex.assistant.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.StringUtils;

/**
 * 已绑定手机号界面
 *
 */
public class MoblieBoundActivity extends BaseProfileActivity implements View.OnClickListener {
    private ImageButton backButton;
    private Button modifyButton;
    private TextView boundMobileText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bound_mobile;
    }

    @Override
    protected void initViews() {
        // When the extra is null or empty the text view keeps its layout text; for example,
        // 13800001234 is shown as 138*****234.
        String mobile = getIntent().getStringExtra("mobile");
        backButton = (ImageButton) findViewById(R.id.activity_back_btn);
        backButton.setOnClickListener(this);
        modifyButton = (Button) findViewById(R.id.modify_button);
        modifyButton.setOnClickListener(this);
        boundMobileText = (TextView) findViewById(R.id.bound_mobile_text);
        if (!StringUtils.isEmpty(mobile)) {
            //手机号中间5位用*号隐藏
            String str = mobile.substring(0, 3) + "*****" + mobile.substring(8, mobile.length());
            boundMobileText.setText(str);
        }
        setTitle("绑定手机号");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_button:
                startActivity(new Intent(this, MoblieBindActivity.class));
                // Removes this screen from the back stack, so leaving the bind screen does not
                // return to the old value.
                finish();
                break;
            case R.id.activity_back_btn:
                goBack();
                break;
        }
    }
}
