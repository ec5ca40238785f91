/*
 * Alert for choosing red packets to apply to an order payment. build loads the packets available
 * for the product and order, and onSuccess pre-marks those whose ids are already in selectedIds.
 * Taps toggle selection, subject to a check against maxAmount. Confirm rebuilds selectedIds from
 * the marked items. An empty selection goes straight back to the PayOrderAlert. Otherwise the
 * server must approve it with REQUEST_CODE_CHECK before the chosen items are handed back and the
 * alert closes.
 */
package cn.fendedex.assistant.floatview.redpacket;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.adapter.RedPacketSelectAdapter;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.floatview.dingdan.PayOrderAlert;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.redpacket.CheckRedPacketModel;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketListModel;
import cn.fendedex.assistant.http.vo.param.redpacket.CheckRedPacketParam;
import cn.fendedex.assistant.http.vo.param.redpacket.RedPacketListParam;
import cn.fendedex.assistant.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用红包的弹框
 */
public class RedPacketSelectAlert extends FvBaseAlert implements
		View.OnClickListener, AdapterView.OnItemClickListener, HttpCallback {


	private TextView backButton;
	private Button confirmButton;
	private TextView noDataView;
	private GridView gridView;
	private RedPacketSelectAdapter packetAdapter;
	private FendedexHttpService requester;

	private final int REQUEST_CODE_LIST = 0;
	private final int REQUEST_CODE_CHECK = 1;

	private PayOrderAlert selectCallback;  //确认选择红包后回调
	private Context hostContext;
	private List<RedPacketItemModel> packets;
	/**
	 * This is the caller's own list, cleared and refilled in place on confirm, so the caller sees
	 * the submitted ids even if the check later fails.
	 */
	private List<String> selectedIds;      //选中的id
	private String productId;
	
	/**
	 * Cap that the sum of already selected denominations is compared against in onItemClick.
	 */
	private float maxAmount; 
	private String orderId; 

	public RedPacketSelectAlert(Context context, String productId,
			PayOrderAlert callback, List<String> selectedIds, float maxAmount, String orderId) {
		super(context);
		
		this.selectCallback = callback;
		this.hostContext = context;
		this.productId = productId;
		this.selectedIds = selectedIds;
		this.orderId = orderId;
		this.maxAmount = maxAmount;
	}

	@Override
	public void build() {
		this.inflateLayout(R.layout.fv_red_packet_select);
		
		requester = new FendedexHttpService(this);
		
		backButton = (TextView) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.handler_button);
		confirmButton.setOnClickListener(this);

		noDataView = (TextView) findViewById(R.id.no_data_view);
		packets = new ArrayList<RedPacketItemModel>();
		gridView = (GridView) findViewById(R.id.red_packet_gridview);
		gridView.setEmptyView(noDataView);
		gridView.setOnItemClickListener(this);
		// The adapter is bound to packets; onSuccess refills that same list, so
		// notifyDataSetChanged is enough.
		packetAdapter = new RedPacketSelectAdapter(hostContext, packets);
		gridView.setAdapter(packetAdapter);
		
		showToast("努力加载中");
		RedPacketListParam param = new RedPacketListParam();
		param.setUid(SharedPrefs.getMemberInfo().getUid());
		param.setProduct_id(productId);
		param.setOrder_id(orderId);
		// REQUEST_CODE_LIST is the list load and REQUEST_CODE_CHECK the selection check. The
		// callbacks switch on these codes.
		requester.submit(REQUEST_CODE_LIST, "envelope.get_redenvelope_list", param, RedPacketListModel.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			// 取消返回
			close();
			break;
		case R.id.handler_button:
			// 确定
			List<RedPacketItemModel> sel = new ArrayList<RedPacketItemModel>();
			// Rebuilt from the current isSelected flags, so it holds exactly the ids sent to the
			// check.
			selectedIds.clear(); 
			for (int i = 0; i < packets.size(); i++) { 
				if (packets.get(i).isSelected()) {
					sel.add(packets.get(i));
					selectedIds.add(packets.get(i).getId());
				}
			}
			// No selection skips the server check and passes an empty list to the callback.
			if (selectedIds.size() > 0) {

				showToast("努力加载中");

				CheckRedPacketParam param = new CheckRedPacketParam();
				param.setEnvelope_ids(selectedIds);
				param.setUid(SharedPrefs.getMemberInfo().getUid());
				param.setProduct_id(productId);
				requester.submit(REQUEST_CODE_CHECK,"envelope.check_redenvelopes", param, CheckRedPacketModel.class );
			} else {
				selectCallback.setRedPackets(sel);
				close();
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CheckBox box = (CheckBox) view.findViewById(R.id.is_selected_check);
		// A selected packet is always deselected; selecting is subject to the amount check below.
		if (packets.get(position).isSelected()) {
			box.setChecked(false);
			packets.get(position).setSelected(false);
		} else {
			// Sums only the packets already selected, not the tapped one, and the test is strict.
			// With maxAmount 10, a selection of 6 and 5 (sum 11) refuses any tap. A selection of
			// only 6 (sum 6) accepts the tap.
			float addAmount = 0.0f;
			for (int i = 0; i < packets.size(); i++) { 
				if (packets.get(i).isSelected()) {
					addAmount = (float) (addAmount + packets.get(i).getDenomination());
				}
			}
			if (addAmount > maxAmount) {
				AppHelper.showToast("红包金额已超过支付金额");
			} else {
				box.setChecked(true);
				packets.get(position).setSelected(true);
			}
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result,
			Object... params) throws Exception {
		// Called alike on success, error and finish, so the loading state ends whichever callbacks
		// run.
		hideLoading();
		switch (requestCode) {
		case REQUEST_CODE_LIST:
			RedPacketListModel listModel = (RedPacketListModel)result;
			if (listModel != null) {
				List<RedPacketItemModel> envelope_lists = listModel.getEnvelope_list();
				if(envelope_lists != null) {
					for (int i = 0; i < envelope_lists.size(); i++) {
						// Re-marks packets chosen earlier so reopening the alert shows the
						// previous selection.
						if (selectedIds.contains(envelope_lists.get(i).getId())) {
							envelope_lists.get(i).setSelected(true);
						}
					}
					// A null envelope list leaves the previously shown packets untouched.
					packets.clear();
					packets.addAll(envelope_lists);
					packetAdapter.notifyDataSetChanged();
				} 
			}
			break;

		case REQUEST_CODE_CHECK:
			CheckRedPacketModel checkModel = (CheckRedPacketModel)result;
			if(checkModel != null) {
				if (checkModel.isOk()) {
					// The selection is taken from the ids that were submitted for the check, so
					// taps made while the check was pending are not included.
					List<RedPacketItemModel> sel = new ArrayList<RedPacketItemModel>();
					for(int i = 0; i < packets.size(); i++) {
						if (selectedIds.contains(packets.get(i).getId())) {
							sel.add(packets.get(i));
						}
					}
					selectCallback.setRedPackets(sel);
					close();
				} else {
					// On rejection the alert stays open with its marks, and the server's message
					// is shown.
					AppHelper.showToast(checkModel.getMsg());
				}
			}
			break;
		}
	}

	@Override
	public void onError(int requestCode, Exception e,
			Object... params) {
		hideLoading();
		// The exception is null-checked before its message is shown; neither request code needs
		// further handling here.
		if (e != null) {
			AppHelper.showToast(e.getMessage());
		}
		switch (requestCode) {
		case REQUEST_CODE_LIST:
			break;
		case REQUEST_CODE_CHECK:
			break;
		}
	}

	@Override
	public void onRequestFinished(int requestCode, Object... params) {
		hideLoading();
		switch (requestCode) {
		case REQUEST_CODE_LIST:
			break;
		case REQUEST_CODE_CHECK:
			break;
		}
	}

}
