/*
 * Shows the user's verified real-name and bank-card details and offers two actions: withdraw and
 * unbind. onCreate inflates the layout, binds the views through the generated ViewBinder, and
 * starts the "authentication.get_user_info" request; AuthInfoLoadCallback handles the response.
 * Before withdrawing, onClick_submit checks the login token, a bound mobile number and a payment
 * password, sending the user to bind or set them first through showPayDialog. onClick_modify asks
 * for confirmation, then calls unbindBankCard, whose response goes to UnbindCallback. The
 * withdrawal page opens in a web view, using a URL built from stored preferences.
 */
package cn.fendedex.assistant.activity.profile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.vo.model.auth.AuthInfoModel;
import cn.fendedex.assistant.http.vo.model.auth.AuthOkMsgModel;
import cn.fendedex.assistant.http.vo.param.auth.AuthInfoParam;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.UrlLauncher;

public class AuthInfoActivity extends BaseActivity {

    @Bind(R.id.tv_bank_name)
    TextView tvBankName;
    @Bind(R.id.tv_real_name)
    TextView tvRealName;
    @Bind(R.id.tv_id_num)
    TextView tvIdNum;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.btn_modify)
    Button btnModify;
    @Bind(R.id.ll_main)
    LinearLayout llMain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_auth_info);
        // Binding must come after setContentView, because the binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        setTitle("实名认证信息");
        loadAuthInfo();
    }

    /**
     * Shows the loading state and then sends the request. Filling in the views is left to
     * AuthInfoLoadCallback.
     */
    private void loadAuthInfo() {

        showLoading();
        AuthInfoParam param = new AuthInfoParam();
        param.uid = SharedPrefs.getUid();

        FendedexHttpService httpService = new FendedexHttpService(new AuthInfoLoadCallback(this));
        httpService.submit(1000, "authentication.get_user_info", param, AuthInfoModel.class);
    }

    /**
     * Package-visible and final so that the confirm dialog in onClick_modify can call it. The
     * unbind result is handled by UnbindCallback.
     */
    final void unbindBankCard() {

        showLoading("解绑中..");
        AuthInfoParam param = new AuthInfoParam();
        param.uid = SharedPrefs.getUid();

        FendedexHttpService httpService = new FendedexHttpService(new UnbindCallback(this));
        httpService.submit(1000, "authentication.unbind_bank_card", param,AuthOkMsgModel.class);
    }

    @OnClick(R.id.btn_submit)
    public void onClick_submit(View view) {
        // If the token is invalid, the method returns without tracking the event or showing
        // anything itself.
        if (!AppHelper.isTokenValid()) {
            return;
        }
        //点击提现事件
        AppHelper.trackEvent("click_tixian");
        //判断是否绑定手机号
        MemberInfo memberInfo = SharedPrefs.getMemberInfo();
        // The checks run in order: mobile first, then payment password. Missing member info counts
        // as no mobile, so such a user is asked to bind a phone (type 1) before anything else.
        if (null == memberInfo || TextUtils.isEmpty(memberInfo.getMobile())) {
            //跳去绑定手机号
            showPayDialog(1);
            return;
        } else {
            //判断是否设置过支付密码
            if (!memberInfo.isSetPayPassword()) {
                //跳去设置支付密码
                showPayDialog(2);
                return;
            }
        }

        String withdrawUrl = SharedPrefs.getWithdrawUrl();
        // The URL is built from the stored withdraw URL plus the session, and opened with the
        // withdrawal title string.
        UrlLauncher.openUrlWithTitle(this, buildSubmitUrl(withdrawUrl), getString(R.string.tixian));
    }

    @OnClick(R.id.btn_modify)
    public void onClick_modify(View view) {
        final Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
        View confirmView = LayoutInflater.from(this).inflate(R.layout.dialog_default_style, null);

        // The dialog is not cancelable, so only the two buttons can close it.
        dialog.setCancelable(false);
        dialog.setContentView(confirmView);
        dialog.show();

        TextView title = (TextView) confirmView.findViewById(R.id.title);
        TextView contentText = (TextView) confirmView.findViewById(R.id.content_text);
        title.setText("提示");
        contentText.setText("修改提现银行账户需要先解绑\n" + "是否解绑认证信息？");

        Button positiveButton = (Button) confirmView.findViewById(R.id.positiveButton);
        Button negativeButton = (Button) confirmView.findViewById(R.id.negativeButton);
        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The unbind request starts before the dialog is dismissed. Nothing else is
                // confirmed.
                unbindBankCard();
                dialog.dismiss();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private String buildSubmitUrl(String withdrawUrl) {

        String token = SharedPrefs.getToken();
        MemberInfo member = SharedPrefs.getMemberInfo();
        return withdrawUrl + "&token=" + token + "&uid=" + (member != null ? member.getUid() : 0);
    }

    //用户绑定手机号，或设置支付密码
    private void showPayDialog(int type) {
        // Type 1 means bind mobile; any other value means set payment password. The value is
        // copied to a final local so the anonymous listener can read it.
        final int from = type;

        final Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
        //初始化弹出窗口
        View pay_confirm_view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_money, null);
        dialog.setCancelable(false);
        dialog.setContentView(pay_confirm_view);
        dialog.show();

        Button payBtn = (Button) pay_confirm_view.findViewById(R.id.positiveButton);
        if (type == 1) {
            payBtn.setText(R.string.qubangdingshouji);
        } else {
            payBtn.setText(R.string.qushezhizhifumima);
        }
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent;
                if (from == 1) {
                    intent = new Intent(AuthInfoActivity.this, MoblieBindActivity.class);
                } else {
                    intent = new Intent(AuthInfoActivity.this, SetPayPwdActivity.class);
                }
                // Both screens start with request code 1, so a result handler cannot tell them
                // apart by code.
                startActivityForResult(intent, 1);
                dialog.dismiss();
            }
        });

        Button negativeBtn = (Button) pay_confirm_view.findViewById(R.id.negativeButton);
        negativeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The close icon and the negative button both only dismiss the dialog.
        ImageButton  cancelBtn = (ImageButton) pay_confirm_view.findViewById(R.id.cancel_button);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

}
