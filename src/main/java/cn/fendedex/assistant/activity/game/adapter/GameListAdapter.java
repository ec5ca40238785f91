/*
 * Feeds a pinned-section list with four kinds of rows, chosen by each GameListItem's type: section
 * headers, which stay pinned, account rows, a more row, and plain game rows. Game rows colour the
 * characters of the current search keyword in the name and fill a summary line whose content
 * depends on listType, then show the first tag from the optional tags model. The keyword and tags
 * model are set from outside and take effect at the next bind. setItems swaps the list and
 * refreshes, while the more row forwards its tap to the MoreListener given to the constructor.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.game.GameListItem;
import cn.fendedex.assistant.http.vo.model.game.GameListTagsModel;
import cn.fendedex.assistant.widget.PinnedSectionListView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GameListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Called when a MY_ACCOUNT_ITEM_MORE "more" row is tapped.
     */
    public interface MoreListener {
        void onMoreClick();
    }

    public class IndexHolder{
        TextView indexView;
        public IndexHolder(View rootView){
            indexView = (TextView)rootView.findViewById(R.id.index_view);
        }
    }

    public class GameItemHolder {
        SimpleDraweeView avatar;
        TextView nameView;
        TextView summaryView;
        TextView tagView;

        public GameItemHolder(View rootView){
            avatar = (SimpleDraweeView)rootView.findViewById(R.id.avatar_view);
            nameView = (TextView)rootView.findViewById(R.id.name_view);
            summaryView = (TextView)rootView.findViewById(R.id.summary_view);
            tagView = (TextView)rootView.findViewById(R.id.txt_tag);
        }
    }

    public class AccountItemHolder {
        SimpleDraweeView icon;
        TextView gameName;
        TextView discount;
        TextView accountView;
        TextView serverView;
        TextView channelView;
        LinearLayout tagLayout;
        TextView miaochongTag;
        TextView redPkgTag;

        public AccountItemHolder(View rootView) {
            icon = (SimpleDraweeView) rootView.findViewById(R.id.img_game_icon);
            gameName = (TextView) rootView.findViewById(R.id.txt_game_name);
            discount = (TextView) rootView.findViewById(R.id.txt_discount);
            tagLayout = (LinearLayout) rootView.findViewById(R.id.layout_tag);
            miaochongTag = (TextView) rootView.findViewById(R.id.txt_tag_miaochong);
            redPkgTag = (TextView) rootView.findViewById(R.id.txt_tag_can_use_redpkg);
            accountView = (TextView) rootView.findViewById(R.id.txt_game_account);
            serverView = (TextView) rootView.findViewById(R.id.txt_server);
            channelView = (TextView) rootView.findViewById(R.id.txt_channel);
        }
    }
    private List<GameListItem> items;

    /**
     * Selects the game-row summary: 4 shows an account count, 0 and 1 a discount, 2 a channel
     * discount, and any other value hides it.
     */
    private int listType;
    private LayoutInflater inflater;
    Context context;
    MoreListener moreListener;
    /**
     * An empty string means no highlighting; getView compares it with equals, so it must not be
     * null.
     */
    private String searchKeyword = "";
    /**
     * May stay null; getView then hides every tag view.
     */
    private GameListTagsModel tagsModel;

    public GameListAdapter(Context context,int listType, List<GameListItem> items,MoreListener moreListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listType = listType;
        this.items = items;
        this.moreListener = moreListener;

    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    /**
     * 搜索关键字
     */
    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public void setTagsModel(GameListTagsModel tagsModel) {
        this.tagsModel = tagsModel;
    }

    /** 换成另一份列表（如搜索结果）并刷新 */
    public void setItems(List<GameListItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Matches the four branches of getView; the type values stored in items must lie from 0 to
        // 3 because the list uses them to choose a recycle pool.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the end is clamped to the last item, e.g. a count of 5 and position 7
        // reads item 4.
        if(position>=this.getCount()){
            position = this.getCount() -1;
        }
        return items.get(position).type;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only the index headers stay pinned.
        return viewType==GameListItem.SECTION;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameListItem item = items.get(position);
        View currentView = convertView;
        GameItemHolder gameHolder;
        IndexHolder indexHolder;
        // Each branch trusts the type of convertView's tag because the list only recycles a view
        // into a row of the same item view type.
        if(item.type == GameListItem.SECTION) {
            if(currentView==null){
                currentView = inflater.inflate(R.layout.game_list_item_index,null);
                indexHolder = new IndexHolder(currentView);
                currentView.setTag(indexHolder);
            }
            else {
                indexHolder = (IndexHolder)currentView.getTag();
            }
            indexHolder.indexView.setText(""+item.text);
            // The first header gets the accent colour and every later header the dark one.
            if(position==0){
                indexHolder.indexView.setTextColor(0xFFF14118);
            }
            else {
                indexHolder.indexView.setTextColor(0xFF323232);
            }
        }
        else if (item.type == GameListItem.MY_ACCOUNT_ITEM) {
            currentView = getAccountItemView(position, currentView, parent, item);
        }
        else if(item.type == GameListItem.MY_ACCOUNT_ITEM_MORE){
            if(currentView==null){
                // Inflated once with its click listener; a recycled more row keeps that listener
                // and needs no binding.
                currentView = inflater.inflate(R.layout.item_more,null);
                currentView.setOnClickListener(new MoreButtonListener(this));
            }
        }
        else {
            if(currentView==null){
                currentView = inflater.inflate(R.layout.game_list_item,null);
                currentView.setBackgroundColor(Color.WHITE);
                gameHolder = new GameItemHolder(currentView);
                currentView.setTag(gameHolder);
            }
            else {
                gameHolder = (GameItemHolder)currentView.getTag();
            }
            ColorStateList redColorStateList = ColorStateList.valueOf(0xFFFE641E);
            TextAppearanceSpan tas;
            String txt = item.text;
            // Each keyword character found in the name colours only its first occurrence, e.g.
            // keyword "ab" on name "cab" colours index 1 and index 2; characters absent from the
            // name are skipped.
            if(!searchKeyword.equals("")){
                int length = searchKeyword.length();
                SpannableStringBuilder ssb = new SpannableStringBuilder(txt);
                for (int i = 0;i< length;i++){
                    if(txt.contains(""+searchKeyword.charAt(i))){
                        tas = new TextAppearanceSpan(null, Typeface.NORMAL, 0, redColorStateList, null);
                        ssb.setSpan(tas, txt.indexOf(""+searchKeyword.charAt(i)), txt.indexOf(""+searchKeyword.charAt(i))+1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
                gameHolder.nameView.setText(ssb);
            }
            else {
                gameHolder.nameView.setText(""+item.text);
            }

            // The summary is gong, the count, ge and account joined; the red, larger span starts
            // at index 1 and ends where the zhang2 string first appears in it.
            if(listType==4){
                //游戏下面文字是：共0个账号
                String summary = context.getString(R.string.gong)+item.getAccountSum()+context.getString(R.string.ge)+context.getString(R.string.account);
                SpannableStringBuilder textSpanBuilder = new SpannableStringBuilder(summary);
                tas = new TextAppearanceSpan(null, 0, AppHelper.dpToPx(11), redColorStateList, null);
                textSpanBuilder.setSpan(tas, 1,summary.indexOf(context.getString(R.string.zhang2)), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                gameHolder.summaryView.setText(textSpanBuilder);
                gameHolder.summaryView.setVisibility(View.VISIBLE);
            }
            else if(listType==0||listType==1) {
                String disStr = item.getDiscount();
                float discount = 0.0f;
                try {
                    // A null or non-numeric discount throws and is swallowed, leaving 0, which
                    // hides the summary.
                    discount = Float.valueOf(disStr);
                }
                catch (Exception e) {}
                // Only values strictly between 0 and 10 are shown, e.g. "8.5" gives 8.5 followed
                // by the zhe_qi string, while "10" or "0" hides it; INVISIBLE keeps the row
                // height.
                if(discount>0&&discount<10) {
                    String summary = discount + context.getString(R.string.zhe_qi);
                    SpannableStringBuilder textSpanBuilder = new SpannableStringBuilder(summary);
                    tas = new TextAppearanceSpan(null, Typeface.NORMAL, AppHelper.dpToPx(11), redColorStateList, null);
                    // The span runs from the start to the first occurrence of the literal marker
                    // character, covering the number.
                    textSpanBuilder.setSpan(tas, 0, summary.indexOf("起"), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    gameHolder.summaryView.setText(textSpanBuilder);
                    gameHolder.summaryView.setVisibility(View.VISIBLE);
                } else {
                    gameHolder.summaryView.setVisibility(View.INVISIBLE);
                }

            }
            else if (listType==2){
                // Same 0 to 10 rule, but the number follows the channel name and the span covers
                // everything after it, e.g. a name of length 4 puts the span from index 4 to the
                // end.
                if(item.getUser_sdc_discount()>0&&item.getUser_sdc_discount()<10) {
                    String summary = item.getChannel_name() + item.getUser_sdc_discount() + context.getString(R.string.zhe_qi);
                    SpannableStringBuilder textSpanBuilder = new SpannableStringBuilder(summary);
                    tas = new TextAppearanceSpan(null, Typeface.NORMAL, AppHelper.dpToPx(11), redColorStateList, null);
                    textSpanBuilder.setSpan(tas, item.getChannel_name().length(), summary.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    gameHolder.summaryView.setVisibility(View.VISIBLE);
                    gameHolder.summaryView.setText(textSpanBuilder);
                } else {
                    gameHolder.summaryView.setVisibility(View.INVISIBLE);
                }
            } else {
                gameHolder.summaryView.setVisibility(View.INVISIBLE);
            }
            Uri uri = Uri.parse(item.getImageUrl());

            gameHolder.avatar.setImageURI(uri);
            // The image is still requested above, but the view is hidden when the item has no game
            // id.
            if (TextUtils.isEmpty(items.get(position).getGameId())) {
                gameHolder.avatar.setVisibility(View.INVISIBLE);//列表没gameid则不显示图片
            } else {
                gameHolder.avatar.setVisibility(View.VISIBLE);
            }
            // Shows only the first tag listed for this game id, and only when its type_name is
            // non-empty; every other case hides the tag view, which also clears text left from a
            // recycled row.
            if (tagsModel != null && tagsModel.getTags() != null && tagsModel.getTags().containsKey(item.getGameId())) {
                if (tagsModel.getTags().get(item.getGameId()) != null && tagsModel.getTags().get(item.getGameId()).size() > 0) {
                    GameListTagsModel.Tag tag = tagsModel.getTags().get(item.getGameId()).get(0);
                    if (tag.type_name != null && !tag.type_name.equals("")) {
                        gameHolder.tagView.setVisibility(View.VISIBLE);
                        gameHolder.tagView.setText(tag.type_name);
                    } else {
                        gameHolder.tagView.setVisibility(View.GONE);
                    }

                } else {
                    gameHolder.tagView.setVisibility(View.GONE);
                }
            } else {
                gameHolder.tagView.setVisibility(View.GONE);
            }
        }
        return currentView;
    }

    /**
     * Binds an account row (MY_ACCOUNT_ITEM), reusing the holder when convertView is recycled.
     */
    private View getAccountItemView(int position, View convertView, ViewGroup parent, GameListItem item) {
        AccountItemHolder holder;
        // No tag check here; like getView, it relies on the list recycling only views of the same
        // item view type.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gamelist_my_account, null);
            holder = new AccountItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AccountItemHolder) convertView.getTag();
        }
        // An empty or null url clears the icon.
        if (item.getImageUrl() != null && !item.getImageUrl().equals("")) {
            holder.icon.setImageURI(Uri.parse(item.getImageUrl()));
        } else {
            holder.icon.setImageURI((Uri) null);
        }
        holder.gameName.setText(item.getGameName());

        String disStr = item.getDiscount();
        float discount = 0.0f;
        try {
            discount = Float.valueOf(disStr);
        }
        catch (Exception e) {}
        if(discount>0&&discount<10) {
            holder.discount.setVisibility(View.VISIBLE);
            // Unlike the game row, the raw string is shown, so "8.50" stays "8.50" instead of
            // becoming 8.5.
            holder.discount.setText(disStr + context.getString(R.string.zhe));
        } else {
            holder.discount.setVisibility(View.GONE);
        }

        //tag
        if (item.isHas_second_charge_product() || item.isEnable_use_redenvelope()) {
            if (item.isHas_second_charge_product()) {
                holder.miaochongTag.setVisibility(View.VISIBLE);
            } else {
                holder.miaochongTag.setVisibility(View.GONE);
            }
            if (item.isEnable_use_redenvelope()) {
                holder.redPkgTag.setVisibility(View.VISIBLE);
            } else {
                holder.redPkgTag.setVisibility(View.GONE);
            }
            holder.tagLayout.setVisibility(View.VISIBLE);
        } else {
            holder.tagLayout.setVisibility(View.GONE);
        }

        if (item.getAccount() != null && !item.getAccount().equals("")) {
            holder.accountView.setVisibility(View.VISIBLE);
            // The placeholder is filled with replace rather than formatting, so every literal %s
            // in the string receives the account.
            holder.accountView.setText(context.getString(R.string.zhanghao_m_s).replace("%s", item.getAccount()));
        } else {
            holder.accountView.setVisibility(View.GONE);
        }
        if (item.getServer_name() != null && !item.getServer_name().equals("")) {
            holder.serverView.setVisibility(View.VISIBLE);
            holder.serverView.setText(context.getString(R.string.qufu_m_s).replace("%s", item.getServer_name()));
        } else {
            holder.serverView.setVisibility(View.GONE);
        }
        if (item.getChannel_name() != null && !item.getChannel_name().equals("")) {
            holder.channelView.setVisibility(View.VISIBLE);
            holder.channelView.setText(context.getString(R.string.kehuduan_m_s).replace("%s", item.getChannel_name()));
        } else {
            holder.channelView.setVisibility(View.GONE);
        }

        return convertView;
    }


}
