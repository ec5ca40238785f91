package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.FvBaseView;

/**
 * Account purchase step opened from the account detail: it explains that customer service
 * contacts the seller after payment, and opens the buy alert (contact phone and QQ, attributes,
 * pay) for the product. Back closes the view.
 */
public class ContactSellerView extends FvBaseView implements View.OnClickListener {

    private String productId;

    public ContactSellerView(Context context, String productId) {
        super(context);
        this.productId = productId;
    }

    @Override
    public void build() {
        inflateLayout(R.layout.fv_view_contact_seller);
        findViewById(R.id.fv_back).setOnClickListener(this);
        findViewById(R.id.fv_btn_buy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fv_back:
                close();
                break;
            case R.id.fv_btn_buy:
                openAlert(new ProductBuyAlert(getContext(), productId));
                break;
        }
    }
}
