/*
 * Shows a dialog with a close button and a draw button, each given a listener object built with
 * this dialog, and starts a Timer whose task, also given the dialog, runs once after a delay.
 * setListener stores a callback in a package-private field.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cn.fendedex.assistant.R;

import java.util.Timer;

public class CzHongbaoDialog extends Dialog{

	Timer timer;
	OnActionListener listener;
	public CzHongbaoDialog(Context context) {
		super(context, R.style.MyAlertDialog);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_cz_hongbao);
		getWindow().setWindowAnimations(R.style.dialog_animation_cz_hongbao);
		timer = new Timer();
		findViewById(R.id.ibt_close).setOnClickListener(new CzHongbaoCancelListener(this));
        findViewById(R.id.bt_draw).setOnClickListener(new CzHongbaoConfirmListener(this));
        // The delay is in milliseconds, so the task runs once, 3.5 seconds after onCreate, on the
        // Timer's own background thread rather than the UI thread.
        timer.schedule(new CzHongbaoTimeoutTask(this), 3500L);
	}
	
	public void setListener(OnActionListener listener){
        this.listener = listener;
    }
	
	interface OnActionListener{
        void onClick();
    }
}
