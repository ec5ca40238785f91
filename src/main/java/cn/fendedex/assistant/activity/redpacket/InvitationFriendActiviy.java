/*
 * Shows the signed-in user's invited friends in a pull-to-refresh list and opens a share dialog
 * carrying the user's invite code. onCreate wires the views, sets the adapter on the friends list
 * and calls loadFriends, which requests page pageNo of size pageSize. Results arrive in onSuccess,
 * onError and onRequestFinished, and each stops the loading indicator and the refresh animation.
 * onSuccess decides from the page size whether pull-up loading stays available.
 */
package cn.fendedex.assistant.activity.redpacket;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.redpacket.adapter.InvitationFriendAdapter;
import cn.fendedex.assistant.http.api.AppApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.redpacket.InvitationFriendModel;
import cn.fendedex.assistant.http.vo.param.other.GetShareCodeParam;
import cn.fendedex.assistant.http.vo.param.redpacket.InvitationFriendParam;
import cn.fendedex.assistant.util.ShareHelper;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.codec.InviteCodeUtils;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class InvitationFriendActiviy extends BaseActivity implements View.OnClickListener, HttpCallback {
	private ImageButton kefuButton;
	private TextView titleView;
	private ImageButton backButton;
	
	private Button inviteButton;
	private InvitationFriendAdapter friendAdapter;
	private ListView listView;
	private PullToRefreshListView refreshListView;
	
	private LinearLayout emptyView;
	/**
	 * Backing list for friendAdapter; later pages are appended and page 1 clears it first, so the
	 * adapter keeps seeing this same instance.
	 */
	List<InvitationFriendModel> friends = new ArrayList<InvitationFriendModel>();
	
	/**
	 * One-based page index sent as start_no; onSuccess treats 1 as a fresh load.
	 */
	int pageNo = 1;
	private int pageSize = 10;
	
	/**
	 * Built with this activity as its callback, so friend-list results come back to onSuccess with
	 * requestCode INVITATION_FRIENDS.
	 */
	private AppApi friendRequest = new AppApi(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_friend);
		
		kefuButton = (ImageButton)findViewById(R.id.btn_title_bar_kefu);
		kefuButton.setVisibility(View.GONE);
		titleView = (TextView)findViewById(R.id.activity_title);
		titleView.setText(getString(R.string.tuijianhaoyouliebiao));
		backButton = (ImageButton)findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(this);
		refreshListView = (PullToRefreshListView)findViewById(R.id.mylistview_pull_refresh_list);
		
		inviteButton = (Button)findViewById(R.id.btn_invitation);
		inviteButton.setOnClickListener(this);
		
		emptyView = (LinearLayout)findViewById(R.id.layout_empty);
		
		// Starts as pull-down only; onSuccess switches to BOTH once a full page arrives, which
		// enables pulling up for more.
		refreshListView.setScrollingWhileRefreshingEnabled(false);
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(new InvitationFriendRefreshListener(this));
		refreshListView.setOnItemClickListener(new InvitationFriendItemClickListener(this));
		
		friendAdapter = new InvitationFriendAdapter(this, friends);
		
		listView = refreshListView.getRefreshableView();
		listView.setAdapter(friendAdapter);
		refreshListView.setEmptyView(emptyView);
		
		loadFriends();
	}
	
	void loadFriends() {
		// Every callback calls destroyLoading to close the indicator opened here.
		showLoading();
		InvitationFriendParam invitationFriendParam = new InvitationFriendParam();
		invitationFriendParam.setUid(SharedPrefs.getUid());
		invitationFriendParam.setStart_no(pageNo);
		invitationFriendParam.setPage_size(pageSize);
		friendRequest.requestInvitationFriends(invitationFriendParam);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_back_btn:
			finish();
			break;
		case R.id.btn_invitation:
			// The share dialog opens only with a valid token; otherwise the tap does nothing.
			if (AppHelper.isTokenValid()) {
				// The code is derived from the uid, and the same code goes into both the share URL
				// and the message text.
				String code = InviteCodeUtils.encode(SharedPrefs.getUid());
				String urlString = SharedPrefs.getAppWebUrl()+"hongbao/invite_share.html?code="+code;
				String contentString = "注册示例手游交易APP送大红包，填基友邀请码即可领取哦。邀请码："+ code;
				GetShareCodeParam param = new GetShareCodeParam();
				param.setType(2);
				param.setDesc(contentString);
				param.setTitle("基友偷偷塞你一个大礼包");
				param.setUrl(urlString);
				ShareHelper.showShareDialog(this,
						null,
						urlString,
						contentString, 
						"基友偷偷塞你一个大礼包",
						"",
						param);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestFinished(int requestCode, Object... ex) {
		destroyLoading();
		refreshListView.onRefreshComplete();
	}

	@Override
	public void onSuccess(int requestCode, Object data, Object... responseInfo) throws Exception {
		destroyLoading();
		refreshListView.onRefreshComplete();
		switch (requestCode) {
		case AppApi.INVITATION_FRIENDS:
			if (data != null) {
				if (((List<InvitationFriendModel>)data).size() > 0) {
					// A page shorter than pageSize is taken as the last one: 7 results with
					// pageSize 10 turn pull-up off, while exactly 10 keep it because more may
					// follow.
					if (((List<InvitationFriendModel>)data).size() < pageSize) {
						refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}else {
						refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
					}
					// Page 1 replaces the list, as on a pull-down refresh; later pages append.
					if (pageNo == 1) {
						friends.clear();
					}
					friends.addAll((List<InvitationFriendModel>)data);
					friendAdapter.notifyDataSetChanged();
				}else {
					// An empty page also turns pull-up off and leaves the current rows as they
					// are.
					refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onError(int requestCode, Exception e, Object... ex) {
		destroyLoading();
		refreshListView.onRefreshComplete();
		// A failed later page is asked for again on the next pull-up.
		if (pageNo > 1) {
			pageNo--;
		}
		AppHelper.showToast(e.getMessage());
	}

}
