/*
 * Shows one product per list row and turns the row's buttons and labels on or off from the
 * product's data. getView reuses a recycled row or inflates a new one, then fills in the image,
 * title, price, subtitle, stock and id. It then applies three steps in order, each able to
 * override the one before: a switch on product_status, a switch on the adapter's mode, and a final
 * check on product_type_id. Row clicks go to listener objects that receive this adapter and the
 * row position. Refresh and shelf requests reach the owner through the ActionListener set with
 * setActionListener.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel;
import cn.fendedex.assistant.util.LoadingDialog;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.ViewFinder;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class GoodsListAdapter extends BaseAdapter {
    /**
     * The mode is the tab index the owning fragment passes in, from 0 to 4. It only decides
     * whether the status label is shown, in the second switch of getView.
     */
    private static final int MODE_ALL = 0;
    private static final int MODE_STAGED = 1;
    private static final int MODE_DELETED = 2;
    private static final int MODE_REVIEW = 3;
    private static final int MODE_SOLD = 4;

    Activity activity;
    Fragment fragment;
    /**
     * When the caller supplies a list, this field holds that same list object, so appendProducts
     * and clearProducts change the caller's list too. The field is never null after the
     * constructor or setProducts.
     */
    List<MyProductInfoModel> products;
    ClipboardManager clipboardManager;
    private LoadingDialog localLoadingDialog;
    LoadingDialog loadingDialog;
    ActionListener actionListener;
    private int mode;

    /**
     * Callbacks to the owner. onRefreshRequested is reached through notifyRefresh.
     * onShelfRequested carries the product id and whether authentication must come first.
     */
    public interface ActionListener {
        public void onRefreshRequested();

        public void onShelfRequested(boolean needAuth, String productId);
    }

    public GoodsListAdapter(Activity activity, Fragment fragment,
                            List<MyProductInfoModel> products, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
        this.fragment = fragment;
        // A null list becomes an empty one so that getView, appendProducts and clearProducts never
        // work on null.
        this.products = products == null ? new ArrayList<MyProductInfoModel>()
                : products;
        localLoadingDialog = new LoadingDialog(activity);

        clipboardManager = (ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public int getCount() {
        return this.products == null ? 0 : this.products.size();
    }

    @Override
    public Object getItem(int position) {
        return this.products == null ? null : this.products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when setProducts or appendProducts reshapes
        // the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row is reused when the list supplies one. Otherwise the row is inflated with
        // no parent, so layout_* attributes on the XML root are not applied. Because rows are
        // reused, the code below resets most views on every call so that values from the
        // previously shown product do not linger.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(
                    R.layout.activity_produce_goods_manager_item, null);
        }

        RelativeLayout goodsItemLayout = ViewFinder.findViewCached(convertView,
                R.id.goods_item_layout);

        TextView titleText = ViewFinder.findViewCached(convertView, R.id.title);
        TextView priceText = ViewFinder.findViewCached(convertView,
                R.id.price_data);
        TextView statusText = ViewFinder.findViewCached(convertView,
                R.id.text_goods_status);
        TextView failureLogText = ViewFinder.findViewCached(convertView,
                R.id.text_verify_failure_log);
        TextView subText = ViewFinder.findViewCached(convertView,
                R.id.sub_text);
        TextView stockText = ViewFinder.findViewCached(convertView,
                R.id.stock_text);
        TextView goodIdText = ViewFinder.findViewCached(convertView,
                R.id.good_id);
        View line = ViewFinder.findViewCached(convertView,
                R.id.line);

        SimpleDraweeView imageView = ViewFinder.findViewCached(convertView,
                R.id.imageView);

        Button upShelf = ViewFinder.findViewCached(
                convertView, R.id.up_shelf);
        Button downShelf = ViewFinder.findViewCached(
                convertView, R.id.down_shelf);
        Button shareBtn = ViewFinder.findViewCached(
                convertView, R.id.share_button);

        Button editBtn = ViewFinder.findViewCached(
                convertView, R.id.edit_goods_btn);

        LinearLayout upShelfLayout = ViewFinder.findViewCached(
                convertView, R.id.rl_up_shelf);
        Button copyGoodIdBtn = ViewFinder.findViewCached(
                convertView, R.id.copy_good_id_button);


        // The first entry of image_list is shown. A missing or empty array sets a null URI, which
        // clears any image left on a recycled row.
        if (products.get(position).image_list != null && products.get(position).image_list.length > 0)
            imageView.setImageURI(Uri.parse(products.get(position).image_list[0]));
        else
            imageView.setImageURI((Uri) null);

        // New listeners are created on each bind so that each one carries the row's current
        // position, not the position the recycled view had before.
        goodsItemLayout.setOnClickListener(new ProductEditClickListener(this, position));
        copyGoodIdBtn.setOnClickListener(new CopyTextClickListener(this, goodIdText));

        // Joins three fields with slashes, e.g. game "A", subtype "B", server "C" gives "A/B/C".
        // By Java string concatenation, a null field shows as "null".
        subText.setText(this.products.get(position).game_name + "/" + this.products.get(position).product_subtype_name + "/" + this.products.get(position).server_name);

        // The stock label appears only for type "1" with a non-empty stock, e.g. stock "5" shows
        // "库存(5)". Type "3", an empty stock and every other type hide it.
        if ("3".equals(this.products.get(position).product_type_id)) {
            stockText.setVisibility(View.GONE);
        } else if ("1".equals(this.products.get(position).product_type_id)) {
            if (!TextUtils.isEmpty(this.products.get(position).stock)) {

                stockText.setText("库存(" + this.products.get(position).stock + ")");
                stockText.setVisibility(View.VISIBLE);
            } else {
                stockText.setVisibility(View.GONE);
            }
        } else {
            stockText.setVisibility(View.GONE);
        }

        goodIdText.setText(this.products.get(position).product_id);
        editBtn.setOnClickListener(new ProductEditForResultListener(this, position));

        // need_auth only changes the label here. The click listener receives the position, not
        // this flag.
        if (this.products.get(position).need_auth) {
            upShelf.setText("实名并上架");
        } else {
            upShelf.setText("上架");
        }
        upShelf.setOnClickListener(new ProductAuthClickListener(this, position));
        shareBtn.setOnClickListener(new ProductShareClickListener(this, position));
        downShelf.setOnClickListener(new ProductShelveClickListener(this, position));

        titleText.setText(this.products.get(position).product_title);
        priceText.setText(StringUtils.formatPrice(this.products.get(position).product_price));

        // The label is reset on every bind because statuses 3 and 4 relabel this button below.
        // Without the reset, a recycled row would keep that other label for products in other
        // statuses.
        downShelf.setText("下架");

        // Sets the divider line, the action row, the status text, the failure log and the four
        // buttons for each known status. A status not listed here falls to default and changes
        // nothing, leaving whatever the recycled row last showed.
        switch (products.get(position).product_status) {
            case 1:
                line.setVisibility(View.VISIBLE);
                upShelfLayout.setVisibility(View.VISIBLE);
                statusText.setText("暂存中");
                failureLogText.setVisibility(View.GONE);
                downShelf.setVisibility(View.GONE);
                upShelf.setVisibility(View.VISIBLE);
                editBtn.setVisibility(View.VISIBLE);
                shareBtn.setVisibility(View.GONE);
                break;
            case -1:
                line.setVisibility(View.GONE);
                upShelfLayout.setVisibility(View.GONE);
                statusText.setText("删除");
                failureLogText.setVisibility(View.GONE);
                downShelf.setVisibility(View.GONE);
                upShelf.setVisibility(View.GONE);
                editBtn.setVisibility(View.GONE);
                shareBtn.setVisibility(View.GONE);
                break;
            // The failure reason is shown, after a prefix string, only when verify_failure_log is
            // non-empty. Otherwise it is hidden.
            case 5:
                line.setVisibility(View.VISIBLE);
                upShelfLayout.setVisibility(View.VISIBLE);
                statusText.setText(R.string.shenhebutongguo);
                downShelf.setVisibility(View.GONE);
                upShelf.setVisibility(View.VISIBLE);
                editBtn.setVisibility(View.VISIBLE);
                shareBtn.setVisibility(View.GONE);
                if (TextUtils.isEmpty(products.get(position).verify_failure_log)) {
                    failureLogText.setVisibility(View.GONE);
                } else {
                    failureLogText.setText(AppHelper.getContext()
                            .getString(R.string.shibaiyuanyin_m)
                            + products.get(position).verify_failure_log);
                    failureLogText.setVisibility(View.VISIBLE);
                }
                break;
            case 13:
                line.setVisibility(View.GONE);
                upShelfLayout.setVisibility(View.GONE);
                statusText.setText("下架失败");
                failureLogText.setVisibility(View.GONE);
                downShelf.setVisibility(View.VISIBLE);
                upShelf.setVisibility(View.GONE);
                editBtn.setVisibility(View.GONE);
                shareBtn.setVisibility(View.GONE);
                break;
            case 9:
                line.setVisibility(View.GONE);
                upShelfLayout.setVisibility(View.GONE);
                statusText.setText("已售完");
                failureLogText.setVisibility(View.GONE);
                downShelf.setVisibility(View.GONE);
                upShelf.setVisibility(View.GONE);
                editBtn.setVisibility(View.GONE);
                shareBtn.setVisibility(View.GONE);
                break;
            // Statuses 7 and 15 share one layout and differ only in the status text. For types
            // "1", "2" and "3", the action row is hidden when stock is exactly "0". For example,
            // type "2" with stock "0" hides it, while an empty stock leaves it visible.
            case 7:
            case 15:
                line.setVisibility(View.VISIBLE);
                upShelfLayout.setVisibility(View.VISIBLE);
                if (this.products.get(position).product_status == 7) {
                    statusText.setText("在售中");
                } else if (this.products.get(position).product_status == 15) {
                    statusText.setText("买家已付款");
                }
                downShelf.setVisibility(View.VISIBLE);
                upShelf.setVisibility(View.GONE);
                editBtn.setVisibility(View.GONE);
                failureLogText.setVisibility(View.GONE);
                shareBtn.setVisibility(View.GONE);

                if (("3".equals(products.get(position).product_type_id) || "1".equals(products.get(position).product_type_id) || "2".equals(products.get(position).product_type_id))
                        && "0".equals(products.get(position).stock)) {
                    upShelfLayout.setVisibility(View.GONE);
                }
                break;
            // Unlike status 5, this case always shows the log. The text is built from two fixed
            // string resources and no product field.
            case 8:
                line.setVisibility(View.VISIBLE);
                upShelfLayout.setVisibility(View.VISIBLE);
                statusText.setText(R.string.yonghuxiajia);
                failureLogText.setVisibility(View.VISIBLE);
                downShelf.setVisibility(View.GONE);
                upShelf.setVisibility(View.VISIBLE);
                editBtn.setVisibility(View.VISIBLE);
                shareBtn.setVisibility(View.GONE);
                failureLogText.setText(AppHelper.getContext()
                        .getString(R.string.xiajiayuanyin_m)
                        + AppHelper.getContext().getString(
                        R.string.yonghushoudongxiajia));
                break;
            // Statuses 10 and 12 take their log text from unshelve_log through showUnshelveLog.
            // Status 12 keeps the action row and line visible even though all four buttons are
            // gone.
            case 10:
                line.setVisibility(View.GONE);
                upShelfLayout.setVisibility(View.GONE);
                statusText.setText("游戏下架");
                failureLogText.setVisibility(View.GONE);
                downShelf.setVisibility(View.GONE);
                upShelf.setVisibility(View.GONE);
                editBtn.setVisibility(View.GONE);
                shareBtn.setVisibility(View.GONE);
                showUnshelveLog(products.get(position), failureLogText);
                break;
            case 11:
                line.setVisibility(View.VISIBLE);
                upShelfLayout.setVisibility(View.VISIBLE);
                statusText.setText("过期下架");
                failureLogText.setVisibility(View.GONE);
                downShelf.setVisibility(View.GONE);
                upShelf.setVisibility(View.VISIBLE);
                editBtn.setVisibility(View.VISIBLE);
                shareBtn.setVisibility(View.GONE);
                break;
            case 12:
                line.setVisibility(View.VISIBLE);
                upShelfLayout.setVisibility(View.VISIBLE);
                upShelfLayout.setVisibility(View.VISIBLE);
                statusText.setText("管理员下架");
                failureLogText.setVisibility(View.GONE);
                downShelf.setVisibility(View.GONE);
                upShelf.setVisibility(View.GONE);
                editBtn.setVisibility(View.GONE);
                shareBtn.setVisibility(View.GONE);
                showUnshelveLog(products.get(position), failureLogText);
                break;
            // Statuses 3 and 4 show the down-shelf button with a different label. The reset before
            // the switch restores the default label for other statuses.
            case 3:
                line.setVisibility(View.VISIBLE);
                upShelfLayout.setVisibility(View.VISIBLE);
                statusText.setText("待审核");
                failureLogText.setVisibility(View.GONE);
                downShelf.setVisibility(View.VISIBLE);
                downShelf.setText("撤回");
                upShelf.setVisibility(View.GONE);
                editBtn.setVisibility(View.GONE);
                shareBtn.setVisibility(View.GONE);
                break;
            case 4:
                line.setVisibility(View.VISIBLE);
                upShelfLayout.setVisibility(View.VISIBLE);
                statusText.setText("审核中");
                failureLogText.setVisibility(View.GONE);
                downShelf.setVisibility(View.VISIBLE);
                downShelf.setText("撤回");
                upShelf.setVisibility(View.GONE);
                editBtn.setVisibility(View.GONE);
                shareBtn.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // This switch runs after the status switch and overrides only the status text's
        // visibility. In MODE_ALL only status 7 (hidden) and status 15 (shown) are touched, so
        // other statuses keep their previous visibility. A mode outside 0 to 4 changes nothing.
        switch (mode) {
            case MODE_ALL:
                if (products.get(position).product_status == 7) {
                    statusText.setVisibility(View.GONE);
                } else if (products.get(position).product_status == 15)
                    statusText.setVisibility(View.VISIBLE);
                break;
            case MODE_STAGED:
                statusText.setVisibility(View.GONE);
                break;
            case MODE_DELETED:
                statusText.setVisibility(View.VISIBLE);
                break;
            case MODE_REVIEW:
                statusText.setVisibility(View.VISIBLE);
                break;
            case MODE_SOLD:
                statusText.setVisibility(View.VISIBLE);
                break;
        }
        // This runs last, so any type other than "1", "2" or "3" hides the action row whatever the
        // status chose. For example, status 1 with type "4" shows no action row.
        if (!"3".equals(products.get(position).product_type_id) && !"1".equals(products.get(position).product_type_id) && !"2".equals(products.get(position).product_type_id)) {
            upShelfLayout.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Shows the prefix string plus unshelve_log, or hides the text view when the log is null or
     * empty.
     */
    private void showUnshelveLog(MyProductInfoModel product,
                                 TextView failureLogText) {
        String log = product.unshelve_log;
        if (TextUtils.isEmpty(log)) {
            failureLogText.setVisibility(View.GONE);
        } else {
            failureLogText
                    .setText(AppHelper.getContext().getString(
                            R.string.xiajiayuanyin_m)
                            + log);
            failureLogText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the list reference (null becomes an empty list) and redraws. Later appends go to
     * this new list.
     */
    public void setProducts(List<MyProductInfoModel> products) {
        this.products = products == null ? new ArrayList<MyProductInfoModel>()
                : products;
        this.notifyDataSetChanged();
    }

    /**
     * Adds to the current list and redraws. A null argument throws NullPointerException from
     * addAll.
     */
    public void appendProducts(List<MyProductInfoModel> products) {
        this.products.addAll(products);
        this.notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying the list view. Rows change only on the next
     * notifyDataSetChanged.
     */
    public void clearProducts() {
        this.products.clear();
    }

    /**
     * The position argument is ignored. Without a listener, the call does nothing.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    void notifyRefresh(int position) {
        if (this.actionListener != null) {
            this.actionListener.onRefreshRequested();
        }
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
