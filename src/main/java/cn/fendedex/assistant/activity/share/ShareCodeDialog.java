/*
 * Shows the share-code message and, on confirmation, copies it and launches the Tieba app so the
 * user can paste it there. It reuses the share-code dialog layout with the icon hidden, and the
 * left button just closes it.
 */
package cn.fendedex.assistant.activity.share;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.util.StringUtils;

public class ShareCodeDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	private ImageView iconView;
	private TextView contentView;
	private Button leftButton;
	private Button rightButton;

	private Context context;
	private String code;

	public ShareCodeDialog(Context context, int theme, String text) {
		super(context, theme);
		this.context = context;
		this.code = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_share_code);
		titleView = (TextView) findViewById(R.id.txt_title);
		iconView = (ImageView) findViewById(R.id.img_icon);
		contentView = (TextView) findViewById(R.id.txt_content);
		leftButton = (Button) findViewById(R.id.btn_left);
		rightButton = (Button) findViewById(R.id.btn_right);

		titleView.setText("您的8868口令已复制");
		iconView.setVisibility(View.GONE);
		// Only the displayed text passes through StringUtils.toDisplayText; the clipboard later
		// receives the raw code string.
		contentView.setText(StringUtils.toDisplayText(code));
		leftButton.setText("不分享了");
		rightButton.setText("去粘贴");

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			this.dismiss();
			break;
		case R.id.btn_right:
			// The code reaches the clipboard only when this button is pressed, before any check
			// that Tieba is installed, so it stays copied even when the launch fails.
			ClipData mClipData = ClipData.newPlainText("text", code);// 创建一个剪贴对象
			((ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE))
					.setPrimaryClip(mClipData);// 把对象放在剪贴板中。
			
			// getLaunchIntentForPackage returns null when the package is not installed or has no
			// launcher entry, which leads to the toast below.
			Intent intent = AppContext.context.getPackageManager()
					.getLaunchIntentForPackage("com.baidu.tieba");
			
			if (intent ==null) {
				AppHelper.showToast("找不到应用");
				this.dismiss();
				return;
			}
			
			context.startActivity(intent);
			this.dismiss();
			break;
		default:
			break;
		}
	}
}
