/*
 * Collects a reason, a mobile number and a QQ number for an arbitration request on one order, and
 * submits them through order.apply_arbitration. initData reads the order id from the launching
 * intent and creates the HTTP client that the confirm button uses. All three HttpCallback methods
 * dismiss the loading indicator. On success the screen returns to OrderDetailActivity for the same
 * order and closes itself; a failed result or an error only shows a toast.
 */
package cn.fendedex.assistant.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.profile.BaseProfileActivity;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.order.GeneralModel;
import cn.fendedex.assistant.http.vo.param.order.ApplyArbitrationParam;
import cn.fendedex.assistant.util.SharedPrefs;

public class OrderApplyArbitrateActivity extends BaseProfileActivity
		implements View.OnClickListener, HttpCallback {

	/**
	 * Null when the intent carries no extras or no order_id; it is still sent as it is.
	 */
	private String orderId;

	private ImageButton backButton;

	private EditText reasonEdit;
	private EditText mobileEdit;
	private EditText qqEdit;
	private Button confirmButton;

	private FendedexHttpService apiClient;
	/**
	 * A compile-time constant 0, so it can serve as a switch case label; it tags the single
	 * request this screen sends.
	 */
	private final int requestType = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_myorder_apply;
	}

	@Override
	protected void initViews() {
		backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(this);
		setTitle(getString(R.string.shenqingzhongcai));

		reasonEdit = (EditText) findViewById(R.id.reason_eidt);
		mobileEdit = (EditText) findViewById(R.id.mobile_edit);
		qqEdit = (EditText) findViewById(R.id.qq_edit);
		confirmButton = (Button) findViewById(R.id.comfirm_button);
		confirmButton.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			orderId = bundle.getString("order_id");
		}
		apiClient = new FendedexHttpService(this);
	}

	@Override
	protected void loadData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_back_btn:
			goBack();
			break;
		case R.id.comfirm_button:
			String mobileText = mobileEdit.getText().toString();
			String qqText = qqEdit.getText().toString();
            String reasonText = reasonEdit.getText().toString();
            // Checks run in the order reason, mobile, QQ; the first empty field shows its toast
            // and nothing is sent. TextUtils.isEmpty checks only for length zero, so an entry made
            // only of spaces passes.
            if (TextUtils.isEmpty(reasonText)) {
                AppHelper.showToast(R.string.please_input_reason);
                return;
            }
			if (TextUtils.isEmpty(mobileText)) {
				AppHelper.showToast(R.string.please_input_mobile);
			} else if (TextUtils.isEmpty(qqText)) {
				AppHelper.showToast(R.string.please_input_qq);
			} else {
				// The loading indicator shown here is dismissed by whichever callback runs next.
				showLoading();
				ApplyArbitrationParam param = new ApplyArbitrationParam();
				// The uid is taken from the member info stored in SharedPrefs.
				param.setUid(SharedPrefs.getMemberInfo().getUid());
				param.setOrder_id(orderId);
				param.setQq(qqText);
				param.setMobile(mobileText);
				param.setReason(reasonText);
				apiClient.submit(requestType,
						"order.apply_arbitration", param,
						GeneralModel.class);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestFinished(int requestCode, Object... objects) {
		// destroyLoading is also called in onSuccess and onError, so it can run more than once for
		// a single request.
		destroyLoading();
		switch (requestCode) {
		case requestType:
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccess(int requestCode, Object resultObj,
			Object... objects) throws Exception {
		destroyLoading();

		switch (requestCode) {
		case requestType:
			final GeneralModel model = (GeneralModel) resultObj;
			// A null model or an isOk of false counts as failure and keeps the user on this form.
			if (model != null && model.isOk()) {
				Intent i = new Intent(this, OrderDetailActivity.class);
				i.putExtra("order_id", orderId);
				// FLAG_ACTIVITY_SINGLE_TOP reuses an OrderDetailActivity already at the top of the
				// task and delivers the intent to it instead of creating another.
				i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
				finish();
				AppHelper.showToast(R.string.shenqingzhongcaichenggong);
			} else {
			    AppHelper.showToast(R.string.shenqingzhongcaishibai);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onError(int requestCode, Exception error,
			Object... objects) {
		destroyLoading();
		switch (requestCode) {
		case requestType:
		    AppHelper.showToast(R.string.shenqingzhongcaishibai);
			break;
		default:
			break;
		}
	}


}
