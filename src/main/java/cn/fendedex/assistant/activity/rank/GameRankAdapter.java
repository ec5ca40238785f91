/*
 * Builds the rows for one rank list. Row 0 is a single card holding the first three games, and
 * every later row shows one game, starting with the fourth. getCount folds the top three into that
 * one row, and getView picks the layout from the view type. Each game gets a download button when
 * it has a download URL and the app config's download switch is on; otherwise it gets a qukankan
 * button. Click listeners call back into downloadGame or toGameInfo. The list passed in is the
 * fragment's own list: GameRankDataCallback refills it and calls notifyDataSetChanged.
 */
package cn.fendedex.assistant.activity.rank;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.http.base.connection.NetworkUtils;
import cn.fendedex.assistant.http.vo.model.rank.RankGame;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.download.DownloadHelper;

import java.util.List;

public class GameRankAdapter extends BaseAdapter {

    private final static int TYPE_TOP = 0;
    private final static int TYPE_LIST = 1;
    private LayoutInflater inflater;
    List<RankGame> rankGames;
    boolean downloadEnabled;
    String title;
    Context context;

    public GameRankAdapter(Context context, String title, List<RankGame> rankGames) {
        this.context = context;
        this.rankGames = rankGames;
        this.title = title;
        inflater = LayoutInflater.from(context);
        // Read once at construction. A later config change only takes effect in a new adapter.
        downloadEnabled = SharedPrefs.getAppConfig().download_switch > 0;
    }

    @Override
    public int getCount() {
        // Example: 0 games gives 0 rows, 1 to 3 games give 1 row (the card), and 5 games give
        // 5-2=3 rows: the card plus ranks 4 and 5.
        if (rankGames == null || rankGames.size() == 0) {
            return 0;
        } else if (rankGames.size() > 0 && rankGames.size() <= 3) {
            return 1;
        } else {
            return rankGames.size() - 2;
        }
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object; each click listener holds its RankGame directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values from getItemViewType, so that recycling only hands back a view of
        // the matching layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the top-three card; every other position is a single-game row.
        if (position == 0) {
            return TYPE_TOP;
        } else {
            return TYPE_LIST;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_TOP:
                convertView = createTopView(position, convertView, parent);
                break;
            case TYPE_LIST:
            default:
                convertView = createListView(position, convertView, parent);
                break;
        }
        return convertView;
    }

