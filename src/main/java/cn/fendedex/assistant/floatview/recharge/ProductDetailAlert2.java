/*
 * Shows one product's details with a quantity picker and a running total price, built on the
 * inherited ProductOrderAlert. reset inflates the layout and wires the back button and quantity
 * controls; refresh fills the views from the inherited productInfo and sets the total for
 * quantity2. The minus, plus and text-watcher helpers share quantityInput, totalPriceView and
 * quantity2 through package access, with readQuantity turning the field's text into a count.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.ProductOrderAlert;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;

public class ProductDetailAlert2 extends ProductOrderAlert {


    EditText quantityInput;
    TextView totalPriceView;
    /**
     * Quantity used for the total in refresh; it starts at 1, can be set by the four-argument
     * constructor, and is updated by QuantityTextWatcher.
     */
    int quantity2 = 1;


    /**
     * Every constructor passes "5" as the third argument to the superclass.
     */
    public ProductDetailAlert2(Context context, String sn) {
        super(context, sn, "5");
    }

    /**
     * The third argument is stored in the account field, not passed to the superclass.
     */
    public ProductDetailAlert2(Context context, String sn, String type) {
        super(context, sn, "5");
        this.account = type;
    }

     public ProductDetailAlert2(Context context, String sn, String account, int quantity) {
        super(context, sn, "5");
        this.account = account;
        this.quantity2 = quantity;
    }
    @Override
    public void reset() {
        this.inflateLayout(R.layout.fv_alert_product_dc_detail);
        TextView backButton = (TextView) this.findViewById(R.id.fv_back);
        backButton.setOnClickListener(new BackClickListener3(this));
        initQuantityControls();
    }

    @Override
    public void refresh() {
        TextView productName = (TextView) findViewById(R.id.fv_product_name);
        TextView productServer = (TextView) findViewById(R.id.fv_product_server);
        TextView productInfo2 = (TextView) findViewById(R.id.fv_product_desc);

        TextView sellerView = (TextView) findViewById(R.id.seller_view);
        TextView sellerTitle = (TextView) findViewById(R.id.seller_title);

        TextView productPrice = (TextView) findViewById(R.id.fv_product_price);
        TextView discount = (TextView) findViewById(R.id.fv_product_discount);
        TextView originPrice = (TextView) findViewById(R.id.fv_origin_price);

        // 产品原价上画删除线
        originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // 总价内容设置
        totalPriceView = (TextView) findViewById(R.id.fv_product_total_price);

        SimpleDraweeView img = (SimpleDraweeView) this.findViewById(R.id.fv_product_img);
        if (productInfo.game_pic != null) {
            img.setImageURI(Uri.parse(productInfo.game_pic));
        }
        productName.setText(productInfo.product_title);
        // A product with no server_id is shown as valid for all servers; otherwise its server_name
        // is shown.
        String serverInfo = TextUtils.isEmpty(productInfo.server_id) ? "全区服通用" : productInfo.server_name;
        productServer.setText(productInfo.product_subtype_name + "/" + serverInfo);
        productInfo2.setText(Html.fromHtml(productInfo.product_info).toString());
        if (StringUtils.isNotEmpty(productInfo.seller_shop_name)) {
            sellerView.setText(productInfo.seller_shop_name);
        } else {
            sellerView.setVisibility(View.GONE);
            sellerTitle.setVisibility(View.GONE);
        }
        // Discount and original price appear only for a discount strictly between 0 and 10, e.g.
        // 8.5 shows as 8.5折, while 0 or 10 hides both.
        if (!(productInfo.product_discount_info > 0 && productInfo.product_discount_info < 10)) {
            discount.setVisibility(View.GONE);
            originPrice.setVisibility(View.GONE);
        } else {
            discount.setText(productInfo.product_discount_info + "折");
            originPrice.setText(productInfo.product_original_price + "元");
        }
        productPrice.setText("￥" + productInfo.product_price);
        // Unit price times quantity, rounded half up to two decimals, e.g. 9.99 × 3 gives 29.97.
        BigDecimal totalPrice = new BigDecimal(productInfo.product_price * quantity2);
        double totalPriceDouble = totalPrice.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        totalPriceView.setText("￥" + totalPriceDouble);
        infoText = (TextView) this.findViewById(R.id.game_server_view);
        attrs = productInfo.attrs;
        addAttrViews(1);
    }

    private void initQuantityControls() {
        quantityInput = (EditText) findViewById(R.id.fv_et_number);
        // The text is set before the watcher is attached, so this first value does not run
        // QuantityTextWatcher, which writes to totalPriceView, a view assigned only in refresh.
        quantityInput.setText("" + quantity2);
        quantityInput.addTextChangedListener(new QuantityTextWatcher(this));
        TextView minusButton = (TextView) findViewById(R.id.fv_num_minus);
        minusButton.setOnClickListener(new MinusClickListener(this));
        TextView plusButton = (TextView) findViewById(R.id.fv_num_plus);
        plusButton.setOnClickListener(new PlusClickListener(this));
    }

    /**
     * Parses the field as an int. Empty, non-numeric or out-of-range text, and any value of 0 or
     * less, give 1, so "abc" and "-3" both return 1 while "12" returns 12.
     */
    final int readQuantity() {
        String quantityText = quantityInput.getText().toString();
        int quantity;
        try {
            quantity = Integer.parseInt(quantityText);
        } catch (Exception e) {
            quantity = 1;
        }
        if (quantity <= 0) {
            quantity = 1;
        }
        return quantity;
    }

}
