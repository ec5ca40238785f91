/*
 * Shows a product detail popup in the floating window and drives its purchase flow. build() wires
 * the views and requests the detail. ProductInfoCallback stores it in product and calls
 * loadProductList. ProductListCallback then fills products and the amount grid and calls
 * showProduct. The buy button either submits an order to CreateOrderCallback or opens a pay alert,
 * and an order of status 2 starts the countdown that PaymentHandler renders. The package-level
 * fields are shared with these callbacks, so product must be loaded before submitOrder or
 * requestProductList runs.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.entity.product.ProductListCondition;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.floatview.adapter.StringGridAdapter;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.vo.model.order.CreateOrderModel;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.http.vo.param.order.CreateOrderParam;
import cn.fendedex.assistant.http.vo.param.product.ProductInfoRequestParam;
import cn.fendedex.assistant.http.vo.param.product.ProductListRequestParam;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.NoScrollGridView;

public class ProductDetailAlert extends FvBaseAlert {
	/**
	 * Id of the product being shown; showProduct replaces it with the id of the selected grid
	 * entry, so orders and pay alerts use that entry.
	 */
	String productId;
	/**
	 * Detail loaded by ProductInfoCallback; null until that request succeeds, and selecting
	 * another grid entry does not replace it.
	 */
	ProductInfoModel product;

	TextView titleView;
	SimpleDraweeView gameImage;
	TextView productNameView;
	TextView serverView;
	TextView descView;
	TextView sellerView;
	TextView secondChargeView;
	TextView yujiView;
	TextView redpackView;
	TextView priceView;
	TextView discountView;
	TextView totalPriceView;
	TextView tipTitleView;
	TextView tipView;
	NoScrollGridView amountGrid;
	StringGridAdapter amountAdapter;
	LinearLayout moneyLayout;

	/**
	 * Sibling products at different amounts, set by ProductListCallback; positions match
	 * amountLabels and the grid.
	 */
	List<ProductInfoModel> products;

	/**
	 * Grid labels, one original price per product, in the same order as products; the adapter is
	 * built on this list.
	 */
	List<String> amountLabels = new ArrayList<String>();
	/**
	 * Result of the last order request, read by PaymentHandler to build the chat view.
	 */
	CreateOrderModel createOrderModel;

	/**
	 * Reused filter and sort lists; requestProductList clears both before each request, so
	 * repeated loads do not pile up entries.
	 */
	List<ProductListCondition> conditions = new ArrayList<ProductListCondition>();
	List<ProductListOrder> orders = new ArrayList<ProductListOrder>();
	/**
	 * Created with the alert, so it is bound to the constructing thread's looper; CountdownThread
	 * posts to it from its own thread.
	 */
	Handler handler = new PaymentHandler(this);

	public ProductDetailAlert(Context context, String productId) {
		super(context);
		this.productId = productId;
	}

	/**
	 * Finds the views, builds the colored arrival-time text and attaches the back and buy
	 * listeners, then requests the detail under request code 1; everything else on screen is
	 * filled in later by the callbacks.
	 */
	@Override
	public void build() {
		this.inflateLayout(R.layout.fv_alert_product_sc_detail);

		TextView backView = (TextView) this.findViewById(R.id.fv_back);
		moneyLayout = (LinearLayout) this.findViewById(R.id.money);

		titleView = (TextView) this.findViewById(R.id.fv_product_title);// 商品的标题
		gameImage = (SimpleDraweeView) this.findViewById(R.id.fv_product_img);
		productNameView = (TextView) this.findViewById(R.id.fv_product_name);
		serverView = (TextView) this.findViewById(R.id.fv_product_server);
		descView = (TextView) this.findViewById(R.id.fv_product_desc);
		sellerView = (TextView) this.findViewById(R.id.seller_view);

		secondChargeView = (TextView) this
				.findViewById(R.id.tv_tag_second_charge);
		yujiView = (TextView) this.findViewById(R.id.tv_tag_yuji_daozhang);
		redpackView = (TextView) this.findViewById(R.id.tv_tag_can_use_redpack);

		// Concatenates two gray resource strings around a red arrival-time string, so only the
		// middle part stands out.
		SpannableStringBuilder text = new SpannableStringBuilder();
		SpannableString layt1 = new SpannableString(FendedexApplication
				.getInstance().getString(R.string.yuji));
		layt1.setSpan(new ForegroundColorSpan(Color.GRAY), 0, layt1.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.append(layt1);
		SpannableString layt2 = new SpannableString(FendedexApplication
				.getInstance().getString(R.string.yuji_daozhang_shijian));
		layt2.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0x55, 0x55)), 0,
				layt2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.append(layt2);
		SpannableString layt3 = new SpannableString(FendedexApplication
				.getInstance().getString(R.string.daozhang));
		layt3.setSpan(new ForegroundColorSpan(Color.GRAY), 0, layt3.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.append(layt3);
		yujiView.setText(text);

		priceView = (TextView) this.findViewById(R.id.fv_product_price);
		discountView = (TextView) this
				.findViewById(R.id.fv_product_discount_info);
		totalPriceView = (TextView) this
				.findViewById(R.id.fv_product_total_price);
		tipTitleView = (TextView) this.findViewById(R.id.fv_product_tip_tit);
		tipView = (TextView) this.findViewById(R.id.fv_product_tip);

		this.amountGrid = (NoScrollGridView) this
				.findViewById(R.id.gridview_jiner);

		backView.setOnClickListener(new DetailCloseListener(this));

		Button buyBtn = (Button) this.findViewById(R.id.fv_btn_buy);
		// 给购买按钮添加点击事件监听
		buyBtn.setOnClickListener(new BuyClickListener(this));

		// 显示加载的Loading对话框
		AppContext.floatMain.showLoading("努力加载中...");

		// 构造查询商品详情请求
		ProductInfoRequestParam param = new ProductInfoRequestParam();
		param.setUid(SharedPrefs.getMemberInfo().getUid());
		param.setProduct_type_id("4");
		param.setProduct_id(productId);

		FendedexHttpService httpService = new FendedexHttpService(
				new ProductInfoCallback(this));
		// The loading indicator stays up until ProductInfoCallback fails or ProductListCallback
		// dismisses it.
		httpService.submit(1, "product.get_product_detail", param,
				ProductInfoModel.class);
	}

	/**
	 * Creates a one-unit order for productId with the saved mobile and QQ under request code 1000;
	 * it reads product.product_type_id, so product must already be loaded.
	 */
	final void submitOrder() {
		this.showToast("提交订单中...");
		CreateOrderParam param = new CreateOrderParam();
		param.order_entrance = "app_fv";
		param.uid = SharedPrefs.getMemberInfo().getUid();
		param.product_id = this.productId;
		param.product_type_id = this.product.product_type_id;
		param.buy_count = 1;
		param.contact_mobile = SharedPrefs.getMobile();
		param.contact_qq = SharedPrefs.getQq();

		FendedexHttpService httpService = new FendedexHttpService(
				new CreateOrderCallback(this));
		httpService.submit(1000, "order.create_order", param,
				CreateOrderModel.class);
	}

	final void loadProductList() {
		this.requestProductList();
	}

	/**
	 * Asks for up to 100 products from the first page that share game, channel, seller and subtype
	 * with the loaded product, sorted by ascending price, under request code 2000.
	 */
	private void requestProductList() {
		conditions.clear();
		ProductListCondition cond = new ProductListCondition(
				"product_subtype_id", "EQ", this.product.product_subtype_id
						+ "");
		conditions.add(cond);
		ProductListRequestParam param = new ProductListRequestParam();
		orders.clear();
		ProductListOrder order = new ProductListOrder("price", "ASC");
		orders.add(order);
		param.setPackage_code(null);
		param.setGame_id(this.product.game_id);
		param.setChannel_id(this.product.channel_id);
		param.setSeller_uid(this.product.seller_uid);
		param.setProduct_type_id("4");
		param.setStart_no(1);
		param.setPage_size(100);
		param.setSel_where(conditions);
		param.setSel_order(orders);

		FendedexHttpService httpService = new FendedexHttpService(
				new ProductListCallback(this));
		httpService.submit(2000, "product.get_product_list", param,
				ProductListModel.class);
	}

	/**
	 * Returns the position in products whose id equals the loaded product's id as text, or 0 when
	 * none matches. Example: loaded id 37 with list ids 12, 37, 50 gives 1.
	 */
	protected int findSelectedIndex() {
		for (int i = 0; i < this.products.size(); i++) {
			if (String.valueOf(this.product.product_id).equals(
					this.products.get(i).product_id)) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * Fills the detail views from products.get(index) and makes it the current productId; index
	 * must be within products.
	 */
	protected void showProduct(int index) {
		ProductInfoModel temp = this.products.get(index);
		this.productId = temp.product_id;
		this.titleView.setText(temp.product_title);
		if (temp.game_pic != null) {
			this.gameImage.setImageURI(Uri.parse(temp.game_pic));
		}
		this.productNameView.setText(temp.game_name + ": "
				+ temp.product_subtype_name);

		// An empty server_id is shown as the all-servers text instead of a server name.
		String serverName = TextUtils.isEmpty(temp.server_id) ? "全区服通用"
				: temp.server_name;
		this.serverView
				.setText(temp.product_subtype_name + "/" + serverName);
		// product_info is HTML and is shown as plain text with the markup removed.
		this.descView.setText(Html.fromHtml(temp.product_info).toString());
		this.priceView.setText("￥" + temp.product_price);
		// The discount label shows only for values strictly between 0 and 10, e.g. 8 shows "8折"; 0
		// or 10 hide it.
		if (temp.product_discount_info > 0
				&& temp.product_discount_info < 10) {
			this.discountView.setText(temp.product_discount_info + "折");
			this.discountView.setVisibility(View.VISIBLE);
		} else {
			this.discountView.setVisibility(View.GONE);
		}

		// The total shows the unit price; submitOrder orders one unit.
		this.totalPriceView.setText("￥" + temp.product_price);

		if (StringUtils.isEmpty(temp.tips)) {
			this.tipTitleView.setVisibility(View.GONE);
			this.tipView.setVisibility(View.GONE);
		} else {
			this.tipView.setText(temp.tips);
			this.tipTitleView.setVisibility(View.VISIBLE);
			this.tipView.setVisibility(View.VISIBLE);
		}


        // Self-run shops get a fixed red label; other shops show the name cut to six characters
        // plus a suffix, e.g. a nine-character name keeps its first six.
        if(StringUtils.isNotEmpty(temp.seller_shop_name)){
            if(temp.self_shop){
                sellerView.setText(R.string.ziyingfahuo);
                sellerView.setBackgroundColor(Color.rgb(0xff, 0x55, 0x55));
            }
            else{
                sellerView.setText((temp.seller_shop_name.length() > 6 ? temp.seller_shop_name.substring(0, 6) : temp.seller_shop_name) +  FendedexApplication.getInstance().getString(R.string.shangpufahuo));
                sellerView.setBackgroundColor(Color.GRAY);
            }
            sellerView.setVisibility(View.VISIBLE);
        }else{
            sellerView.setVisibility(View.GONE);
        }



		// Second-charge products show their tag in place of the arrival-time text;
		// BuyClickListener reads the same flag to order directly.
		if (temp.second_charge) {
			secondChargeView.setVisibility(View.VISIBLE);
			yujiView.setVisibility(View.GONE);
		} else {
			secondChargeView.setVisibility(View.GONE);
			yujiView.setVisibility(View.VISIBLE);
		}

        if (temp.red_envelope_usable) {
            redpackView.setVisibility(View.VISIBLE);
        } else {
            redpackView.setVisibility(View.GONE);
        }
	}
}
