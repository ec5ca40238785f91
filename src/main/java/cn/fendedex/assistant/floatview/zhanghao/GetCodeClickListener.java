/*
 * Handles the get-code button. It checks the entered mobile, greys out the button and asks for a
 * voice code, and SendSmsCallback carries the result back to the view's handler.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.api.AccountApi;
import cn.fendedex.assistant.util.PhoneUtils;
import cn.fendedex.assistant.util.SharedPrefs;

class GetCodeClickListener implements View.OnClickListener {
    final GoodsPublishNextView owner;

    GetCodeClickListener(GoodsPublishNextView goodsPublishNextView) {
        this.owner = goodsPublishNextView;
    }

    @Override
    public void onClick(View view) {
        String str = this.owner.mobileEdit.getText().toString();
        if (TextUtils.isEmpty(str)) {
            AppHelper.showToast(R.string.hint_input_mobile);
            return;
        }
        if (!PhoneUtils.isValidPhone(str)) {
            AppHelper.showToast(R.string.tip_error_account_format);
            return;
        }
        // A number equal to the member's current mobile is rejected, so only a different number
        // can be verified this way.
        if (str.equals(SharedPrefs.getMemberInfo().getMobile())) {
            AppHelper.showToast(R.string.tip_input_different_mobile);
            return;
        }
        this.owner.getCodeButton.setEnabled(false);
        this.owner.getCodeButton.setTextColor(Color.LTGRAY);
        // This path always asks for a voice code, whatever verifyMode is set to on the view.
        new AccountApi(new SendSmsCallback(this)).requestSendVoiceCode(str);
    }
}
