/*
 * Sends the balance payment request: it reads the password and, if it is non-empty, shows the
 * floating loading view and submits "pay.pay_by_balance" with the uid, order id and password.
 * PayCallback handles the reply.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.vo.model.order.GeneralModel;
import cn.fendedex.assistant.http.vo.param.pay.PayByBalanceParam;
import cn.fendedex.assistant.util.StringUtils;

class PayButtonClickListener implements View.OnClickListener {
    final PayBalanceAlert owner;

    PayButtonClickListener(PayBalanceAlert owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String pwd = owner.pwdInput.getText().toString();
        // An empty password only shows a toast, with no loading view and no request.
        if (StringUtils.isEmpty(pwd)) {
            AppHelper.showToast("请输入支付密码");
            return;
        }
        AppContext.floatMain.showLoading(null);
        PayByBalanceParam params = new PayByBalanceParam();
        params.uid = owner.member.getUid();
        params.order_id = owner.orderId;
        params.pay_passwd = pwd;
        // Request id 1 is passed along, but PayCallback does not read it.
        new FendedexHttpService(new PayCallback(this)).submit(1,
                "pay.pay_by_balance", params, GeneralModel.class);

    }
}
