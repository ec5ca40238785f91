/*
 * Gives the app's screens a shared base. On creation it drops saved fragment state and removes the
 * window title. It reports each pause and resume to two statistics agents, and it adds custom
 * animations when an activity starts or finishes. It also owns one loading dialog, which the
 * showLoading variants create on first use and then reuse, and which destroyLoading tears down.
 * setTitle wires the back button and title text of a layout only when those views exist.
 */
package cn.fendedex.assistant.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.LoadingDialog;
import cn.fendedex.assistant.util.UrlLauncher;

import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {

    /**
     * Key under which the support fragment manager saves fragment state in the Bundle. onCreate
     * strips it out.
     */
    static final String fragmentsKey = "android:support:fragments";
    /**
     * Resolved on the actual instance, so a BaseWebActivity object gets "BaseWebActivity" here,
     * not "BaseActivity".
     */
    public final String simpleName = getClass().getSimpleName();
    /**
     * Null until the first showLoading call. After that it is reused, not recreated.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drop saved fragment state so fragments are not restored on recreation
        if(savedInstanceState != null && savedInstanceState.containsKey(fragmentsKey)) {
            savedInstanceState.remove(fragmentsKey);
        }

        // super.onCreate must receive the pruned Bundle, so the removal has to come first.
        // Otherwise the old fragments would be re-created.
        super.onCreate(savedInstanceState);

        // Window features can't be requested once content is set, so subclasses must call
        // super.onCreate before their own setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    /**
     * Takes the clicked View, as a click handler does, and passes this activity to
     * UrlLauncher.openOnlineKefu.
     */
    public void titleBarKefuBtnClick(View view){
        UrlLauncher.openOnlineKefu(this);
    }

    public void showPopup(View anchorView) {

        View popupView = LayoutInflater.from(this).inflate(R.layout.account_help, null);

        // The last argument, true, makes the popup focusable. With a non-null background and
        // outside touches enabled, a tap outside or the back key closes it.
        final PopupWindow popup = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(R.style.pop_animation);

        TextView buy_link = (TextView) popupView.findViewById(R.id.txt_buy_link);
        TextView sell_link = (TextView) popupView.findViewById(R.id.txt_sell_link);

        buy_link.setOnClickListener(new PopupActionClickListener(this, popup));
        sell_link.setOnClickListener(new PopupShareClickListener(this, popup));

        // 设置背景层透明度
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // Changes the activity window's own attributes, so the whole screen behind the popup drops
        // to 0.7 alpha. The same params object goes to the dismiss listener below.
        params.alpha = (float) 0.7;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popup.setOnDismissListener(new PopupAlphaResetListener(this, params));

        // 基于anchor的位置显示
        popup.showAsDropDown(anchorView, 0, AppHelper.dpToPx(-10));
    }


	@Override
	protected void onPause() {
		super.onPause();
		// Both agents are told after the framework call, matching onResume so each pause pairs
		// with a resume.
		MobclickAgent.onPause(this);
        StatService.onPause(this);
    }

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
        StatService.onResume(this);
    }

	@Override
	public void setTitle(CharSequence title) {
        // super.setTitle is not called, so only these title-bar views change. Layouts without them
        // are skipped by the null checks.
        View backButton = findViewById(R.id.activity_back_btn);
        if(backButton != null){
            backButton.setOnClickListener(new BaseActivityFinishListener(this));
        }

        View titleText = findViewById(R.id.activity_title);
        if(titleText != null){
            ((TextView) titleText).setText(title);
        }
	}

    public void showLoading(){
        // Uses a default message from string resources.
        showLoading(getString(R.string.nulijiazaizhong));
    }


	/**
	 * Any exception while creating or showing the dialog is printed and swallowed, so callers
	 * don't need to handle failures.
	 */
	public void showLoading(String loadingMessage) {
        try{
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.showMessage(loadingMessage);
        }catch (Exception e){
            e.printStackTrace();
        }
	}

    public void showLoadingNotCancel(String loadingMessage){
        try{
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            // Nothing in this class clears the flag on the shared dialog. Whether a later
            // showLoading is cancelable again depends on LoadingDialog.
            loadingDialog.setNotCancelable();
            loadingDialog.showMessage(loadingMessage);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showNotCancelLoading(String loadingMessage){

    }

    public void destroyLoading(){
        if(loadingDialog != null){
            // The field stays set, so a later showLoading reuses this same dialog object.
            loadingDialog.destroy();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Applies to every startActivity made through this class, including calls from subclasses
        // and bridge methods.
        overridePendingTransition(
                R.anim.a_to_b_of_in_1,
                R.anim.a_to_b_of_out_1);
    }

    /** 返回：关闭当前页面 */
    public void goBack() {
        // Goes through the overridden finish, so leaving this way also plays the back animation.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish to replace the default exit transition.
        overridePendingTransition(
                R.anim.a_back_b_of_in_1,
                R.anim.a_back_b_of_out_1);
    }

}
