/*
 * Main-thread handler for the registration screen. what=0 and 2 drive the code button from
 * RegisterSmsCountdownTask. what=3 carries a MessageBean whose data is the new member, which is
 * saved before MainActivity opens and this screen closes. what=4 shows the MessageBean's message
 * and what=2000 reports a generic request failure; the 3, 4 and 2000 branches all dismiss the
 * loading view.
 */
package cn.fendedex.assistant.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.entity.MessageBean;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.util.SharedPrefs;

class RegisterHandler extends Handler {

    final RegisterActivity activity;

    RegisterHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                int countDown = msg.arg1;
                // Positive ticks keep the button disabled and show the seconds left. Tick 0
                // re-enables it, with the voice-call label when codeType is MODE_VOICE.
                if (countDown > 0) {
                    activity.getAuthCodeButton.setEnabled(false);
                    activity.getAuthCodeButton.setText(activity.getString(R.string.get_auth_code) + "(" + countDown + ")");
                } else {
                    activity.getAuthCodeButton.setEnabled(true);
                    if (activity.codeType == LoginActivity.MODE_VOICE) {
                        activity.getAuthCodeButton.setText(activity.getString(R.string.jieyuyindianhua));
                    } else {
                        activity.getAuthCodeButton.setText(activity.getString(R.string.get_auth_code));
                    }
                }
                break;
            // 获取短信验证码失败
            case 2:
                // Re-enables the button and restores blue text so the user can ask for another
                // code after a failed send.
                activity.getAuthCodeButton.setEnabled(true);
                activity.getAuthCodeButton.setTextColor(activity.getResources().getColor(R.color.blue_text));
                AppHelper.showToast(R.string.get_sms_vcode_failure);
                break;
            case 3:
                // msg.obj must be a MessageBean whose data is a MemberInfo, otherwise the casts
                // throw before loading is dismissed.
                MemberInfo item = (MemberInfo) ((MessageBean) msg.obj)
                        .getData();
                if (item != null) {
                    int uid = item.getUid();
                    String token = item.getToken();
                    String mobile = item.getMobile();
                    String nickname = item.getNickname();
                    String qq = item.getQq();
                    double balance = item.getBalance();
                    boolean isSetPayPassword = item.isSetPayPassword();
                    // Copies uid, token, nickname, mobile, balance, pay-password flag and QQ into
                    // a fresh MemberInfo, so only these seven fields reach
                    // SharedPrefs.saveMemberInfo.
                    MemberInfo memberInfo = new MemberInfo();
                    memberInfo.setUid(uid);
                    memberInfo.setToken(token);
                    memberInfo.setNickname(nickname);
                    memberInfo.setMobile(mobile);
                    memberInfo.setBalance(balance);
                    memberInfo.setSetPayPassword(isSetPayPassword);
                    memberInfo.setQq(qq);

                    SharedPrefs.saveMemberInfo(memberInfo);
                    AppHelper.showToast(activity.getString(R.string.register_success));
                    Intent intentHome = new Intent(activity,
                            MainActivity.class);
                    // The saved member info is in place before MainActivity starts and this screen
                    // finishes.
                    activity.startActivity(intentHome);
                    activity.finish();
                }
                // Runs whether or not the data was null; with null data the loading view closes
                // and the user stays on this screen with no toast.
                activity.destroyLoading();
                break;
            case 2000:
                activity.destroyLoading();
                AppHelper.showToast(R.string.request_failure);
                break;
            case 4:
                // Shows the server's message text as it arrives in the MessageBean.
                String msgStr = ((MessageBean) msg.obj)
                        .getMessage();
                activity.destroyLoading();
                AppHelper.showToast(msgStr);
                break;
        }
    }
}
