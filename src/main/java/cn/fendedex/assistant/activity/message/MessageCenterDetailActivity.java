/*
 * Shows one message that arrives in the intent as a Serializable under "model". The page title and
 * back button are set first, then the title, time and body are filled in. Bodies of type html go
 * through Html.fromHtml.
 */
package cn.fendedex.assistant.activity.message;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterModel;

/**
 * 消息详情：显示启动时传入的"model"消息的标题、时间和内容。类型为html的内容按HTML显示。
 */
public class MessageCenterDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_center_detail);
		TextView titleTextView = (TextView) findViewById(R.id.activity_title);
		titleTextView.setText(getString(R.string.message_detail));
		ImageButton backBtn = (ImageButton) findViewById(R.id.activity_back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		MessageCenterModel model = (MessageCenterModel) getIntent().getSerializableExtra("model");
		// Without a message there is nothing to show, so the page closes at once. The return stops
		// the code below from dereferencing null.
		if (model == null) {
			finish();
			return;
		}
		((TextView) findViewById(R.id.title)).setText(model.getTitle());
		((TextView) findViewById(R.id.time)).setText(model.getCreate_time());
		TextView contentTextView = (TextView) findViewById(R.id.content);
		// A null body becomes an empty string, so both setText branches and Html.fromHtml get
		// non-null text.
		String content = model.getContent() == null ? "" : model.getContent();
		// The literal comes first, so a null type falls through to plain text instead of throwing.
		if ("html".equals(model.getType())) {
			contentTextView.setText(Html.fromHtml(content));
		} else {
			contentTextView.setText(content);
		}
	}
}
