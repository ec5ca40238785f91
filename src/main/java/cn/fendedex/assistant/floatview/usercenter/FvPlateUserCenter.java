/*
 * Shows the account panel of the floating window and keeps it in step with the stored login token.
 * The constructor inflates the layout and wires the views once. Each time the panel becomes
 * visible, the token is checked again and the panel switches between a logged-out state with login
 * controls and a logged-in state with a display name and balance area. In the logged-in state a
 * user-info request is sent through AccountApi, and its response, delivered to onSuccess, fills
 * the two balance lines and writes mobile, QQ and the pay-password flag back to SharedPrefs. The
 * order, red-package and product-manager entries forward to FloatViewManager; the last two first
 * send a logged-out user to LoginActivity.
 */
package cn.fendedex.assistant.floatview.usercenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.floatview.FloatViewManager;
import cn.fendedex.assistant.floatview.base.FvBasePlate;
import cn.fendedex.assistant.http.api.AccountApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.user.UserInfoModel;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

/**
 * Implements HttpCallback so that the AccountApi held in the field below reports its results back
 * to this same panel.
 */
public class FvPlateUserCenter extends FvBasePlate implements HttpCallback {
    private ImageView userPic;
    private LinearLayout layoutUnLogin, layoutRedPackage, layoutOrder,layoutProManager;
    private Button btnRegist, btnLogin;
    private TextView txtUserName;
    private RelativeLayout layoutBalance;
    private TextView myBalanceText;
    private TextView notGetBalanceText;
    /**
     * Built with this panel as its callback, so every user-info response arrives in onSuccess and
     * every failure in onError.
     */
    private AccountApi userInfoRequester = new AccountApi(this);
    Context context;

