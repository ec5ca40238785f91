/*
 * Binds a list of home items into two kinds of rows: account cards for games the user holds an
 * account in, and a single text row that opens the store screen. Each account card looks its game
 * up in GameCache and, only if found, shows recharge, gift, sell and launch or download buttons,
 * each decided from the game's counts, the model's flag, the installed-game list and the app
 * config. Every visible button carries its AccountGameModel as its view tag. The separate click
 * listener classes read that tag back and use the adapter's context to start the next screen.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.homepage.adapter.HomeItem;
import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.entity.game.GameInfo;
import cn.fendedex.assistant.http.vo.model.game.AccountGameModel;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.GameInfoUtil;
import cn.fendedex.assistant.util.SharedPrefs;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class AccountGameListAdapter extends BaseAdapter {
    /**
     * getView builds a row only for these two values of HomeItem.getType().
     */
    public static final int TYPE_MORE = 1;
    public static final int TYPE_ACCOUNT = 2;

    /**
     * Caches the card's child views so a recycled row skips the findViewById lookups;
     * getAccountView stores it as the row's tag.
     */
    public class AccountCardHolder {
        SimpleDraweeView cover;
        TextView titleView;
        TextView loginTimeView;
        Button sellButton;
        Button rechargeButton;
        Button giftButton;
        Button actionButton;
        LinearLayout handlerLayout;

        public AccountCardHolder(View rootView) {
            cover = (SimpleDraweeView) rootView.findViewById(R.id.imageView);
            titleView = (TextView) rootView.findViewById(R.id.tv_title);
            loginTimeView = (TextView) rootView.findViewById(R.id.tv_login_time);
            sellButton = (Button) rootView.findViewById(R.id.bt_sell);
            rechargeButton = (Button) rootView.findViewById(R.id.bt_recharage);
            giftButton = (Button) rootView.findViewById(R.id.bt_gift);
            actionButton = (Button) rootView.findViewById(R.id.bt_action);
            handlerLayout = (LinearLayout) rootView.findViewById(R.id.handler_layout);
        }
    }

    private LayoutInflater inflater;
    /**
     * Games found installed when the adapter was built; isGameInstalled searches only this list,
     * and nothing in the adapter reassigns it.
     */
    private List<GameInfo> installedGames;
    private List<HomeItem> homeItems;
    /**
     * Package-private so the click listeners can start activities; it holds the Activity passed to
     * the constructor, which LaunchClickListener relies on when it casts it back.
     */
    Context context;

    public AccountGameListAdapter(Activity activity, List<HomeItem> homeItems) {
        this.homeItems = homeItems;
        installedGames = GameInfoUtil.matchInstalledGames(activity);
        inflater = activity.getLayoutInflater();
        context = activity;
    }


    @Override
    public int getCount() {
        return homeItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the item's payload rather than the HomeItem; account rows cast it to
        // AccountGameModel.
        return homeItems.get(position).getData();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private int getItemType(int position) {
        return homeItems.get(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        switch (getItemType(position)) {
            case TYPE_ACCOUNT:
                view = getAccountView(position, convertView, parent);
                break;
            case TYPE_MORE:
                view = getMoreView(position, convertView, parent);
                break;
        }
        return view;
    }

    private View getAccountView(int position, View convertView, ViewGroup parent) {
        AccountCardHolder holder = null;
        // The instanceof test matters because the adapter declares no view types, so the list may
        // hand over a recycled more row, whose tag is a TextView; such a view is dropped and a new
        // card inflated.
        if (convertView != null && convertView.getTag() instanceof AccountCardHolder) {
            holder = (AccountCardHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.my_acount_game_list_item, parent, false);
            holder = new AccountCardHolder(convertView);
            convertView.setTag(holder);
        }
        AccountGameModel accountGameModel = (AccountGameModel) getItem(position);
        // Turns the id into a string key for the cache; a null result means the game is unknown
        // and the whole button area is hidden.
        Game game = GameCache.getGameById(accountGameModel.getGame_id() + "");
        Uri uri = Uri.parse(accountGameModel.getGame_pic());

        holder.cover.setImageURI(uri);
        holder.loginTimeView.setText(AppHelper.getContext().getString(R.string.zuijindenglu_m, accountGameModel.getLast_login_time()));
        holder.titleView.setText(AppHelper.getContext().getString(R.string.youxi_m, accountGameModel.getGame_name()));

        if (game != null) {
            holder.handlerLayout.setVisibility(View.VISIBLE);
            //判断是否可充值
            int sdcCount = game.getSd_product_count();
            int dcCount = game.getDc_product_count();
            int giftCount = game.getGift_count();//礼包商品数量
            // Recharge is offered when either product count is positive, e.g. an sd count of 0 and
            // a dc count of 3 gives true.
            boolean canRecharge = sdcCount > 0 || dcCount > 0;
            if (canRecharge) {
                // The separator line is looked up on every bind because the holder does not keep
                // it, and it follows the button's visibility.
                convertView.findViewById(R.id.recharge_line).setVisibility(View.VISIBLE);
                holder.rechargeButton.setVisibility(View.VISIBLE);
                holder.rechargeButton.setTag(accountGameModel);//注意：按钮的点击事件用tag传参数
                // The listener gets the current model through the tag set just above, so a
                // recycled button acts on the row it now shows.
                holder.rechargeButton.setOnClickListener(new RechargeClickListener(this));
            } else {
                convertView.findViewById(R.id.recharge_line).setVisibility(View.GONE);
                holder.rechargeButton.setVisibility(View.GONE);
            }

            //判断是否可以买礼包
            if (giftCount > 0) {
                convertView.findViewById(R.id.libao_line).setVisibility(View.VISIBLE);
                holder.giftButton.setVisibility(View.VISIBLE);
                holder.giftButton.setTag(accountGameModel);//注意：按钮的点击事件用tag传参数
                holder.giftButton.setOnClickListener(new GiftClickListener(this));
            } else {
                convertView.findViewById(R.id.libao_line).setVisibility(View.GONE);
                holder.giftButton.setVisibility(View.GONE);
            }

            //判断是否可以卖号
            if (accountGameModel.isSupport_account_publish()) {
                convertView.findViewById(R.id.sell_line).setVisibility(View.VISIBLE);
                holder.sellButton.setVisibility(View.VISIBLE);
                holder.sellButton.setTag(accountGameModel);//注意：按钮的点击事件用tag传参数
                holder.sellButton.setOnClickListener(new SellClickListener(this));

            } else {
                convertView.findViewById(R.id.sell_line).setVisibility(View.GONE);
                holder.sellButton.setVisibility(View.GONE);
            }

            //更新游戏按钮
            if (isGameInstalled(game.getGame_id())) {//判断该游戏是否已经安装
                holder.actionButton.setText(R.string.dengluyouxi);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setTag(accountGameModel);//注意：按钮的点击事件用tag传参数
                holder.actionButton.setOnClickListener(new LaunchClickListener(this));
            } else {
                // When the game is not installed and download_switch is zero or below, the button
                // is hidden and its listener cleared, so a recycled row keeps no listener from an
                // earlier bind.
                if (SharedPrefs.getAppConfig().download_switch > 0) {
                    holder.actionButton.setText(R.string.download_game);
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setTag(accountGameModel);//注意：按钮的点击事件用tag传参数
                    holder.actionButton.setOnClickListener(new DownloadClickListener2(this));
                } else {
                    holder.actionButton.setVisibility(View.GONE);
                    holder.actionButton.setOnClickListener(null);
                }
            }
        } else {
            holder.handlerLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    private View getMoreView(int position, View convertView, ViewGroup parent) {
        TextView view = null;
        // The more row tags itself with its own TextView, which is how a recycled view is
        // recognised; an account card's tag is an AccountCardHolder and fails this test.
        if (convertView != null && convertView.getTag() instanceof TextView) {
            view = (TextView) convertView.getTag();
        } else {
            view = new TextView(context);
            view.setPadding(AppHelper.dpToPx(10), AppHelper.dpToPx(10),
                    AppHelper.dpToPx(10), AppHelper.dpToPx(10));
            view.setBackgroundResource(R.drawable.layout_button_selector);
            view.setText(R.string.show_more_8868_game);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(16);
            view.setTag(view);
        }
        // The listener is set on every bind, whether the view is new or reused.
        view.setOnClickListener(new OpenStoreClickListener(this));
        return view;
    }

    /**
     * Linear scan comparing game ids with equals; returns false when the installed list is empty.
     */
    private Boolean isGameInstalled(String gameId) {
        Boolean hasGame = false;
        for (GameInfo info : installedGames) {
            if (info.getGameId().equals(gameId)) {
                hasGame = true;
                break;
            }
        }
        return hasGame;
    }
}
