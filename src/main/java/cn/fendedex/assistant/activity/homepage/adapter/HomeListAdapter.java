/*
 * Backs the home list with six row kinds: a banner carousel, a tab bar, a four-slot game grid, a
 * title, paired hot-product cards and a loading or error status row. getView chooses the kind from
 * the HomeItem type at each position and hands it to one bind method per kind. Each bind method
 * reuses convertView through a holder stored in its tag, so only the first bind inflates the
 * layout and looks up child views. The click, tab-check and banner-switch listeners are fields
 * that hold this adapter. The adapter also reacts to scroll state, pausing the banner while the
 * list moves and resuming it when the list rests near the top.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.http.vo.model.product.HotAccountProductModel;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.widget.ViewFlow;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomeListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    /**
     * These are the row type codes returned by getItemViewType. They must stay within 0 to 5
     * because getViewTypeCount reports 6 and the list keeps recycled views apart by type.
     */
    public static final int TYPE_BANNER = 0, TYPE_TAB = 1, TYPE_GAMES = 2,
            TYPE_TITLE = 3, TYPE_HOT_PRODUCT = 4, TYPE_STATUS = 5;
    /**
     * Radio button id given to the tab named HOT, so that tab gets a fixed id instead of the hash
     * of its name.
     */
    public static final int HOT_TAB_ID = 1111111;
    /**
     * Codes carried as the data of a TYPE_STATUS row and switched on in bindStatusView to choose
     * between spinner, retryable error and sold-out message.
     */
    public static final int STATE_LOADING = 123, STATE_SOLD_OUT = -1,
            STATE_NETWORK_ERROR = 0;
    // 最大可见项缓存
    private int maxVisiblePosition = 0;
    /**
     * Name of the tab to check when the tab row is first built; bindTabView compares each tab name
     * with it using equals.
     */
    String selectedTab = "";
    /**
     * Rows in display order. getCount and getItemViewType read it without a null check, so it must
     * be non-null whenever the list asks for rows.
     */
    private List<HomeItem> items;
    /**
     * Receives a copy of the tab row's data on the first bind of a tab view, and is cleared before
     * each refill.
     */
    List<String> tabNames = new ArrayList<String>();
    /**
     * Overwritten with the data of whichever games row was bound last.
     */
    private List<Game> games;
    /**
     * Overwritten with the data of whichever hot-product row was bound last.
     */
    private List<HotAccountProductModel.HotAccountProduct> hotProducts;
    public Bitmap defaultProductBitmap;
    /**
     * The trade-mode icons are decoded once in the constructor and shared by every product card,
     * so binding a row does not decode a resource.
     */
    public Bitmap baoBitmap;
    public Bitmap jiBitmap;
    Context context;
    /**
     * Set to the banner row's view when that view is first inflated.
     */
    View bannerView;
    // banner 自定义的viewPager
    private ViewFlow viewFlow;
    // banner 自定义的viewPager的minicator
    RadioGroup indicatorGroup;
    // 推荐图片
    List<BannerByTagModel> banners;
    TabSelectListener tabSelectListener;
    RefreshListener refreshListener;
    private LayoutInflater inflater;
    // 屏幕宽度
    int screenWidth;
    // banner是否有滚动
    private boolean autoPlay = true;

    /**
     * Used for the first and last visible positions in onScrollStateChanged, and given
     * HomeListTouchListener in the constructor.
     */
    private ListView listView;

    /**
     * Reads the screen width in pixels from the default display's metrics, which bindTabView uses
     * to size tab buttons. It then decodes the three icons once, builds the inflater and installs
     * the touch listener on the list view.
     */
    public HomeListAdapter(Context context, List<HomeItem> items,
                           ListView listView, TabSelectListener tabSelectListener,
                           RefreshListener refreshListener) {
        this.context = context;
        // 获取屏幕宽度
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        this.refreshListener = refreshListener;
        this.tabSelectListener = tabSelectListener;
        this.items = items;
        defaultProductBitmap = BitmapFactory.decodeResource(this.context
                .getResources(), R.drawable.default_product);
        baoBitmap = BitmapFactory.decodeResource(this.context.getResources(),
                R.drawable.bao_icon);
        jiBitmap = BitmapFactory.decodeResource(this.context.getResources(),
                R.drawable.ji_icon);

        inflater = LayoutInflater.from(this.context);
        this.listView = listView;
        this.listView.setOnTouchListener(new HomeListTouchListener(this));
    }

    @Override
    public int getCount() {
        // items is used without a null check, unlike in getItem.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row's data object, or null for a null or empty list or a position at or past
        // the end.
        if (items != null && items.size() > 0 && position < items.size()) {
            return items.get(position).getData();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The HomeItem's type must be one of the TYPE_ constants, or getView will match no case.
        return items.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Matches the six TYPE_ codes 0 to 5. Because the list recycles per type, the convertView
        // each bind method receives is either null or a view of that method's own layout.
        return 6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View itemView = null;
        // Any type outside the six cases leaves itemView null, and null is returned.
        switch (type) {
            case TYPE_BANNER:
                itemView = bindBannerView(position, convertView, parent);
                break;
            case TYPE_TAB:
                itemView = bindTabView(position, convertView, parent);
                break;
            case TYPE_GAMES:
                itemView = bindGamesView(position, convertView, parent);
                break;
            case TYPE_TITLE:
                itemView = bindRecommendTitleView(position, convertView, parent);
                break;
            case TYPE_HOT_PRODUCT:
                itemView = bindHotProductView(position, convertView, parent);
                break;
            case TYPE_STATUS:
                itemView = bindStatusView(position, convertView, parent);
                break;
        }

        return itemView;
    }

    /**
     * The row data must be an Integer state code; a null would throw when the cast unboxes it. The
     * loading and failed layouts swap visibility so only one shows, and a code other than the
     * three states leaves the recycled view as it was.
     */
    private View bindStatusView(int position, View convertView, ViewGroup parent) {
        StatusHolder statusHolder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_hot_account_homepage_layout, null);
            statusHolder = new StatusHolder(convertView);
            convertView.setTag(statusHolder);
        } else {
            statusHolder = (StatusHolder) convertView.getTag();
        }
        switch ((Integer) items.get(position).getData()) {
            case STATE_LOADING:
                statusHolder.loadingLayout.setVisibility(View.VISIBLE);
                statusHolder.failedLayout.setVisibility(View.GONE);

                // A fresh animation with a linear interpolator is started on each loading bind, so
                // the spinner turns at an even speed.
                Animation animation = AnimationUtils.loadAnimation(context,
                        R.anim.loading_anim);
                animation.setInterpolator(new LinearInterpolator());
                if (animation != null)
                    statusHolder.loadingImage.startAnimation(animation);
                break;
            case STATE_NETWORK_ERROR:
                statusHolder.loadingLayout.setVisibility(View.GONE);
                statusHolder.failedLayout.setVisibility(View.VISIBLE);
                statusHolder.statusText.setText(R.string.wangluohuanjincha);
                // Stops a spinner that may still be running from an earlier loading bind of this
                // recycled view.
                statusHolder.loadingImage.clearAnimation();
                // Only the network-error state makes the failure area tappable, through
                // retryListener.
                statusHolder.failedLayout.setOnClickListener(retryListener);
                break;
            case STATE_SOLD_OUT:
                statusHolder.loadingLayout.setVisibility(View.GONE);
                statusHolder.failedLayout.setVisibility(View.VISIBLE);
                statusHolder.statusText.setText(R.string.taichangxiao_maiwanle);
                statusHolder.loadingImage.clearAnimation();
                // Removes a retry listener left from an earlier network-error bind of this view,
                // so tapping the sold-out message does nothing.
                statusHolder.failedLayout.setOnClickListener(null);
                break;
        }
        return convertView;
    }


    /**
     * The row data is a list of hot products: the first fills the left card, the second the right
     * card, and any beyond two are ignored. An empty list leaves the recycled view exactly as it
     * was.
     */
    private View bindHotProductView(int position, View convertView,
                                    ViewGroup parent) {
        HotProductHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.layout_account_hot_product, null);
            holder = new HotProductHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HotProductHolder) convertView.getTag();
        }
        hotProducts = (List<HotAccountProductModel.HotAccountProduct>) items.get(position).getData();
        final int size = hotProducts.size();
        if (size > 0) {
            HotAccountProductModel.HotAccountProduct firstHotProduct = hotProducts.get(0);
            holder.leftContainer.setVisibility(View.VISIBLE);
            // The product and its image view are stored under two tag keys so productClickListener
            // can read them back from the clicked container.
            holder.leftContainer.setTag(R.id.tag_first, firstHotProduct);
            holder.leftContainer.setTag(R.id.tag_second, holder.leftImage);
            holder.leftContainer.setOnClickListener(productClickListener);
            // The thumbnail and count are set only when the product has images. For example, 3
            // images give the text 3 followed by the tu string.
            if (firstHotProduct.getImg() != null
                    && firstHotProduct.getImg().size() > 0) {

                holder.leftImage.setImageURI(Uri.parse(firstHotProduct
                        .getSmallImg()));

                holder.leftImageCount.setText(firstHotProduct.getImg().size()
                        + context.getString(R.string.tu));
            }

            holder.leftChannelIcon.setImageURI(Uri.parse(firstHotProduct
                    .getChannel_icon_url()));
            // Trade mode 1 shows jiBitmap and 120 shows baoBitmap; any other value keeps whatever
            // icon the recycled view already had.
            switch (firstHotProduct.getTrade_mode()) {
                case 1:
                    holder.leftTradeIcon.setImageBitmap(jiBitmap);
                    break;
                case 120:
                    holder.leftTradeIcon.setImageBitmap(baoBitmap);
            }
            holder.leftTitle.setText(firstHotProduct.getProduct_title());
            holder.leftPrice.setText("￥" + firstHotProduct.getProduct_price());
            holder.leftGameName.setText(firstHotProduct.getGame_name());
            holder.leftServerName.setText(firstHotProduct.getServer_name());

            if (size < 2) {
                // INVISIBLE rather than GONE keeps the right card's space in the layout when there
                // is only one product.
                holder.rightContainer.setVisibility(View.INVISIBLE);
            } else {

                holder.rightContainer.setVisibility(View.VISIBLE);
                HotAccountProductModel.HotAccountProduct secondHotProduct = hotProducts.get(1);
                holder.rightContainer.setVisibility(View.VISIBLE);
                holder.rightContainer.setTag(R.id.tag_first, secondHotProduct);
                holder.rightContainer.setTag(R.id.tag_second, holder.rightImage);
                holder.rightContainer.setOnClickListener(productClickListener);

                // Same image guard as the left card: without images, the thumbnail and count are
                // left unchanged.
                if (secondHotProduct.getImg() != null
                        && secondHotProduct.getImg().size() > 0) {
                    holder.rightImage.setImageURI(Uri
                            .parse(secondHotProduct.getSmallImg()));


                    holder.rightImageCount.setText(secondHotProduct.getImg()
                            .size() + context.getString(R.string.tu));

                }

                holder.rightChannelIcon.setImageURI(Uri
                        .parse(secondHotProduct.getChannel_icon_url()));
                // Same trade-mode mapping as the left card, with no change for other values.
                switch (secondHotProduct.getTrade_mode()) {
                    case 1:
                        holder.rightTradeIcon.setImageBitmap(jiBitmap);
                        break;
                    case 120:
                        holder.rightTradeIcon.setImageBitmap(baoBitmap);
                }
                holder.rightTitle.setText(secondHotProduct.getProduct_title());
                holder.rightPrice
                        .setText("￥" + secondHotProduct.getProduct_price());
                holder.rightGameName.setText(secondHotProduct.getGame_name());
                holder.rightServerName.setText(secondHotProduct.getServer_name());
            }
        }
        return convertView;
    }

    private View bindRecommendTitleView(int position, View convertView,
                                        ViewGroup parent) {
        // A static header with no data, inflated once and then reused unchanged.
        return convertView == null ? inflater.inflate(
                R.layout.layout_account_recommend_title, null) : convertView;
    }

    /**
     * Fills up to four slots from the games list. The slot just after the last game becomes a
     * see-more entry wired to moreGamesClickListener, and any later slots go INVISIBLE. With 2
     * games, slots one and two show games, slot three says see more and slot four is hidden. With
     * 0 games only slot one shows, as see more. With 4 or more games all four slots show games,
     * there is no see-more slot, and extra games are ignored.
     */
    private View bindGamesView(int position, View convertView, ViewGroup parent) {
        GamesHolder holder;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false keeps the layout root's own layout
            // params, which inflating with a null parent, as the other rows do, would drop.
            convertView = inflater.inflate(R.layout.layout_account_games_item,
                    parent, false);
            holder = new GamesHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GamesHolder) convertView.getTag();
        }
        games = (List<Game>) items.get(position).getData();
        final int size = games.size();
        if (size > 0) {
            Game firstHotGame = games.get(0);
            holder.firstLayout.setVisibility(View.VISIBLE);
            holder.firstIcon.setImageURI(Uri.parse(firstHotGame
                    .getGame_pic_url()));
            holder.firstName.setText(firstHotGame.getGame_name());
            // Each game slot carries its Game as the tag, which gameClickListener reads back on
            // click.
            holder.firstLayout.setTag(firstHotGame);
            holder.firstLayout.setOnClickListener(gameClickListener);
            if (size < 2) {
                holder.secondLayout.setVisibility(View.VISIBLE);
                holder.secondName.setText(R.string.see_more);
                holder.secondIcon.setImageResource(R.drawable.more_icon);
                holder.secondLayout.setOnClickListener(moreGamesClickListener);
                holder.thirdLayout.setVisibility(View.INVISIBLE);
                holder.fourthLayout.setVisibility(View.INVISIBLE);
            } else {
                Game secondHotGame = games.get(1);
                holder.secondLayout.setVisibility(View.VISIBLE);
                holder.secondIcon.setImageURI(Uri.parse(secondHotGame
                        .getGame_pic_url()));
                holder.secondName.setText(secondHotGame.getGame_name());
                holder.secondLayout.setTag(secondHotGame);
                holder.secondLayout.setOnClickListener(gameClickListener);
                if (size < 3) {

                    holder.thirdLayout.setVisibility(View.VISIBLE);
                    holder.thirdName.setText(R.string.see_more);
                    holder.thirdIcon.setImageResource(R.drawable.more_icon);
                    holder.thirdLayout.setOnClickListener(moreGamesClickListener);
                    holder.fourthLayout.setVisibility(View.INVISIBLE);
                } else {
                    Game thirdHotGame = games.get(2);
                    holder.thirdLayout.setVisibility(View.VISIBLE);
                    holder.thirdIcon.setImageURI(Uri.parse(thirdHotGame
                            .getGame_pic_url()));
                    holder.thirdName.setText(thirdHotGame.getGame_name());
                    holder.thirdLayout.setTag(thirdHotGame);
                    holder.thirdLayout.setOnClickListener(gameClickListener);
                    if (size < 4) {
                        holder.fourthLayout.setVisibility(View.VISIBLE);
                        holder.fourthName.setText(R.string.see_more);
                        holder.fourthIcon.setImageResource(R.drawable.more_icon);
                        holder.fourthLayout
                                .setOnClickListener(moreGamesClickListener);
                    } else {
                        Game forthHotGame = games.get(3);
                        holder.fourthLayout.setVisibility(View.VISIBLE);
                        holder.fourthIcon.setImageURI(Uri.parse(forthHotGame
                                .getGame_pic_url()));
                        holder.fourthName.setText(forthHotGame.getGame_name());
                        holder.fourthLayout.setTag(forthHotGame);
                        holder.fourthLayout.setOnClickListener(gameClickListener);
                    }
                }
            }
        } else {
            holder.firstLayout.setVisibility(View.VISIBLE);
            holder.firstName.setText(R.string.see_more);
            holder.firstIcon.setImageResource(R.drawable.more_icon);
            holder.firstLayout.setOnClickListener(moreGamesClickListener);
            holder.secondLayout.setVisibility(View.INVISIBLE);
            holder.thirdLayout.setVisibility(View.INVISIBLE);
            holder.fourthLayout.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Buttons are built only while the radio group has no children. Later binds of the same view
     * keep the existing tabs and their checked state, so new tab data is not read when the view is
     * reused.
     */
    private View bindTabView(int position, View convertView, ViewGroup parent) {
        TabHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fix_radiogroup, null);
            holder = new TabHolder(convertView);
            // The check listener is attached once, when the view is created, before any buttons
            // exist.
            holder.tabGroup.setOnCheckedChangeListener(tabCheckListener);
            convertView.setTag(holder);
        } else {
            holder = (TabHolder) convertView.getTag();
        }
        if (holder.tabGroup.getChildCount() <= 0) {
            if (tabNames.size() > 0) tabNames.clear();
            tabNames.addAll((List<String>) items.get(position).getData());
            // The base tab width is the pixel value of 45 dp.
            int width = AppHelper.dpToPx(45);
            for (String tab : tabNames) {
                RadioButton tabButton = (RadioButton) inflater.inflate(
                        R.layout.radiobutton, null);
                if (screenWidth > 0 && width > 0) {
                    // Spreads leftover screen width evenly across the tabs that fit. For example,
                    // with a 1080 px screen and 130 px tabs, 8 fit with 40 px left over, so each
                    // button gets 130 + 40 / 8 = 135 px.
                    int w = screenWidth / width;
                    int remain = screenWidth % width;
                    tabButton.setWidth(width + remain / w);
                }
                // The HOT tab gets a resource label and the fixed HOT_TAB_ID, and is inserted at
                // index 0 so it comes first wherever it sits in the list. Other tabs show their
                // own name, take its hashCode as id and keep list order.
                if (tab.equals("HOT")) {
                    tabButton.setText(R.string.hot);
                    tabButton.setId(HOT_TAB_ID);
                    holder.tabGroup.addView(tabButton, 0);
                } else {
                    tabButton.setText(tab);
                    tabButton.setId(tab.hashCode());
                    holder.tabGroup.addView(tabButton);
                }
                // The button is already in the group when it is checked, so the group reports the
                // check to tabCheckListener during binding.
                if (tab.equals(selectedTab)) {
                    tabButton.setChecked(true);
                }
            }
        }
        return convertView;
    }

    /**
     * Banner data is read and the carousel set up only when the view is first inflated; a reused
     * view keeps its adapter and auto flow as they were. The view, the banner list, the indicator
     * group and the ViewFlow are kept in fields for the scroll handling.
     */
    private View bindBannerView(int position, View convertView, ViewGroup parent) {
        BannerHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_banner, null);
            holder = new BannerHolder(convertView);
            convertView.setTag(holder);
            bannerView = convertView;
            banners = (List<BannerByTagModel>) items.get(position).getData();
            // A null or empty banner list leaves viewFlow unassigned, so setBannerScrolling then
            // does nothing.
            if (banners != null && banners.size() > 0) {
                indicatorGroup = holder.indicatorGroup;
                holder.viewFlow.setAdapter(new BannerPagerAdapter(context,
                        banners, "app_account"));
                holder.viewFlow.setItemCount(banners.size());
                holder.viewFlow.setOnSwitchListener(bannerPageListener);
                CommonUtils.setupRadioIndicators(holder.indicatorGroup,
                        banners.size(), context);
                // Auto flow runs only with at least two banners. The start selection is the banner
                // count times 1000, so 3 banners start at 3000, a multiple of the count, and the
                // flow interval is set to 6000.
                if (banners.size() > 1) {
                    holder.viewFlow.setSelection(banners.size() * 1000);
                    holder.viewFlow.setFlowInterval(6000L);
                    holder.viewFlow.startAutoFlow();
                }
                viewFlow = holder.viewFlow;
            }
        } else {
            holder = (BannerHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * These listener objects are created by field initializers, which run before the constructor
     * body. Each holds this adapter, and every row shares the same instances.
     */
    View.OnClickListener retryListener = new RetryClickListener(this);

    View.OnClickListener productClickListener = new HotProductClickListener(this);

    View.OnClickListener moreGamesClickListener = new MoreGamesClickListener(this);

    View.OnClickListener gameClickListener = new HotGameClickListener(this);

    /**
     * Starts GameInfoActivity from the adapter's context with the extras type, gameId and
     * gameName, taken from the given type and the game's id and name.
     */
    final void openGameInfo(Game game, int type) {
        Intent intent = new Intent(context, GameInfoActivity.class);
        Bundle extarts = new Bundle();
        extarts.putInt("type", type);
        extarts.putString("gameId", game.getGame_id());
        extarts.putString("gameName", game.getGame_name());
        intent.putExtras(extarts);
        context.startActivity(intent);
    }

    RadioGroup.OnCheckedChangeListener tabCheckListener = new TabCheckedChangeListener(this);

    ViewFlow.OnSwitchListener bannerPageListener = new BannerSwitchListener(this);

    /**
     * Starts or stops the carousel. The guard on viewFlow means nothing happens until
     * bindBannerView has stored a ViewFlow.
     */
    public void setBannerScrolling(boolean autoPlay) {
        if (!CommonUtils.isNullOrEmpty(viewFlow)) {
            if (autoPlay)
                viewFlow.startAutoFlow();
            else
                viewFlow.stopAutoFlow();
        }
    }

    /**
     * Only scroll-state changes are acted on; scroll position updates are ignored.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    /**
     * When the list comes to rest with row 0 or 1 first visible and more than one banner exists,
     * the carousel restarts. Any other state, such as touch scrolling or a fling, stops it. At
     * rest, the highest last-visible position seen is also kept in maxVisiblePosition, which only
     * grows.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // 刷新到第一页的时候如果轮播图暂停状态就重新开始
                if (banners != null && banners.size() > 1
                        && (listView.getFirstVisiblePosition() == 0 || listView
                        .getFirstVisiblePosition() == 1)) {
                    // 设置banner轮播
                    setBannerScrolling(true);
                }

                // A null listView counts as last visible position 0.
                int lastVisiblePosition = listView == null ? 0 : listView
                        .getLastVisiblePosition();
                if (lastVisiblePosition > this.maxVisiblePosition)
                    this.maxVisiblePosition = lastVisiblePosition;
                break;
            default:
                // 设置banner不轮播
                setBannerScrolling(false);
                break;
        }
    }

    public String getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(String selectedTab) {
        this.selectedTab = selectedTab;
    }

    public boolean getAutoPlay() {
        return autoPlay;
    }

    /**
     * Only stores the flag; it neither starts nor stops the carousel.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Implemented by the caller and passed to the constructor to receive a tab name.
     */
    public interface TabSelectListener {
        void onTabSelected(String tabName);
    }

    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * Holds the banner's ViewFlow and indicator radio group, looked up once from layout_banner.
     */
    public class BannerHolder {
        RadioGroup indicatorGroup;
        ViewFlow viewFlow;

        public BannerHolder(View convertView) {
            viewFlow = (ViewFlow) convertView.findViewById(R.id.viewflow);
            indicatorGroup = (RadioGroup) convertView
                    .findViewById(R.id.indicator);
        }
    }

    public class TabHolder {
        RadioGroup tabGroup;

        public TabHolder(View convertView) {
            tabGroup = (RadioGroup) convertView.findViewById(R.id.rg_tag);
        }
    }

    /**
     * The second to fourth icons are held as ImageView, since bindGamesView only calls setImageURI
     * and setImageResource on them.
     */
    public class GamesHolder {
        RelativeLayout firstLayout, secondLayout, thirdLayout, fourthLayout;
        SimpleDraweeView firstIcon;
        TextView firstName;
        ImageView secondIcon, thirdIcon, fourthIcon;
        TextView secondName, thirdName, fourthName;

        public GamesHolder(View convertView) {
            firstLayout = (RelativeLayout) convertView
                    .findViewById(R.id.layout_first_hot_game);
            firstIcon = (SimpleDraweeView) convertView
                    .findViewById(R.id.img_first_icon);
            firstName = (TextView) convertView
                    .findViewById(R.id.txt_first_name);
            secondLayout = (RelativeLayout) convertView
                    .findViewById(R.id.layout_second_hot_game);
            secondIcon = (SimpleDraweeView) convertView
                    .findViewById(R.id.img_second_icon);
            secondName = (TextView) convertView
                    .findViewById(R.id.txt_second_name);
            thirdLayout = (RelativeLayout) convertView
                    .findViewById(R.id.layout_third_hot_game);
            thirdIcon = (SimpleDraweeView) convertView
                    .findViewById(R.id.img_third_icon);
            thirdName = (TextView) convertView
                    .findViewById(R.id.txt_third_name);
            fourthLayout = (RelativeLayout) convertView
                    .findViewById(R.id.layout_forth_hot_game);
            fourthIcon = (SimpleDraweeView) convertView
                    .findViewById(R.id.img_forth_icon);
            fourthName = (TextView) convertView
                    .findViewById(R.id.txt_forth_name);
        }
    }

    /**
     * Views of the left and right product cards in layout_account_hot_product, mirrored field for
     * field.
     */
    public class HotProductHolder {
        // 左边的数据栏
        LinearLayout leftContainer;
        SimpleDraweeView leftImage;
        TextView leftImageCount;
        ImageView leftTradeIcon;
        SimpleDraweeView leftChannelIcon;
        TextView leftTitle;
        TextView leftPrice;
        TextView leftGameName;
        TextView leftServerName;
        // 右边的数据栏
        LinearLayout rightContainer;
        SimpleDraweeView rightImage;
        TextView rightImageCount;
        ImageView rightTradeIcon;
        SimpleDraweeView rightChannelIcon;
        TextView rightTitle;
        TextView rightPrice;
        TextView rightGameName;
        TextView rightServerName;

        public HotProductHolder(View holder) {
            leftContainer = (LinearLayout) holder
                    .findViewById(R.id.layout_left_hot_pro);
            leftImage = (SimpleDraweeView) holder
                    .findViewById(R.id.goods_thumb_view_left);
            leftImageCount = (TextView) holder
                    .findViewById(R.id.image_sum_view_left);
            leftTradeIcon = (ImageView) holder
                    .findViewById(R.id.img_lowerleft);
            leftChannelIcon = (SimpleDraweeView) holder
                    .findViewById(R.id.img_upperleft);
            leftTitle = (TextView) holder
                    .findViewById(R.id.goods_name_view_left);
            leftPrice = (TextView) holder.findViewById(R.id.price_view_left);
            leftGameName = (TextView) holder
                    .findViewById(R.id.txt_game_name_left);
            leftServerName = (TextView) holder
                    .findViewById(R.id.txt_game_area_left);

            rightContainer = (LinearLayout) holder
                    .findViewById(R.id.layout_right_hot_pro);
            rightImage = (SimpleDraweeView) holder
                    .findViewById(R.id.goods_thumb_view_right);
            rightImageCount = (TextView) holder
                    .findViewById(R.id.image_sum_view_right);
            rightTradeIcon = (ImageView) holder
                    .findViewById(R.id.img_lowerRight);
            rightChannelIcon = (SimpleDraweeView) holder
                    .findViewById(R.id.img_upperRight);
            rightTitle = (TextView) holder
                    .findViewById(R.id.goods_name_view_right);
            rightPrice = (TextView) holder.findViewById(R.id.price_view_right);
            rightGameName = (TextView) holder
                    .findViewById(R.id.txt_game_name_right);
            rightServerName = (TextView) holder
                    .findViewById(R.id.txt_game_area_right);

        }

    }

    /**
     * Holds the spinner area and failure area of a status row; bindStatusView shows one and hides
     * the other.
     */
    public class StatusHolder {
        LinearLayout failedLayout;
        RelativeLayout loadingLayout;
        ImageView loadingImage;
        TextView statusText;

        public StatusHolder(View convertView) {
            failedLayout = (LinearLayout) convertView
                    .findViewById(R.id.layout_load_faild);
            loadingLayout = (RelativeLayout) convertView
                    .findViewById(R.id.layout_loading);
            loadingImage = (ImageView) convertView
                    .findViewById(R.id.img_round);
            statusText = (TextView) convertView.findViewById(R.id.txt_des);
        }
    }

}
