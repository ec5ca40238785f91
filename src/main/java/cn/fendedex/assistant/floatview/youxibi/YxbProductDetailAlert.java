/*
 * Shows the detail and order view of a single game-coin product, built on ProductOrderAlert with
 * the product type "1". reset inflates the layout and binds the back button and the quantity
 * controls. refresh fills the views from the base class's productInfo, including a "1元获得" ratio
 * scaled to 万 or 亿, then hands the attributes to the base class. getInputNumber turns the quantity
 * field into a positive count.
 */
package cn.fendedex.assistant.floatview.youxibi;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.ProductOrderAlert;

import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;

public class YxbProductDetailAlert extends ProductOrderAlert {

    TextView totalPriceView;
    EditText numberInput;

    public YxbProductDetailAlert(Context context, String productId) {
        super(context, productId,"1");
    }

    @Override
    public void reset() {
        // The layout must be inflated before the lookups below and in bindInputListeners, which
        // find their views by id.
        inflateLayout(R.layout.fv_alert_product_yxb_detail);
        TextView backBtn = (TextView) findViewById(R.id.fv_back);
        backBtn.setOnClickListener(new YxbBackClickListener(this));

        bindInputListeners();
    }

    @Override
    public void refresh() {
        TextView pnameView = (TextView) findViewById(R.id.fv_product_name);
        TextView subtypeView = (TextView) findViewById(R.id.fv_product_server);
        TextView priceView = (TextView) findViewById(R.id.fv_product_price);
        totalPriceView = (TextView) findViewById(R.id.fv_product_total_price);
        TextView ratioView = (TextView) findViewById(R.id.fv_product_ratio);
        TextView stockView = (TextView) findViewById(R.id.fv_product_leave);

        stockView.setText(productInfo.product_stock + "件");

        // 1元=x游戏币
        if (productInfo.product_price > 0 && productInfo.coin_count > 0) {
            double temp = 0;
            temp = productInfo.coin_count / productInfo.product_price;
            // Tests whether the price divides the count evenly; for example 10000 coins at 50
            // gives 200, shown as "1元获得200" plus the unit.
            if (productInfo.coin_count % productInfo.product_price == 0) {

                // Below 10000 the value is shown as is. Up to 10000×10000 it is divided by 10000
                // and rounded half-up to two places, so 1250000 becomes "125.0万". Beyond that it
                // is divided by 10000×10000 and shown with "亿". doubleValue drops trailing zeros.
                if (temp < 10000) {
                    ratioView.setText("1元获得" + (int) temp + productInfo.product_subtype_name);
                } else if (temp < 10000 * 10000) {
                    ratioView.setText("1元获得" + new BigDecimal(temp / 10000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "万" + productInfo.product_subtype_name);
                } else {
                    ratioView.setText("1元获得" + new BigDecimal(temp / (10000 * 10000)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "亿" + productInfo.product_subtype_name);
                }

            } else {
                // An uneven ratio keeps two decimals even below 10000: 10000/30 is shown as
                // 333.33.
                if (temp < 10000) {
                    ratioView.setText("1元获得" + new BigDecimal(temp).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + productInfo.product_subtype_name);
                } else if (temp < 10000 * 10000) {
                    ratioView.setText("1元获得" + new BigDecimal(temp / 10000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "万" + productInfo.product_subtype_name);
                } else {
                    ratioView.setText("1元获得" + new BigDecimal(temp / (10000 * 10000)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "亿" + productInfo.product_subtype_name);
                }
            }


        } else {
            ratioView.setText("1元获得0" + productInfo.product_subtype_name);
        }

        SimpleDraweeView img = (SimpleDraweeView) findViewById(R.id.fv_product_img);
        if (productInfo.game_pic != null)
            img.setImageURI(Uri.parse(productInfo.game_pic));
        pnameView.setText(productInfo.product_title);
        // An empty server id means the product applies to every server, so a fixed label replaces
        // the server name.
        String server = TextUtils.isEmpty(productInfo.server_id)?"全区服通用":productInfo.server_name;
        subtypeView.setText(productInfo.product_subtype_name + "/" + server);

        priceView.setText("￥" + productInfo.product_price);
        // The total starts at the single-item price, which matches the default quantity of 1.
        totalPriceView.setText("￥" + productInfo.product_price);


        // The attributes are copied into the base class's field before addAttrViews reads them.
        super.attrs = productInfo.attrs;
        addAttrViews(0);
    }

    /**
     * Must run before getInputNumber is called, because it assigns numberInput.
     */
    private void bindInputListeners() {
        numberInput = (EditText) findViewById(R.id.fv_et_number);
        numberInput.addTextChangedListener(new YxbNumberWatcher(this));

        TextView minus = (TextView) findViewById(R.id.fv_num_minus);
        minus.setOnClickListener(new YxbMinusClickListener(this));

        TextView plus = (TextView) findViewById(R.id.fv_num_plus);
        plus.setOnClickListener(new YxbPlusClickListener(this));

    }

    /**
     * Empty or unparsable text, including values beyond int range, keeps the default of 1, and
     * zero or negative numbers are raised to 1: "" gives 1, "-3" gives 1, "5" gives 5.
     */
    final int getInputNumber() {
        int number = 1;

        String s = numberInput.getText().toString();
        try {
            number = Integer.parseInt(s);
        } catch (Exception e) {
        }

        if (number <= 0) number = 1;

        return number;
    }
}