    private View createTopView(int position, View convertView, ViewGroup parent) {
        TripleRankRowHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_rank_top3_game_list, parent, false);
            holder = new TripleRankRowHolder(convertView);
            holder.titleView.setText(title);
            // Each of the three slots checks both list size and a null entry. A missing slot is
            // made INVISIBLE, which keeps its space; with 2 games, slot 3 is blank.
            if (rankGames.size() > 0 && rankGames.get(0) != null) {
                RankGame rankGame = rankGames.get(0);
                if (rankGame.game_pic != null) {
                    holder.row1Icon.setImageURI(Uri.parse(rankGame.game_pic));
                }
                holder.row1Name.setText(rankGame.game_name);

                // Shown only when non-empty. INVISIBLE instead of GONE keeps the three slots
                // aligned.
                if (rankGame.user_desc != null && !rankGame.user_desc.equals("")) {
                    holder.row1Like.setText(rankGame.user_desc);
                    holder.row1Like.setVisibility(View.VISIBLE);
                } else {
                    holder.row1Like.setVisibility(View.INVISIBLE);
                }

                // Download needs a non-empty download_url and the download switch. Otherwise the
                // qukankan string is shown and a tap opens the detail page.
                if (StringUtils.isNotEmpty(rankGame.download_url) && downloadEnabled) {
                    holder.row1Download.setText(context.getString(R.string.download));
                    holder.row1Download.setOnClickListener(new Top1DownloadClick(this, rankGame));
                } else {
                    holder.row1Download.setText(context.getString(R.string.qukankan));
                    holder.row1Download.setOnClickListener(new Top1DetailClick(this, rankGame));
                }
                // Tapping the icon always opens the detail page, whatever the button does.
                holder.row1Icon.setOnClickListener(new Top1PicClick(this, rankGame));
            } else {
                holder.row1Layout.setVisibility(View.INVISIBLE);
            }
            // Same rules as the first slot, applied to index 1.
            if (rankGames.size() > 1 && rankGames.get(1) != null) {
                RankGame rankGame = rankGames.get(1);
                if (rankGame.game_pic != null) {
                    holder.row2Icon.setImageURI(Uri.parse(rankGame.game_pic));
                }
                holder.row2Name.setText(rankGame.game_name);
                if (rankGame.user_desc != null && !rankGame.user_desc.equals("")) {
                    holder.row2Like.setText(rankGame.user_desc);
                    holder.row2Like.setVisibility(View.VISIBLE);
                } else {
                    holder.row2Like.setVisibility(View.INVISIBLE);
                }

                if (StringUtils.isNotEmpty(rankGame.download_url) && downloadEnabled) {
                    holder.row2Download.setText(context.getString(R.string.download));
                    holder.row2Download.setOnClickListener(new Top2DownloadClick(this, rankGame));
                } else {
                    holder.row2Download.setText(context.getString(R.string.qukankan));
                    holder.row2Download.setOnClickListener(new Top2DetailClick(this, rankGame));
                }

                holder.row2Icon.setOnClickListener(new Top2PicClick(this, rankGame));
            } else {
                holder.row2Layout.setVisibility(View.INVISIBLE);
            }
            // Same rules again for index 2, the last game in the card.
            if (rankGames.size() > 2 && rankGames.get(2) != null) {
                RankGame rankGame = rankGames.get(2);
                if (rankGame.game_pic != null) {
                    holder.row3Icon.setImageURI(Uri.parse(rankGame.game_pic));
                }
                holder.row3Name.setText(rankGame.game_name);
                if (rankGame.user_desc != null && !rankGame.user_desc.equals("")) {
                    holder.row3Like.setText(rankGame.user_desc);
                    holder.row3Like.setVisibility(View.VISIBLE);
                } else {
                    holder.row3Like.setVisibility(View.INVISIBLE);
                }
                if (StringUtils.isNotEmpty(rankGame.download_url) && downloadEnabled) {
                    holder.row3Download.setText(context.getString(R.string.download));
                    holder.row3Download.setOnClickListener(new Top3DownloadClick(this, rankGame));
                } else {
                    holder.row3Download.setText(context.getString(R.string.qukankan));
                    holder.row3Download.setOnClickListener(new Top3DetailClick(this, rankGame));
                }
                holder.row3Icon.setOnClickListener(new Top3PicClick(this, rankGame));
            } else {
                holder.row3Layout.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Recycles rows through a SingleRankRowHolder stored as the view tag. Every field is therefore
     * rebound below, so a recycled row shows nothing from its previous game.
     */
    private View createListView(int position, View convertView, ViewGroup parent) {

        SingleRankRowHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_rank_game_list, parent, false);
            holder = new SingleRankRowHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SingleRankRowHolder) convertView.getTag();
        }

        // Position 0 covers indices 0 to 2, so position p maps to index p+2. Position 1 reads
        // index 3, which is shown as rank 4 (p+3).
        RankGame game = rankGames.get(position + 2);
        //排名
        holder.sortNum.setText(String.valueOf(position + 3));
        //游戏名称
        holder.name.setText(game.game_name);
        //游戏icon
        if (game.game_pic != null) {
            holder.icon.setImageURI(Uri.parse(game.game_pic));
        } else {
            // A null URI clears an icon left over from a recycled row.
            holder.icon.setImageURI((Uri) null);
        }
        //游戏类型
        holder.type.setText(game.middle_txt);
        //详情描述
        holder.description.setText(game.bottom_txt);
        //标签
        holder.firstTag.setVisibility(View.GONE);
        holder.secondTag.setVisibility(View.GONE);
        holder.thirdTag.setVisibility(View.GONE);
        // All three tags were hidden just above, so a recycled row drops its old tags. Only the
        // first three entries are used, null or empty ones stay hidden, and the loop breaks after
        // the third.
        if (game.tags != null && game.tags.size() > 0) {
            int tagIndex = 0;
            for (String tag : game.tags) {
                if (tagIndex == 0) {
                    if (tag != null && !tag.equals("")) {
                        holder.firstTag.setVisibility(View.VISIBLE);
                        holder.firstTag.setText(tag);
                    } else {
                        holder.firstTag.setVisibility(View.GONE);
                    }

                } else if (tagIndex == 1) {
                    if (tag != null && !tag.equals("")) {
                        holder.secondTag.setVisibility(View.VISIBLE);
                        holder.secondTag.setText(tag);
                    } else {
                        holder.secondTag.setVisibility(View.GONE);
                    }
                } else if (tagIndex == 2) {
                    if (tag != null && !tag.equals("")) {
                        holder.thirdTag.setVisibility(View.VISIBLE);
                        holder.thirdTag.setText(tag);
                    } else {
                        holder.thirdTag.setVisibility(View.GONE);
                    }
                    break;
                }
                tagIndex++;
            }
        }
        //描述
        if (game.user_desc != null && !game.user_desc.equals("")) {
            holder.likeCount.setText(game.user_desc);
            holder.likeCount.setVisibility(View.VISIBLE);
        } else {
            holder.likeCount.setVisibility(View.GONE);
        }

        // 列表点击进入游戏详情
        holder.rootView.setOnClickListener(new ListItemClick(this, game));

        // Shown only strictly between 0 and 10: for example 8.5 gives the chongzhi string, the
        // value as formatted by StringUtils.formatNumber, then the zhe_qi string. A value of 0 or
        // 10 hides the label.
        if (game.rech_highest_discount > 0 && game.rech_highest_discount < 10) {
            holder.discount.setText(context.getString(R.string.chongzhi) + StringUtils.formatNumber(game.rech_highest_discount) + context.getString(R.string.zhe_qi));
            holder.discount.setVisibility(View.VISIBLE);
        } else {
            holder.discount.setVisibility(View.GONE);
        }

        // Same button rule as the top card: download only with a URL and the switch on.
        if (StringUtils.isNotEmpty(game.download_url) && downloadEnabled) {
            holder.downloadButton.setText(context.getString(R.string.download));
            holder.downloadButton.setOnClickListener(new ListDownloadClick(this, game));
        } else {
            holder.downloadButton.setText(context.getString(R.string.qukankan));
            holder.downloadButton.setOnClickListener(new ListDetailClick(this, game));
        }

        return convertView;
    }

    /**
     * On Wi-Fi the download task is added at once; otherwise DownloadHelper's Wi-Fi dialog takes
     * over. download_url must be non-null here, which the isNotEmpty check before every download
     * listener ensures.
     */
    final void downloadGame(RankGame rankGame) {
        if (NetworkUtils.isWifiConnected(context)) {
            DownloadHelper.addDownloadTaskWithName(rankGame.game_id,
                    rankGame.game_name, rankGame.game_pic,
                    rankGame.download_url.trim(), context);
        } else {
            DownloadHelper.showWifiDownloadDialogWithPath(context, rankGame.game_id,
                    rankGame.game_name, rankGame.game_pic,
                    rankGame.download_url.trim());
        }
    }

    /**
     * Passes the id, name and image URL to GameInfoActivity. ListItemClick opens the same page but
     * without the image extra.
     */
    final void toGameInfo(RankGame rankGame) {
        Intent intent = new Intent(context, GameInfoActivity.class);
        intent.putExtra("gameId", rankGame.game_id);
        intent.putExtra("gameName", rankGame.game_name);
        intent.putExtra("game_image_url", rankGame.game_pic);
        context.startActivity(intent);
    }

}
