/*
 * Confirms putting a product on sale or taking it off sale, in a floating OK/cancel dialog. build
 * inflates the dialog and asks the server whether the product needs review. ProductVerifyCallback
 * then calls updateView, which fills in the text and binds the OK button to the shelve or unshelve
 * listener. Those listeners read product and callback from this alert, which is why those fields
 * are package-visible.
 */
package cn.fendedex.assistant.floatview.productmanager;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.adapter.ProductManagerAdapter;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel;
import cn.fendedex.assistant.http.vo.param.product.ProductVerifyModel;
import cn.fendedex.assistant.http.vo.param.product.ProductVerifyParam;

public class ProductShelveAlert extends FvBaseAlert  {

    public static final int TYPE_SHELVE = 1;//上架
    public static final int TYPE_UNSHELVE = 2;//下架

    /**
     * Built during field initialisation with this alert; each listener stores only the reference
     * and uses it when clicked.
     */
    View.OnClickListener unshelveListener = new UnshelveClickListener(this);
    View.OnClickListener shelveListener=new ShelveClickListener(this);

    private TextView titleView;
    private TextView contentView;
    private Button positiveButton;
    private Button negativeButton;

    private Context context;

    ProductManagerAdapter.ActionCallback callback;//回调
    MyProductInfoModel product;//商品信息
    /**
     * Expected to be TYPE_SHELVE or TYPE_UNSHELVE. Any other value leaves the title, the text and
     * the OK button unset, and only cancel is bound.
     */
    private int type;//类型
    public ProductShelveAlert(Context context, MyProductInfoModel product, int type, ProductManagerAdapter.ActionCallback callback) {
        super(context);
        this.context = context;
        this.product = product;
        this.type = type;
        this.callback=callback;
    }

    @Override
    public void build() {
        this.inflateLayout(R.layout.fv_alert_dialog_ok_cancel);
        // Called after inflating, because updateView looks up its views in this layout once the
        // check returns.
        checkProductVerify();
    }

    /**
     *检查商品是否需要审核的
     */
    private void checkProductVerify() {
        this.showToast("");
        ProductVerifyParam param = new ProductVerifyParam();
        param.setProduct_id(product.product_id);
        // The result goes to ProductVerifyCallback, which hides the loading state and calls
        // updateView.
        new FendedexHttpService(new ProductVerifyCallback(this)).submit(9999, "product.check_verify", param, ProductVerifyModel.class);
    }


    /**
     * 更新界面
     */
    void updateView(boolean show) {
        // Views are looked up on every call, which needs the layout that build inflated.
        titleView = (TextView) findViewById(R.id.txt_title);
        contentView = (TextView) findViewById(R.id.txt_content);
        positiveButton = (Button) findViewById(R.id.positiveButton);
        negativeButton = (Button) findViewById(R.id.negativeButton);
        switch (type) {
            case TYPE_SHELVE:
                titleView.setText("商品上架提示");
                // show is true when the server says the product needs review, and the text then
                // adds that customer service must approve it first. For unshelving, show is
                // ignored.
                if (!show) {
                    contentView.setText("是否上架商品？");
                } else {
                    contentView.setText("是否上架商品？上架前需客服审核。");
                }
                positiveButton.setOnClickListener(shelveListener);
                break;
            case TYPE_UNSHELVE:
                titleView.setText("商品下架提示");
                contentView.setText("是否确定下架商品？");
                positiveButton.setOnClickListener(unshelveListener);
                break;
        }
        // Cancel is bound for both types.
        negativeButton.setOnClickListener(new CancelClickListener(this));
    }
}
