/*
 * Handles the ipaynow plugin's payment result for WeixinPayTransparentActivity, acting on the
 * shared PayOrderAlert.instance. A respCode of "00" opens a FvAlertAlipaySucc alert in it, while
 * "01" to "03" show a toast and close it. A non-null response always finishes the activity at the
 * end, and a null one returns before anything happens.
 */
package cn.fendedex.assistant.activity.buy.pay;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.floatview.dingdan.PayOrderAlert;
import cn.fendedex.assistant.floatview.zhanghao.FvAlertAlipaySucc;
import cn.fendedex.assistant.util.GameLauncher;

import com.ipaynow.wechatpay.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.wechatpay.plugin.manager.route.impl.ReceivePayResult;

class WeixinPayResultListener implements ReceivePayResult {
    final WeixinPayTransparentActivity activity;

    WeixinPayResultListener(WeixinPayTransparentActivity wxpaytransparentactivity) {
        activity = wxpaytransparentactivity;
    }

    public void onIpaynowTransResult(ResponseParams responseparams) {
        if (responseparams == null)
            return;
        // If a package other than this app's own is set, it is launched first, before the result
        // is handled and whatever the respCode is.
        if (activity.packageName != null && !activity.getPackageName().equals(activity.packageName))
            GameLauncher.launch(activity, activity.packageName);
        String s = responseparams.respCode;
        String s1 = ((ResponseParams) (responseparams)).errorCode;
        String s2 = ((ResponseParams) (responseparams)).respMsg;
        if ("00".equals(s)) {
			FvAlertAlipaySucc fvalert = new FvAlertAlipaySucc(PayOrderAlert.instance.getContext());
			PayOrderAlert.instance.openAlert(fvalert);
        } else
        if ("01".equals(s))
		{
            // For "01" the toast joins the pay_failure text, errorCode and respMsg on separate
            // lines.
            AppHelper.showToast(activity.getString(R.string.pay_failure) + "\n" + s1 + "\n" + s2);
			PayOrderAlert.instance.close();
		} else
        if ("02".equals(s))
		{
            AppHelper.showToast(activity.getString(R.string.user_cancel_pay));
			PayOrderAlert.instance.close();
		} else
        if ("03".equals(s))
		{
            AppHelper.showToast(s2);
			PayOrderAlert.instance.close();
		}
        activity.finish();
    }
}
