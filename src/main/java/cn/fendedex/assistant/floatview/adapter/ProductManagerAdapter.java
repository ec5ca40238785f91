/*
 * Drives the seller's product-management list. getView inflates or recycles a row, bindProduct
 * fills its content and wires the three shared button listeners, and a switch on product_status
 * then decides which status label, reason line and buttons show. A final check on product_type_id
 * can still hide the button group. The button listeners get the row's model through the button tag
 * and use this adapter's context, callback and hostView, which is why those fields are
 * package-private. Each visibility a status touches is set explicitly because rows are recycled.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.FvBaseView;
import cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel;
import cn.fendedex.assistant.util.SmsCodeParser;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ProductManagerAdapter extends BaseAdapter {
	Context context;
	private List<MyProductInfoModel> products;
	private int mode = 1;
	private int lastPosition;
	/**
	 * Passed on to the shelve alerts and edit views opened from row buttons.
	 */
	ActionCallback callback;
	/**
	 * Host floating view on which the listeners open alerts and views; its width also sizes the
	 * account editor.
	 */
	FvBaseView hostView;


	public ProductManagerAdapter(Context paramContext,
			List<MyProductInfoModel> paramList, ActionCallback paramCallback, FvBaseView paramView) {
		this.context = paramContext;
		this.products = paramList;
		this.callback = paramCallback;
		this.hostView = paramView;
	}

	@Override
	public int getCount() {
		return this.products.size();
	}

	@Override
	public Object getItem(int index) {
		return this.products.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ProductViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent; the holder caches all child views and is stored in the
			// tag for reuse.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.fv_pro_manager_item, null);
			holder = new ProductViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}
		MyProductInfoModel product = this.products.get(index);
		// bindProduct fills text, image and button tags regardless of status; the switch below
		// only sets visibility, status labels and reason text.
		bindProduct(product, holder);
		// Status values without a case, such as 2 or 6, change no visibility here, so a recycled
		// row keeps whatever its previous binding set.
		switch (product.product_status) {
		// 商品状态 -1删除   1暂存   3待审核  4审核中  5审核不通过  8用户下架 9已售完 10游戏下架 12管理员下架 13下架失败 
		case 1:
			holder.divider.setVisibility(View.VISIBLE);
			holder.buttonGroup.setVisibility(View.VISIBLE);
			holder.typeView.setVisibility(View.VISIBLE);
			holder.typeView.setText("暂存中");
			holder.reasonView.setVisibility(View.GONE);

			holder.downButton.setVisibility(View.GONE);
			holder.upButton.setVisibility(View.VISIBLE);
			holder.modifyButton.setVisibility(View.VISIBLE);

			break;
		case -1:
			holder.divider.setVisibility(View.GONE);
			holder.buttonGroup.setVisibility(View.GONE);
			holder.typeView.setVisibility(View.VISIBLE);
			holder.typeView.setText("删除");
			holder.reasonView.setVisibility(View.GONE);

			holder.downButton.setVisibility(View.GONE);
			holder.upButton.setVisibility(View.GONE);
			holder.modifyButton.setVisibility(View.GONE);
			break;
		case 3:
			holder.divider.setVisibility(View.GONE);
			holder.buttonGroup.setVisibility(View.GONE);
			holder.typeView.setVisibility(View.VISIBLE);
			holder.typeView.setText("待审核");
			holder.reasonView.setVisibility(View.GONE);

			holder.downButton.setVisibility(View.GONE);
			holder.upButton.setVisibility(View.GONE);
			holder.modifyButton.setVisibility(View.GONE);
			break;
		case 4:
			holder.divider.setVisibility(View.GONE);
			holder.buttonGroup.setVisibility(View.GONE);
			holder.typeView.setVisibility(View.VISIBLE);
			holder.typeView.setText("审核中");
			holder.reasonView.setVisibility(View.GONE);

			holder.downButton.setVisibility(View.GONE);
			holder.upButton.setVisibility(View.GONE);
			holder.modifyButton.setVisibility(View.GONE);
			break;
		case 5:
			holder.divider.setVisibility(View.VISIBLE);
			holder.buttonGroup.setVisibility(View.VISIBLE);
			holder.typeView.setVisibility(View.VISIBLE);
			holder.typeView.setText(R.string.shenhebutongguo);

			holder.downButton.setVisibility(View.GONE);
			holder.upButton.setVisibility(View.VISIBLE);
			holder.modifyButton.setVisibility(View.VISIBLE);

			// The failure reason line appears only when verify_failure_log is non-empty; otherwise
			// it is hidden so a recycled row does not show an old reason.
			if (!TextUtils.isEmpty(product.verify_failure_log)) {
				holder.reasonView.setText("失败原因：" + product.verify_failure_log);
				holder.reasonView.setVisibility(View.VISIBLE);
			} else {
				holder.reasonView.setVisibility(View.GONE);
			}
			break;
		// No status label is shown and only the take-down button is offered; when the type is 1, 2
		// or 3 and stock is the string "0", the whole button group is hidden instead.
		case 7:
			holder.divider.setVisibility(View.VISIBLE);
			holder.buttonGroup.setVisibility(View.VISIBLE);
			holder.typeView.setVisibility(View.GONE);

			holder.downButton.setVisibility(View.VISIBLE);
			holder.upButton.setVisibility(View.GONE);
			holder.modifyButton.setVisibility(View.GONE);
			holder.reasonView.setVisibility(View.GONE);

			if (("3".equals(product.product_type_id) || "1".equals(product.product_type_id) ||"2".equals(product.product_type_id))
					&& "0".equals(product.stock)) {
				holder.buttonGroup.setVisibility(View.GONE);
			}
			break;
		case 8:
			holder.divider.setVisibility(View.VISIBLE);
			holder.buttonGroup.setVisibility(View.VISIBLE);
			holder.typeView.setVisibility(View.VISIBLE);
			holder.typeView.setText(R.string.yonghuxiajia);
			holder.reasonView.setVisibility(View.VISIBLE);

			holder.downButton.setVisibility(View.GONE);
			holder.upButton.setVisibility(View.VISIBLE);
			holder.modifyButton.setVisibility(View.VISIBLE);
			// Built from two string resources rather than from the product's own log, so status 8
			// always shows the same fixed reason.
			holder.reasonView.setText((AppHelper.getContext()).getString(R.string.xiajiayuanyin_m)
					+ (AppHelper.getContext()).getString(R.string.yonghushoudongxiajia));
			break;
		case 9:
			holder.divider.setVisibility(View.GONE);
			holder.buttonGroup.setVisibility(View.GONE);
			holder.typeView.setVisibility(View.VISIBLE);
			holder.typeView.setText("已售完");
			holder.reasonView.setVisibility(View.GONE);

			holder.downButton.setVisibility(View.GONE);
			holder.upButton.setVisibility(View.GONE);
			holder.modifyButton.setVisibility(View.GONE);
			break;
		case 10:
			holder.divider.setVisibility(View.GONE);
			holder.buttonGroup.setVisibility(View.GONE);
			holder.typeView.setVisibility(View.VISIBLE);
			holder.typeView.setText("游戏下架");
			holder.reasonView.setVisibility(View.GONE);

			holder.downButton.setVisibility(View.GONE);
			holder.upButton.setVisibility(View.GONE);
			holder.modifyButton.setVisibility(View.GONE);

			// Hides the reason line again when unshelve_log is empty, or shows it after the shared
			// reason prefix.
			this.bindUnshelveLog(product, holder.reasonView);
			break;
		// Status 11 offers the same buttons as status 1, put up and modify, but shows no status
		// label.
		case 11:
			holder.divider.setVisibility(View.VISIBLE);
			holder.buttonGroup.setVisibility(View.VISIBLE);
			holder.typeView.setVisibility(View.GONE);
			holder.reasonView.setVisibility(View.GONE);

			holder.downButton.setVisibility(View.GONE);
			holder.upButton.setVisibility(View.VISIBLE);
			holder.modifyButton.setVisibility(View.VISIBLE);
			break;
		case 12:
			holder.divider.setVisibility(View.VISIBLE);
			holder.buttonGroup.setVisibility(View.VISIBLE);
			holder.typeView.setVisibility(View.VISIBLE);
			holder.typeView.setText("管理员下架");
			holder.reasonView.setVisibility(View.GONE);

			holder.downButton.setVisibility(View.GONE);
			holder.upButton.setVisibility(View.GONE);
			holder.modifyButton.setVisibility(View.GONE);

			this.bindUnshelveLog(product, holder.reasonView);
			break;
		case 13:
			holder.divider.setVisibility(View.GONE);
			holder.buttonGroup.setVisibility(View.GONE);
			holder.typeView.setVisibility(View.VISIBLE);
			holder.typeView.setText("下架失败");
			holder.reasonView.setVisibility(View.GONE);

			holder.downButton.setVisibility(View.VISIBLE);
			holder.upButton.setVisibility(View.GONE);
			holder.modifyButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// Runs after the switch and overrides it: any type other than 3, 1 or 2, including a null
		// type, hides the buttons whatever the status.
		if (!"3".equals(product.product_type_id) 
				&& !"1".equals(product.product_type_id)
				&& !"2".equals(product.product_type_id)) {	// 其他商品类型不显示按钮组
			holder.buttonGroup.setVisibility(View.GONE);
		}

		// A new ItemClickListener is made on each bind, so a row click opens the product shown now
		// and not one from an earlier binding.
		convertView.setOnClickListener(new ItemClickListener(this, product));
		return convertView;
	}

	/**
	 * Shows the product's unshelve_log after the shared reason prefix, or hides the view when the
	 * log is null or empty; used for statuses 10 and 12.
	 */
	private void bindUnshelveLog(MyProductInfoModel model, TextView textView) {
		String reason = model.unshelve_log;
		if (TextUtils.isEmpty(reason)) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setText((AppHelper.getContext()).getString(R.string.xiajiayuanyin_m) +  reason);
			textView.setVisibility(View.VISIBLE);
		}
	}

	private void bindProduct(MyProductInfoModel product,
			ProductViewHolder holder) {

		// With no images the picture is cleared with a null Uri, so a recycled row does not keep
		// an old picture.
		if (product.image_list != null && product.image_list.length > 0) {
			String url ;
			// Coin products use the first image URL unchanged; every other type passes it through
			// SmsCodeParser.formatImageUrl first. Because equals is called on product_type_id, a
			// type must be present whenever images are.
			if (product.product_type_id.equals("1")) { // 游戏币
				url = product.image_list[0];
			} else {
				url = SmsCodeParser.formatImageUrl(product.image_list[0]);
			}
			holder.imageView.setImageURI(Uri.parse(url));
		} else {
			holder.imageView.setImageURI((Uri) null);
		}
		holder.subtitleView.setText(product.game_name + "/" + product.product_subtype_name + "/" + product.server_name);
		holder.gameNameView.setText(product.product_title);

		String priceText = "价格：" + product.product_price + "元";
		ColorStateList csl = ColorStateList.valueOf(0xfff14118);
		// start 3 skips the three-character prefix "价格：", so only the amount and the trailing 元
		// are coloured. For a price of 12.5 the text "价格：12.5元" has length 8 and the span covers
		// indexes 3 to 8. EXCLUSIVE_INCLUSIVE would also colour text appended at the end.
		int start = 3, end = priceText.length();
		SpannableStringBuilder ssb = new SpannableStringBuilder(priceText);
		ssb.setSpan(new TextAppearanceSpan(null, 0, 0, csl, null), start, end,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		holder.priceView.setText(ssb);

		// The stock count shows only for coin products with a non-empty stock, for example
		// "库存(50)"; every other case sets it INVISIBLE so its layout space is kept.
		if ("3".equals(product.product_type_id)) {	// 账号
			holder.countView.setVisibility(View.INVISIBLE);
		} else if ("1".equals(product.product_type_id)) {	// 游戏币
			if (!TextUtils.isEmpty(product.stock)) {
				holder.countView.setText("库存(" + product.stock + ")");
				holder.countView.setVisibility(View.VISIBLE);
			} else {
				holder.countView.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.countView.setVisibility(View.INVISIBLE);
		}

		holder.productIdView.setText("商品编号: " + product.product_id);

		// Each button carries the product in its tag because the three listeners are single
		// instances shared by all rows and read the model from the clicked view.
		holder.modifyButton.setTag(product);
		holder.modifyButton.setOnClickListener(modifyClickListener);
		holder.upButton.setTag(product);
		holder.upButton.setOnClickListener(upClickListener);
		holder.downButton.setTag(product);
		holder.downButton.setOnClickListener(downClickListener);
	}

	/**
	 * Implemented by whoever owns the list and handed to the alerts and views opened from rows;
	 * this adapter itself never calls it.
	 */
	public static interface ActionCallback {
		public void onConfirm();
		public void onDismiss();
		public void onRefresh();
	}

	/**
	 * Field initializers run before the constructor body, so these listeners exist from
	 * construction on. Each keeps this adapter and reads context, callback and hostView only when
	 * clicked, after the constructor has set them.
	 */
	View.OnClickListener downClickListener = new DownClickListener(this);

	View.OnClickListener upClickListener = new UpClickListener(this);

	View.OnClickListener modifyClickListener = new ModifyClickListener(this);

	/**
	 * Inner class that looks up every child view of a row once, so later binds need no repeated
	 * findViewById calls.
	 */
	public class ProductViewHolder {
		TextView gameNameView;
		TextView priceView;
		TextView countView;
		TextView productIdView;
		TextView typeView;
		TextView subtitleView;
		TextView reasonView;
		LinearLayout buttonGroup;
		Button modifyButton;
		Button upButton;
		Button downButton;
		SimpleDraweeView imageView;
		View divider;

		public ProductViewHolder(View view) {
			this.productIdView = ((TextView) view
					.findViewById(R.id.txt_pro_id));	// 商品编号
			this.typeView = ((TextView) view.findViewById(R.id.txt_pro_type)); // 待审核、审核中等
			this.gameNameView = ((TextView) view.findViewById(R.id.txt_game_name));
			this.imageView = ((SimpleDraweeView) view.findViewById(R.id.img_pro));
			this.subtitleView = ((TextView) view.findViewById(R.id.txt_pro_sub));
			this.priceView = ((TextView) view.findViewById(R.id.txt_pro_price));
			this.countView = ((TextView) view.findViewById(R.id.txt_count));
			this.reasonView = ((TextView) view.findViewById(R.id.txt_reason));
			this.downButton = ((Button) view.findViewById(R.id.btn_down));
			this.modifyButton = ((Button) view.findViewById(R.id.btn_modify));
			this.upButton = ((Button) view.findViewById(R.id.btn_up));
			this.divider = view.findViewById(R.id.line);
			this.buttonGroup = ((LinearLayout) view
					.findViewById(R.id.layout_btn_group));
		}
	}
}
