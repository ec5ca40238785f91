/*
 * Lets the user pick an account subtype for a game before publishing. onCreate reads game_id,
 * wires up the back button and the list click handler, shows a loading dialog and requests the
 * subtypes. SubtypeLoadCallback fills the subtypes list and sets SubtypeAdapter, and
 * SubtypeItemClickListener opens AccountPublishActivity for the chosen row.
 */
package cn.fendedex.assistant.activity.publish.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;
import cn.fendedex.assistant.http.vo.param.product.ProductSubtypeRequestParam;
import cn.fendedex.assistant.util.ViewFinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择账号类型
 */
public class SelectProductSubTypeActivity extends BaseActivity {
	/**
	 * Taken from the game_id extra. It is sent with the subtype request and passed on to the
	 * publish screen.
	 */
	String gameId;
	ListView listView;
	/**
	 * Filled by SubtypeLoadCallback and shared by the adapter and the click listener, so a list
	 * position indexes this same list.
	 */
	List<ProductSubtypeModel.SubtypeInfo> subtypes = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_detail_sort_list);

		((TextView) findViewById(R.id.activity_title)).setText("选择账号类型");
		findViewById(R.id.activity_back_btn).setOnClickListener(new FinishClickListener(this));
		gameId = getIntent().getStringExtra("game_id");
		listView = (ListView) findViewById(R.id.lvGroup);
		listView.setOnItemClickListener(new SubtypeItemClickListener(this));

		// SubtypeLoadCallback dismisses this dialog in onSuccess and onRequestFinished.
		showLoading("正在获取数据");
		loadSubtypes();
	}

	/**
	 * 加载可用类型
	 */
	private void loadSubtypes() {
		ProductSubtypeRequestParam param = new ProductSubtypeRequestParam();
		param.setGame_id(gameId);
		// The request carries the game id and the fixed type "3". It is submitted as
		// product.get_product_subtype with action type 1000, and the reply is parsed into
		// ProductSubtypeModel.
		param.setType("3");
		new FendedexHttpService(new SubtypeLoadCallback(this))
				.submit(1000, "product.get_product_subtype", param, ProductSubtypeModel.class);
	}

	/**
	 * 子类型列表适配器
	 */
	public static class SubtypeAdapter extends BaseAdapter {
		private Context context;
		private List<ProductSubtypeModel.SubtypeInfo> subtypes;

		public SubtypeAdapter(Context context, List<ProductSubtypeModel.SubtypeInfo> subtypes) {
			this.context = context;
			this.subtypes = subtypes;
		}

		@Override
		public int getCount() {
			return subtypes.size();
		}

		@Override
		public Object getItem(int position) {
			return subtypes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row handed back as convertView is reused; only a null one is inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.group_item_view, null);
			}
			TextView tv = ViewFinder.findViewCached(convertView, R.id.groupItem);
			TextView tvTip = ViewFinder.findViewCached(convertView, R.id.tip);

			tv.setText(subtypes.get(position).getName());
			// The tip's visibility is set on every bind because a reused row may still carry the
			// previous subtype's setting.
			if (subtypes.get(position).isSupport_no_image()) {
				tvTip.setVisibility(View.VISIBLE);
			} else {
				tvTip.setVisibility(View.GONE);
			}

			return convertView;
		}
	}
}
