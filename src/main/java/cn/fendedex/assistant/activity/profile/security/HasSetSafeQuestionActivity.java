/*
 * Shows a screen with a back button and a set button. The set button sends the user to code
 * verification when the stored member info has a mobile number, and to mobile binding otherwise.
 * Both routes finish this activity, so going back from the next screen does not return here.
 */
package cn.fendedex.assistant.activity.profile.security;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.profile.MoblieBindActivity;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

public class HasSetSafeQuestionActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_has_set_safe_question);
        bindListeners();
    }

    private void bindListeners() {
        findViewById(R.id.activity_back_btn).setOnClickListener(this);
        findViewById(R.id.tv_set).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_back_btn:
                finish();
                break;
            case R.id.tv_set:
                // A non-empty mobile is needed because the verification screen requests its code
                // for the stored member mobile.
                if(StringUtils.isNotEmpty(SharedPrefs.getMemberInfo().getMobile())){
                    goToModifyQuestion();
                }else{
                    goToBindMobile();
                }
                break;
        }
    }

    private void goToBindMobile() {
        Intent it = new Intent(this, MoblieBindActivity.class);
        it.putExtra("state",MoblieBindActivity.STATE_SECURITY);
        startActivity(it);
        finish();
    }

    private void goToModifyQuestion(){
        Intent it = new Intent(this, ModifyQuestionCheckActivity.class);
        startActivity(it);
        finish();
    }
}
