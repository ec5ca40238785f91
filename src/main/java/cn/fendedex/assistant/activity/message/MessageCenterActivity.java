/*
 * Shows the signed-in member's messages in a pull-to-refresh grid and lets them be opened, marked
 * read or deleted. onCreate builds the views through initViews and loads the first page 300 ms
 * later. loadMessages, markAsRead and deleteMessages each send one request carrying the member's
 * uid, and the reply goes to a callback object. That object is given this activity and, for the
 * last two methods, the affected messages. messageList is the same list object the adapter draws
 * from, so edits to it show once the adapter is notified, and the stored unread count is zeroed
 * whenever the screen resumes.
 */
package cn.fendedex.assistant.activity.message;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.message.adapter.MessageCenterAdapter;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterDeleteModel;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterListModel;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterModel;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterReadedModel;
import cn.fendedex.assistant.http.vo.param.message.MessageCenterDeleteParam;
import cn.fendedex.assistant.http.vo.param.message.MessageCenterHasReadParam;
import cn.fendedex.assistant.http.vo.param.message.MessageCenterParam;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity {

	PullToRefreshGridView refreshGridView;
	private GridViewWithHeaderAndFooter gridView;
	RelativeLayout selectLayout;
	private Button deleteButton;
	private Button hasReadButton;
	private ImageButton backButton;
	RelativeLayout noDataLayout;
	CheckBox checkAll;
	/**
	 * Inflated without a parent and added as the grid's footer; it starts as GONE, so it takes no
	 * space until it is made visible.
	 */
	View footerView;

	MessageCenterAdapter adapter;
	/**
	 * Shared by reference with the adapter and read by position in the item click listener, so
	 * list indexes and grid positions must stay in step.
	 */
	List<MessageCenterModel> messageList = new ArrayList<MessageCenterModel>();
	/**
	 * This 1-based page number is sent as start_no; loadMessages requests whatever page it holds
	 * and never changes it itself.
	 */
	int pageNo = 1;
	int pageSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_center);
		TextView titleTextView = (TextView) findViewById(R.id.activity_title);
		titleTextView.setText(getString(R.string.message_center));
		ImageButton backBtn = (ImageButton) findViewById(R.id.activity_back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initViews();
		// The Handler is created on the UI thread, so loadMessages runs there 300 ms after
		// onCreate, once the views are set up.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadMessages();
			}
		}, 300);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so coming back from another screen also leaves
		// the stored unread count at 0.
		SharedPrefs.setUnreadMsgCount(0);
	}

	private void initViews() {
		refreshGridView = (PullToRefreshGridView) findViewById(R.id.list);
		selectLayout = (RelativeLayout) findViewById(R.id.rl_select);
		deleteButton = (Button) findViewById(R.id.delete_select);
		hasReadButton = (Button) findViewById(R.id.has_read);
		backButton = (ImageButton) findViewById(R.id.back);
		noDataLayout = (RelativeLayout) findViewById(R.id.rl_no_data);
		checkAll = (CheckBox) findViewById(R.id.check_all);

		adapter = new MessageCenterAdapter(this, messageList);

		gridView = refreshGridView.getRefreshableView();
		refreshGridView.setScrollingWhileRefreshingEnabled(true);
		refreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		footerView = LayoutInflater.from(this).inflate(R.layout.no_more_data_layout, null);
		footerView.setVisibility(View.GONE);
		gridView.addFooterView(footerView);
		refreshGridView.setOnRefreshListener(refreshListener);
		gridView.setAdapter(adapter);
		refreshGridView.setScrollingWhileRefreshingEnabled(true);
		refreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshGridView.setOnLastItemVisibleListener(new GridRefreshListener(this));
		gridView.setOnItemClickListener(itemClickListener);
		gridView.setOnItemLongClickListener(longClickListener);

		backButton.setOnClickListener(new BackButtonListener(this));
		deleteButton.setOnClickListener(new DeleteSelectListener(this));
		hasReadButton.setOnClickListener(new HasReadListener(this));
		checkAll.setOnCheckedChangeListener(new CheckAllListener(this));
	}

	/**
	 * Listener fields are built while the activity is constructed, before onCreate, so they hold
	 * this activity before any view exists.
	 */
	private AdapterView.OnItemLongClickListener longClickListener = new LongClickListener(this);

	AdapterView.OnItemClickListener itemClickListener = new MessageItemClickListener(this);

	PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> refreshListener = new PullRefreshListener(this);

	/**
	 * Request id 1000 asks for page pageNo of size pageSize, and the reply is parsed as
	 * MessageCenterListModel for MessageListCallback. getMemberInfo() must return a member,
	 * because its uid is read directly.
	 */
	final void loadMessages() {
		MessageCenterParam param = new MessageCenterParam();
		param.setUid(SharedPrefs.getMemberInfo().getUid());
		param.setStart_no(pageNo);
		param.setPage_size(pageSize);
		new FendedexHttpService(new MessageListCallback(this)).submit(1000, "msg.get_msg_by_page", param, MessageCenterListModel.class);
	}

	/**
	 * Leaves selection mode: it unticks the select-all box, makes the adapter hide row checkboxes
	 * (which redraws the grid) and hides selectLayout.
	 */
	final void resetSelection() {
		checkAll.setChecked(false);
		adapter.setSelectMode(false);
		selectLayout.setVisibility(View.GONE);
	}

	/**
	 * Collects the ids in list order and sends request 3000 without a loading dialog; an empty
	 * list still sends a request with an empty id list.
	 */
	final void markAsRead(List<MessageCenterModel> messages) {
		List<Integer> idList = new ArrayList<Integer>();
		for (MessageCenterModel m : messages) {
			idList.add(m.getId());
		}
		MessageCenterHasReadParam param = new MessageCenterHasReadParam();
		param.setUid(SharedPrefs.getMemberInfo().getUid());
		param.setReaded_list(idList);
		new FendedexHttpService(new HasReadCallback(this, messages)).submit(3000, "msg.set_msg_status", param, MessageCenterReadedModel.class);

	}

	/**
	 * Collects ids the same way as markAsRead, but shows a loading dialog first and sends request
	 * 2000, passing the same message objects to DeleteCallback.
	 */
	final void deleteMessages(List<MessageCenterModel> messages) {
		List<Integer> idList = new ArrayList<Integer>();
		for (MessageCenterModel m : messages) {
			idList.add(m.getId());
		}
		showLoading(getString(R.string.deleteing_data));
		MessageCenterDeleteParam param = new MessageCenterDeleteParam();
		param.setUid(SharedPrefs.getMemberInfo().getUid());
		param.setId_list(idList);
		new FendedexHttpService(new DeleteCallback(this, messages)).submit(2000, "msg.del_msg", param, MessageCenterDeleteModel.class);
	}

	/**
	 * Returns a new list of the ticked messages in display order; it is empty, never null, when
	 * nothing is ticked.
	 */
	final List<MessageCenterModel> getCheckedMessages() {
		List<MessageCenterModel> msgs = new ArrayList<MessageCenterModel>();
		for (MessageCenterModel m : messageList) {
			if (m.isChecked())
				msgs.add(m);
		}
		return msgs;
	}

	/**
	 * Only is_readed == 1 counts as read; 0 or any other value is left out.
	 */
	final List<MessageCenterModel> getReadMessages() {
		List<MessageCenterModel> msgs = new ArrayList<MessageCenterModel>();
		for (MessageCenterModel m : messageList) {
			if (m.getIs_readed() == 1)
				msgs.add(m);
		}
		return msgs;
	}
}
