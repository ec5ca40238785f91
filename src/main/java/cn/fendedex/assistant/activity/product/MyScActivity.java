/*
 * Lists the accounts returned for the uid stored in SharedPrefs, fetched once from the server,
 * with pull-to-refresh turned off. initViews wires the views, binds an adapter to scList and sends
 * the request; onSuccess either fills that list or swaps it for the no-data layout, and an error
 * is shown as a toast.
 */
package cn.fendedex.assistant.activity.product;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.game.GameListActivity;
import cn.fendedex.assistant.http.api.ProductApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.MyScModel;
import cn.fendedex.assistant.http.vo.param.product.MyScParam;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.widget.MyListView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshMyListView;

import java.util.ArrayList;
import java.util.List;

public class MyScActivity extends BaseActivity implements View.OnClickListener, HttpCallback {

	/* 头部 */
	private ImageButton backButton;
	private TextView titleView;
	private ImageButton kefuButton;

	/* 主体 */
	private TextView notFoundView; // 没有找到记录
	private PullToRefreshMyListView refreshList;
	private LinearLayout noDataLayout;
	private MyListView listView;
	private MyScAdapter adapter;
	private ProductApi myScRequest;
	/**
	 * Shared with the adapter, so rows appear only by appending here and then calling
	 * notifyDataSetChanged.
	 */
	List<MyScModel> scList = new ArrayList<MyScModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_sc);
		initViews();
	}

	private void initViews() {
		/* 头部 */
		backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		titleView = (TextView) findViewById(R.id.activity_title);
		kefuButton = (ImageButton) findViewById(R.id.btn_title_bar_kefu);
		kefuButton.setVisibility(View.GONE);
		titleView.setText(R.string.kuaisushoudaichong);
		backButton.setOnClickListener(this);

		/* 主体 */
		notFoundView = (TextView) findViewById(R.id.txt_not_found);
		notFoundView.setOnClickListener(this);
		refreshList = (PullToRefreshMyListView) findViewById(R.id.lst_my_sc);
		noDataLayout = (LinearLayout) findViewById(R.id.layout_no_data);
		// Refresh gestures are disabled, so the only load is the one sent from initViews.
		refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
		
		listView = refreshList.getRefreshableView();
		// A transparent selector removes the pressed highlight on list rows.
		listView.setSelector(new ColorDrawable(0));
		adapter = new MyScAdapter(this, scList);
		listView.setAdapter(adapter);
		MyScParam param = new MyScParam();
		param.setUid(SharedPrefs.getUid());
		showLoading();
		myScRequest = new ProductApi(this);
		myScRequest.requestMyScAccounts(param);
		
		refreshList.setOnItemClickListener(new MyScItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.activity_back_btn:
			finish();
			break;

		// The not-found text opens the game list with type 2.
		case R.id.txt_not_found:
			intent = new Intent();
			intent.setClass(MyScActivity.this, GameListActivity.class);
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onSuccess(int method, Object o, Object... userParam) throws Exception {
		destroyLoading();
		switch (method) {
		case ProductApi.MY_SC_ACCOUNT_LIST:
			List<MyScModel> list = (List<MyScModel>) o;
			// A null or empty answer hides the list and shows the no-data layout. Any other answer
			// is appended to the existing rows rather than replacing them.
			if (list == null || list.size() <= 0) {
				noDataLayout.setVisibility(View.VISIBLE);
				refreshList.setVisibility(View.GONE);
			} else {
				scList.addAll(list);
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public void onRequestFinished(int method, Object... userParam) {
		destroyLoading();
	}

	@Override
	public void onError(int method, Exception e, Object... userParam) {
		destroyLoading();
		// The exception's message is shown as it is, with no fallback text.
		AppHelper.showToast(e.getMessage());

	}
}