    /**
     * The layout must be inflated before initViews runs, because initViews finds every child by id
     * and would get null otherwise.
     */
    public FvPlateUserCenter(Context context) {
        super(context);
        this.context = context;
        inflateLayout(R.layout.fv_plate_usercenter);
        initViews();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only the change to visible does any work; the whole login-dependent state is rebuilt
        // here because the token may have been set or cleared while the panel was hidden.
        if (visibility == View.VISIBLE) {
            // The stored token is the only login test; TextUtils.isEmpty treats both null and ""
            // as logged out.
            if (TextUtils.isEmpty(SharedPrefs.getToken())) { // 未登录
                layoutUnLogin.setVisibility(View.VISIBLE);
                txtUserName.setVisibility(View.GONE);
                layoutBalance.setVisibility(View.GONE);
                userPic.setImageResource(R.drawable.userhead_img_unlogin); // 判断显示头像
                btnRegist.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
                // The listener is set again on every show and replaces the previous one, so the
                // button never carries more than one.
                btnLogin.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FloatViewManager.getInstance().context, LoginActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets the launch succeed when the view's context
                        // is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        getContext().startActivity(intent);
                        // The plate is hidden so it does not remain on top of the login screen.
                        FloatViewManager.getInstance().hidePlate();
                    }
                });
            } else { // 已登录
                layoutUnLogin.setVisibility(View.GONE);
                txtUserName.setVisibility(View.VISIBLE);
                layoutBalance.setVisibility(View.VISIBLE);
                userPic.setImageResource(R.drawable.userhead_img_login);
                String nickName = SharedPrefs.getMemberInfo().getNickname();
                if (!StringUtils.isEmpty(nickName)) {
                    txtUserName.setText(nickName);
                } else {
                    String mobile = SharedPrefs.getMemberInfo().getMobile();
                    String start, end;
                    // The length check keeps both substring calls in range: "13812345678" becomes
                    // "138" + "*****" + "678", shown as "138*****678".
                    if (StringUtils.isNumeric(mobile) && mobile.length() == 11) {
                        start = mobile.substring(0, 3);
                        end = mobile.substring(8, 11);
                        txtUserName.setText(start + "*****" + end);
                    } else {
                        // A mobile that is not 11 digits yields a blank name rather than a partial
                        // mask.
                        txtUserName.setText("");
                    }

                }
                // Balances are refreshed on every show, and the result arrives in onSuccess
                // under GET_USER_INFO.
                userInfoRequester.requestUserInfo(SharedPrefs.getMemberInfo().getUid());

            }
        }
    }


    /**
     * Runs the same logged-in/logged-out setup as onVisibilityChanged once at construction; in the
     * logged-out branch the avatar keeps the image from the layout, because no image is set there.
     */
    private void initViews() {
        userPic = (ImageView) findViewById(R.id.img_user_pic);
        layoutUnLogin = (LinearLayout) findViewById(R.id.layout_un_login);
        btnRegist = (Button) findViewById(R.id.btn_regist);
        btnLogin = (Button) findViewById(R.id.btn_login);

        txtUserName = (TextView) findViewById(R.id.txt_user_name);
        layoutBalance = (RelativeLayout) findViewById(R.id.layout_balance);
        myBalanceText = (TextView) findViewById(R.id.my_balance_text);
        notGetBalanceText = (TextView) findViewById(R.id.not_get_balance_text);
        layoutProManager=(LinearLayout)findViewById(R.id.layout_pro_manager);

        if (TextUtils.isEmpty(SharedPrefs.getToken())) { // 未登录
            layoutUnLogin.setVisibility(View.VISIBLE);
            txtUserName.setVisibility(View.GONE);
            layoutBalance.setVisibility(View.GONE);

            btnRegist.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            btnLogin.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FloatViewManager.getInstance().context, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    getContext().startActivity(intent);
                    FloatViewManager.getInstance().hidePlate();
                }
            });
        }else{
            layoutUnLogin.setVisibility(View.GONE);
            txtUserName.setVisibility(View.VISIBLE);
            layoutBalance.setVisibility(View.VISIBLE);
            userPic.setImageResource(R.drawable.userhead_img_login);
            String nickName = SharedPrefs.getMemberInfo().getNickname();
            if(!StringUtils.isEmpty(nickName)){
                txtUserName.setText(nickName);
            }else{
                String mobile = SharedPrefs.getMemberInfo().getMobile();
                String start,end;
                if(StringUtils.isNumeric(mobile) && mobile.length() == 11){
                    start = mobile.substring(0,3);
                    end = mobile.substring(8,11);
                    txtUserName.setText(start+"*****"+end);
                }else{
                    txtUserName.setText("");
                }

            }
            userInfoRequester.requestUserInfo(SharedPrefs.getMemberInfo().getUid());
        }
        // The order entry opens the order list without checking the token, unlike the two entries
        // below it.
        layoutOrder = (LinearLayout) findViewById(R.id.layout_order);
        layoutRedPackage = (LinearLayout) findViewById(R.id.layout_redpackage);
        layoutOrder.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                FloatViewManager.getInstance().oneKeyToOrderList();
            }
        });
        layoutRedPackage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The token is read at click time, not when the listener is attached, so a login
                // made after construction is seen here.
                if (TextUtils.isEmpty(SharedPrefs.getToken())) { // 未登录
                    Intent intent = new Intent(FloatViewManager.getInstance().context, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // On this login path the plate stays shown; only the logged-in branch hides
                    // it.
                    getContext().startActivity(intent);
                } else {
                    FloatViewManager.getInstance().toRedpackActivity();
                    FloatViewManager.getInstance().hidePlate();
                }

            }
        });
        layoutProManager.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SharedPrefs.getToken())) { // 未登录
                    Intent intent = new Intent(FloatViewManager.getInstance().context, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    getContext().startActivity(intent);
                } else {
                    FloatViewManager.getInstance().toProductManagerActivity();
                    FloatViewManager.getInstance().hidePlate();
                }

            }
        });
    }


    /**
     * Nothing is done when a request finishes; the results are handled in onSuccess and onError.
     */
    @Override
    public void onRequestFinished(int requestCode, Object... args) {
        return;

    }


    @Override
    public void onSuccess(int requestCode, Object responseObj, Object... args) throws Exception {
        // Only GET_USER_INFO is handled. A null response leaves the previous balance text in
        // place.
        switch (requestCode) {
            case AccountApi.GET_USER_INFO: // 用户信息
                if (responseObj != null) {
                    UserInfoModel info = (UserInfoModel) responseObj;
                    // The raw values are wrapped in fixed labels, so a balance of 12.5 is shown as
                    // "余额: 12.5元".
                    myBalanceText.setText("余额: " + info.getBalance() + "元");
                    notGetBalanceText.setText("不可提现: " + info.getNocash_balance() + "元");
                    // Written to SharedPrefs so that later reads there return the server's values
                    // rather than the ones saved at login.
                    SharedPrefs.setMobile(info.getMobile());
                    SharedPrefs.setQq(info.getQq());
                    SharedPrefs.setPayPasswordSet(info.isIs_set_pay_passwd());
                }
                break;


        }

    }

    /**
     * Failures are ignored, so the balance lines keep whatever text they showed before.
     */
    @Override
    public void onError(int requestCode, Exception error, Object... args) {
        return;

    }


}
