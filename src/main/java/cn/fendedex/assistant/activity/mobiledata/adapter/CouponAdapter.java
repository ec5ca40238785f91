/*
 * Lists coupons with their price, title and expiry time. A view holder stored in each row's tag
 * lets recycled rows skip findViewById. Tapping a row returns that coupon to the calling screen
 * through CouponClickListener.
 */
package cn.fendedex.assistant.activity.mobiledata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.mobiledata.DataCouponModel;
import cn.fendedex.assistant.util.StringUtils;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
    /**
     * Caches the three TextViews, which are found once per inflated row.
     */
    public class CouponViewHolder {
        TextView priceView;
        TextView timeView;
        TextView titleView;


        public CouponViewHolder(View view) {
            priceView = (TextView) view.findViewById(R.id.txt_price);
            titleView = (TextView) view.findViewById(R.id.txt_title);
            timeView = (TextView) view.findViewById(R.id.txt_time);
        }
    }


    Context context;
    private List<DataCouponModel> coupons;
    private LayoutInflater inflater;

    public CouponAdapter(Context context, List<DataCouponModel> list) {
        coupons = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int i) {
        // An index at or past the end yields null rather than an exception.
        if (coupons != null && coupons.size() > i)
            return coupons.get(i);
        else
            return null;

    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        CouponViewHolder holder = null;
        // A null view means no recycled row is available, so a new row is inflated and its holder
        // attached. Otherwise the holder comes back from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_mobiledata_coupon, null);
            holder = new CouponViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CouponViewHolder) view.getTag();
        }

        DataCouponModel coupon = coupons.get(index);
        // The price is formatted by StringUtils.formatPrice and prefixed with a full-width yuan
        // sign.
        holder.priceView.setText("￥" + StringUtils.formatPrice(coupon.getPrice()));
        // Types 1 and 2 each select their own background drawable; other types set none.
        switch (coupon.getType()) {
            case 1:
                holder.priceView.setBackgroundResource(R.drawable.data_coupon_daijinquan);
                break;

            case 2:
                holder.priceView.setBackgroundResource(R.drawable.data_coupon_manjian);
                break;
            default:
                break;
        }
        holder.titleView.setText(coupon.getTitle());
        holder.timeView.setText(context.getString(R.string.shixiaoshijian_m) + coupon.getEnd_time());
        // A new listener is made on each bind, so a recycled row reports the coupon it currently
        // shows.
        view.setOnClickListener(new CouponClickListener(this, coupon));
        return view;
    }
}
