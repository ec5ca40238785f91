/*
 * Lets the user choose how to recover once the account check has found security questions set. The
 * question option opens PwdQuestionCheckActivity with the state and uid. The SMS option opens
 * SetPayPwdActivity when state is 3 and FindPasswordActivity otherwise, passing the mobile. Either
 * choice finishes this screen, so back returns past it.
 */
package cn.fendedex.assistant.activity.profile.findpwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.profile.FindPasswordActivity;
import cn.fendedex.assistant.activity.profile.SetPayPwdActivity;

public class SelectFindPwdActivity extends Activity implements View.OnClickListener {
    /**
     * The -1 defaults remain when the intent lacks the extras.
     */
    private int state = -1;
    private int accountUid = -1;
    private String mobile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_find_pwd);
        initViews();
        // Extras are read after initViews; this is harmless because the fields are only used on
        // clicks, which come after onCreate returns.
        state = getIntent().getIntExtra(IdentityCheckActivity.STATE_KEY, -1);
        accountUid = getIntent().getIntExtra("account_uid", -1);
        mobile = getIntent().getStringExtra("account_mobile");
    }
    private void initViews(){
        ((TextView) findViewById(R.id.activity_title)).setText("找回密码");
        findViewById(R.id.bt_safe_question).setOnClickListener(this);
        findViewById(R.id.bt_sms).setOnClickListener(this);
        findViewById(R.id.activity_back_btn).setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_back_btn:
                finish();
                break;
            case R.id.bt_safe_question:
                Intent i = new Intent(this, PwdQuestionCheckActivity.class);
                i.putExtra("state",state);
                i.putExtra("account_uid",accountUid);
                startActivity(i);
                finish();
                break;
            case R.id.bt_sms:
                // Only state 3 goes to SetPayPwdActivity; every other state, including the -1
                // default, goes to FindPasswordActivity.
                if (state ==  3) {
                    Intent ia = new Intent(this, SetPayPwdActivity.class);
                    ia.putExtra("account_mobile", mobile);
                    startActivity(ia);
                } else {
                    //忘记密码
                    Intent ib = new Intent(this, FindPasswordActivity.class);
                    ib.putExtra("account_mobile", mobile);
                    startActivity(ib);
                }
                finish();
                break;
        }
    }
}
