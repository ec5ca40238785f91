/*
 * Binds a list of RankGame entries into item_rank_game_list rows, caching each row's views in a
 * SingleRankRowHolder stored as the view's tag. Each bound row gets a GameInfoClickListener on its
 * root view, and its button gets either a DownloadClickListener or a GameDetailClickListener.
 * Those listeners read the package-private context field. The list is kept by reference, so
 * changes made to it appear after notifyDataSetChanged.
 */
package cn.fendedex.assistant.activity.rank;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.rank.RankGame;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

import java.util.List;

public class RankGameAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    Context context;
    List<RankGame> games;
    /**
     * Read once in the constructor, so a later config change does not reach an adapter that
     * already exists.
     */
    boolean downloadEnabled;

    public RankGameAdapter(Context context, List<RankGame> games) {
        this.context = context;
        this.games = games;
        this.inflater = LayoutInflater.from(context);
        // Any download_switch above zero enables download buttons; zero or a negative value gives
        // every row the fallback label and detail action.
        downloadEnabled = SharedPrefs.getAppConfig().download_switch > 0;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return games == null ? 0 : games.size();
    }

    @Override
    public Object getItem(int arg0) {
        // getItem and getItemId return fixed placeholders; getView reads rows straight from the
        // games list.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SingleRankRowHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_rank_game_list, parent,
                    false);
            holder = new SingleRankRowHolder(convertView);
            // These views are hidden only when a row is first inflated, and getView never shows
            // them again, so recycled rows keep them hidden.
            holder.sortNum.setVisibility(View.GONE);
            holder.firstTag.setVisibility(View.GONE);
            holder.secondTag.setVisibility(View.GONE);
            holder.thirdTag.setVisibility(View.GONE);
            holder.likeCount.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (SingleRankRowHolder) convertView.getTag();
        }
        RankGame rg = games.get(position);
        holder.name.setText(rg.game_name);
        // A null game_pic clears the image the row already shows.
        if (rg.game_pic != null)
            holder.icon.setImageURI(Uri.parse(rg.game_pic));
        else
            holder.icon.setImageURI((Uri) null);
        holder.type.setText(rg.middle_txt);
        holder.description.setText(rg.bottom_txt);
        // A fresh listener is made on every bind, so a recycled row always opens the game now at
        // this position.
        holder.rootView.setOnClickListener(new GameInfoClickListener(this, rg));
        // Only discounts strictly between 0 and 10 are shown; for example, 8.5 becomes the
        // chongzhi string, StringUtils.formatNumber(8.5) and the zhe_qi string joined together,
        // while 0 or 10 hides the label.
        if (rg.rech_highest_discount > 0.0
                && rg.rech_highest_discount < 10.0) {
            holder.discount
                    .setText(context.getString(R.string.chongzhi)
                            + StringUtils.formatNumber(rg.rech_highest_discount)
                            + context.getString(R.string.zhe_qi));
            holder.discount.setVisibility(View.VISIBLE);
        } else {
            holder.discount.setVisibility(View.GONE);
        }
        // Both branches set the text and the listener, so a recycled button never keeps the
        // previous game's action.
        if (StringUtils.isNotEmpty(rg.download_url) && downloadEnabled) {
            holder.downloadButton.setText(context.getString(R.string.download));
            holder.downloadButton.setOnClickListener(new DownloadClickListener(
                    this, rg));
        } else {
            holder.downloadButton.setText(context.getString(R.string.qukankan));
            holder.downloadButton
                    .setOnClickListener(new GameDetailClickListener(this, rg));
        }
        return convertView;
    }
}
