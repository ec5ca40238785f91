/*
 * Lists the products a user has put up for sale, one row per game, with its icon, name and a
 * summary line. The summary starts with an optional status prefix. Comma-separated counts of
 * accounts, game currency and equipment follow, and the final separator is trimmed off.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.MyProductSellInfoModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ProductSellAdapter extends BaseAdapter {
    Context context;
    private List<MyProductSellInfoModel.SellInfo> sellInfos;

    private LayoutInflater inflater;


    @Override
    public Object getItem(int i) {
        return getSellInfo(i);
    }



    public ProductSellAdapter(Context context, List<MyProductSellInfoModel.SellInfo> sellInfos) {
        this.context = context;
        this.sellInfos = sellInfos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return sellInfos.size();
    }

    public MyProductSellInfoModel.SellInfo getSellInfo(int i) {
        return sellInfos.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so each row starts
        // from the layout's defaults.
        View view = inflater.inflate(R.layout.games_grid_item_published, null);
        MyProductSellInfoModel.SellInfo sellInfo = getSellInfo(position);
        SimpleDraweeView logoView = (SimpleDraweeView) view
                .findViewById(R.id.game_logo_view);
        TextView gameNameView = (TextView) view
                .findViewById(R.id.game_name_view);
        TextView gameSoldView = (TextView) view
                .findViewById(R.id.game_detail_view);
        // A null icon becomes an empty URI string rather than a null passed to Uri.parse.
        logoView.setImageURI(Uri.parse(sellInfo.game_icon == null ? "" : sellInfo.game_icon));
        gameNameView.setText(sellInfo.game_name);

        String gameSold = "";
        // Only status 4 and 7 add a prefix; any other status leaves the summary to the counts
        // alone.
        switch (sellInfo.status) {
            case 4:  //审核中
                gameSold = context.getString(R.string.shenhezhong) + "：";
                break;
            case 7:  //出售中
                gameSold = context.getString(R.string.chushouzhong) + "：";
                break;
            default:
                break;
        }

        // Each positive count adds a segment ending in a full-width comma, and zero or negative
        // counts add nothing.
        if (sellInfo.account_num > 0) {
            gameSold += sellInfo.account_num + context.getString(R.string.ge) + context.getString(R.string.account) + "，";
        }
        if (sellInfo.coin_num > 0) {
            gameSold += sellInfo.coin_num + context.getString(R.string.kuan) + context.getString(R.string.youxibi) + "，";
        }
        if (sellInfo.equip_num > 0) {
            gameSold += sellInfo.equip_num + context.getString(R.string.kuan) + context.getString(R.string.zhuangbei) + "，";
        }

        // Drops the last character. That is the trailing comma, or the colon after the status
        // prefix when no count is positive. For status 7 with 2 accounts and 3 equipment items,
        // the result is the selling prefix, a colon, then the two segments joined by one comma. An
        // empty string stays empty.
        gameSold = gameSold.length() > 0 ? gameSold.substring(0, gameSold.length() - 1) : gameSold;
        gameSoldView.setText(gameSold);

        return view;
    }
}
