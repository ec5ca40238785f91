/*
 * Lets the user pick red packets to apply to an order and returns the choice to NewPayActivity as
 * the activity result. onCreate reads the product id, the ids already chosen, the order id and the
 * amount due from the intent, then requests the packet list; onSuccess marks returned packets that
 * were chosen before. Tapping a row toggles its selection. Confirming returns an empty id list at
 * once, or asks the server to check the chosen packets and, if it accepts them, returns the
 * selected packet models with RESULT_OK. listRequestCode and checkRequestCode tell the two
 * requests apart in the callbacks.
 */
package cn.fendedex.assistant.activity.redpacket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.buy.pay.NewPayActivity;
import cn.fendedex.assistant.activity.redpacket.adapter.RedPacketSelectAdapter;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.redpacket.CheckRedPacketModel;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketListModel;
import cn.fendedex.assistant.http.vo.param.redpacket.CheckRedPacketParam;
import cn.fendedex.assistant.http.vo.param.redpacket.RedPacketListParam;
import cn.fendedex.assistant.util.SharedPrefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RedPacketSelectActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, HttpCallback {
	private TextView titleView;
	private ImageButton backButton;
	private Button confirmButton;//确认按钮
	private TextView tipsView;//提示
	private ListView packetListView;
	private LinearLayout emptyView;
	private List<RedPacketItemModel> packets;
	private RedPacketSelectAdapter packetAdapter;
	private FendedexHttpService httpRequester;
	private String productId; // 购买请求的商品id
	/**
	 * Ids passed in by the caller; on confirm the list is cleared and refilled from the current
	 * row flags.
	 */
	private List<String> selectedIds;
	private String orderId; // 购买请求的订单id
	/**
	 * Ceiling checked in onItemClick before another packet may be added.
	 */
	private float orderPay; // 订单需要支付的金额
	private final int listRequestCode = 0;
	private final int checkRequestCode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_packet_select);
		// Without extras, productId and orderId stay null and orderPay stays 0, so every add is
		// refused because a total of 0 already reaches 0.
		if (getIntent().getExtras() != null) {
			productId = getIntent().getExtras().getString("product_id");
			selectedIds = getIntent().getExtras().getStringArrayList("red_packet_list");
			// A missing list becomes empty, so the later contains check and clear have a list to
			// work on.
			if (selectedIds == null) {
				selectedIds = new ArrayList<String>();
			}
			orderId = getIntent().getExtras().getString("order_id");
			orderPay = getIntent().getExtras().getFloat("order_pay");
		}
		httpRequester = new FendedexHttpService(this);
		titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setText("选择红包");
		backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.handler_button);
		confirmButton.setOnClickListener(this);
		tipsView = (TextView) findViewById(R.id.tips_view);
		emptyView = (LinearLayout) findViewById(R.id.no_data_view);
		packets = new ArrayList<RedPacketItemModel>();
		packetListView = (ListView) findViewById(R.id.red_packet_listview);
		packetListView.setEmptyView(emptyView);
		packetListView.setOnItemClickListener(this);
		packetAdapter = new RedPacketSelectAdapter(this, packets);
		packetListView.setAdapter(packetAdapter);
		showLoading("努力加载中");
		RedPacketListParam param = new RedPacketListParam();
		param.setUid(SharedPrefs.getMemberInfo().getUid());
		param.setProduct_id(productId);
		param.setOrder_id(orderId);
		httpRequester.submit(listRequestCode, "envelope.get_redenvelope_list",
				param, RedPacketListModel.class);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The highlight is set on the tapped row view here, at the same time as the model's
		// selected flag.
		RelativeLayout containLayout = (RelativeLayout) view.findViewById(R.id.contain_layout);
		if (packets.get(position).isSelected()) {
			containLayout
					.setBackgroundResource(R.drawable.circle_corner_frame_none);
			packets.get(position).setSelected(false);
		} else {
			// An add is refused once the already-selected denominations reach orderPay, and the
			// new packet's value is not counted. With orderPay 10 and 6 selected, an 8 is
			// accepted, making 14, and every further add is refused; deselecting is always
			// allowed.
			float tempPays = 0;
			for (int i = 0; i < packets.size(); i++) {
				if (packets.get(i).isSelected()) {
					tempPays +=  packets.get(i).getDenomination();
				}
			}
			if (tempPays>=orderPay) {
				AppHelper.showToast("红包金额已超过支付金额");
			}else {
				containLayout
				.setBackgroundResource(R.drawable.circle_corner_frame_red);
				packets.get(position).setSelected(true);
			}
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_back_btn:
			this.finish();
			break;
		case R.id.handler_button:
			// Rebuilt from the row flags, so ids passed in that are not in the loaded list are
			// dropped.
			selectedIds.clear();
			for (int i = 0; i < packets.size(); i++) {
				if (packets.get(i).isSelected()) {
					selectedIds.add(packets.get(i).getId());
				}
			}
			// Only a non-empty selection is checked with the server; onSuccess returns the result
			// once the check passes.
			if (selectedIds.size() > 0) {
				showLoading("努力加载中");
				// 检查红包是否可用
				CheckRedPacketParam param = new CheckRedPacketParam();
				param.setEnvelope_ids(selectedIds);
				param.setUid(SharedPrefs.getMemberInfo().getUid());
				param.setProduct_id(productId);
				httpRequester.submit(checkRequestCode,
						"envelope.check_redenvelopes", param,
						CheckRedPacketModel.class);
			} else {//不选择红包
				Intent intent = new Intent(
						RedPacketSelectActivity.this, NewPayActivity.class);
				// With no selection, the extra is a list of id strings, while a passed check sends
				// RedPacketItemModel objects under the same key.
				intent.putExtra("red_packet_list", (Serializable) selectedIds);
				this.setResult(Activity.RESULT_OK, intent);
				this.finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestFinished(int requestCode, Object... ex) {
		destroyLoading();
		switch (requestCode) {
		case listRequestCode:

			break;
		case checkRequestCode:

			break;
		default:
			break;
		}

	}

	@Override
	public void onSuccess(int requestCode, Object data,
			Object... responseInfo) throws Exception {
		destroyLoading();
		switch (requestCode) {
		case listRequestCode:
			RedPacketListModel listModel = (RedPacketListModel) data;
			if (listModel != null) {
				List<RedPacketItemModel> packetList = listModel
						.getEnvelope_list();
				if (packetList != null) {
					// Tips appear only when at least one packet is available.
					if (packetList.size() > 0) {
						tipsView.setVisibility(View.VISIBLE);
					} else {
						tipsView.setVisibility(View.GONE);
					}
					for (int i = 0; i < packetList.size(); i++) {
						// Re-marks packets whose ids came in through the intent, so a selection
						// made earlier shows again.
						if (selectedIds.contains(packetList.get(i).getId())) {
							packetList.get(i).setSelected(true);
						}
					}
					
					packets.clear();
					packets.addAll(packetList);
					packetAdapter.notifyDataSetChanged();
				}
			}
			break;
		case checkRequestCode:
			CheckRedPacketModel checkModel = (CheckRedPacketModel) data;
			if (checkModel != null) {
				// On rejection, the server's message is shown and the screen stays open so the
				// user can change the selection.
				if (checkModel.isOk()) {
					List<RedPacketItemModel> selPackets = new ArrayList<RedPacketItemModel>();
					for (int i = 0; i < packets.size(); i++) {
						if (packets.get(i).isSelected()) {
							selPackets.add(packets.get(i));
						}
					}
					Intent intent = new Intent(
							RedPacketSelectActivity.this, NewPayActivity.class);
					intent.putExtra("red_packet_list", (Serializable) selPackets);
					this.setResult(Activity.RESULT_OK, intent);
					this.finish();
				} else {
					AppHelper.showToast(checkModel.getMsg());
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
		// A toast appears only when an exception is supplied; the loading indicator is closed
		// either way.
		if (e != null) {
			AppHelper.showToast(e.getMessage());
		}
		switch (requestCode) {
		case listRequestCode:

			break;
		case checkRequestCode:

			break;
		default:
			break;
		}

	}

}
