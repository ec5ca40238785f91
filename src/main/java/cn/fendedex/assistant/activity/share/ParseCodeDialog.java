/*
 * Presents a parsed share code in a dialog and lets the user either stay or open what the code
 * points to. The model type decides both how onCreate fills the views and what the right button
 * does. Type 1 is a product shown with icon, price and title. Type 2 is an activity shown with
 * icon and title and opened as a URL. For products, the numeric product type ID picks the detail
 * screen, which receives the product ID as the product_id extra.
 */
package cn.fendedex.assistant.activity.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.buy.CoinDetailActivity;
import cn.fendedex.assistant.activity.buy.DLDetailActivity;
import cn.fendedex.assistant.activity.buy.EquipDetailActivity;
import cn.fendedex.assistant.activity.product.account.GoodsInfoActivity;
import cn.fendedex.assistant.activity.product.recharge.DcDetailActivity;
import cn.fendedex.assistant.activity.product.recharge.ScDetailActivity;
import cn.fendedex.assistant.http.vo.model.other.ParseCodeModel;
import cn.fendedex.assistant.util.UrlLauncher;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Title: 显示口令解析结果的Dialog <br>
 */
public class ParseCodeDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	private SimpleDraweeView iconView;
	private TextView contentView;
	private Button leftButton;
	private Button rightButton;

	private TextView priceView;

	private Context context;
	private ParseCodeModel model;

	public ParseCodeDialog(Context context, int theme, ParseCodeModel model) {
		super(context, theme);
		this.context = context;
		this.model = model;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_share_code);
		titleView = (TextView) findViewById(R.id.txt_title);
		iconView = (SimpleDraweeView) findViewById(R.id.img_icon);
		contentView = (TextView) findViewById(R.id.txt_content);
		leftButton = (Button) findViewById(R.id.btn_left);
		rightButton = (Button) findViewById(R.id.btn_right);
		priceView = (TextView) findViewById(R.id.txt_price);

		titleView.setText("8868口令");
		iconView.setVisibility(View.VISIBLE);
		String icon ="";
		// Any type other than 1 or 2 leaves the icon string empty, so no image is loaded, and
		// leaves the content and price views as the layout defines them.
		if (model.getType()==1) {
			icon = model.getProduct_info().getIcon();
			priceView.setVisibility(View.VISIBLE);
			priceView.setText(model.getProduct_info().getPrice()+"元");
			contentView.setText(model.getProduct_info().getTitle());
		}else if (model.getType()==2) {
			icon = model.getActivities_info().getIcon();
			priceView.setVisibility(View.GONE);
			contentView.setText(model.getActivities_info().getTitle());
		}
		// Checks for null and empty so Uri.parse only runs on a real string; an item with no icon
		// keeps whatever the view shows by default.
		if (icon!=null&&!icon.equals("")) {
			Uri uri = Uri.parse(icon);
			iconView.setImageURI(uri);	
		}
		leftButton.setText("留在首页");
		rightButton.setText("立刻查看");

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			((ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE))
					.setPrimaryClip(ClipData.newPlainText("", ""));// 把对象放在剪贴板中。
			this.dismiss();
			break;
		case R.id.btn_right:
			// For a type other than 1 or 2 this button does nothing and the dialog stays open.
			if (model.getType()==1) {
				// The ID becomes a string and is matched against literal digits, e.g. 5 becomes
				// "5" and opens DcDetailActivity. An unmatched ID such as 6 shows an error toast
				// and closes the dialog without navigating.
				String typeId =String.valueOf(model.getProduct_info().getProduct_type_id());
				String productId = model.getProduct_info().getProduct_id();
				Intent intent = null;
				if ("3".equals(typeId)) {
					// 账号
					intent =new Intent(this.context, GoodsInfoActivity.class);
				}else if ("5".equals(typeId)) {
					// 代充
					intent =new Intent(this.context, DcDetailActivity.class);
					
				}else if ("4".equals(typeId)) {
					intent =new Intent(this.context, ScDetailActivity.class);
					
				}else if ("1".equals(typeId)) {
					// 金币
					intent =new Intent(this.context, CoinDetailActivity.class);
					
				}else if ("2".equals(typeId)) {
					// 装备
					intent =new Intent(this.context, EquipDetailActivity.class);
					
				}else if ("7".equals(typeId)) {
					// 代练
					intent =new Intent(this.context, DLDetailActivity.class);
					
				}else {
					AppHelper.showToast("商品类型ID有误");
					this.dismiss();
					return;
				}
				intent.putExtra("product_id",productId);
				context.startActivity(intent);
				
				this.dismiss();
			}else if (model.getType()==2) {
				// The stored context must be an Activity for this cast; the activity's URL and
				// title are passed on for display.
				UrlLauncher.openUrlWithTitle((Activity)this.context, model.getActivities_info().getUrl(), model.getActivities_info().getTitle());
				this.dismiss();
			}
			
			break;
		default:
			break;
		}
	}
}
