/*
 * Builds the rows of the game detail list from typed items, and each item's type picks one of six
 * row builders: header with download button, screenshot strip, tags and description, ad banner,
 * recommended games and a history link. Every builder reads the item's data as a game detail
 * model. The banner builder stores its indicator group and flow in adapter fields, so
 * BannerPageListener can update the indicator and onActivityDestroy can stop auto-scrolling. The
 * pager given to setViewPager is handed to a banner flow only when that row is first built, so it
 * has to be set before then to take effect.
 */
package cn.fendedex.assistant.activity.product.detail;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.homepage.adapter.BannerPagerAdapter;
import cn.fendedex.assistant.activity.homepage.adapter.HomeItem;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.http.vo.model.product.GetGameDetailModel;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.widget.TabFlowLayout;
import cn.fendedex.assistant.widget.TextViewUpDown;
import cn.fendedex.assistant.widget.ViewFlow;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class DetailAdapter extends BaseAdapter implements GameInfoActivity.DestroyListener {

    /**
     * Type codes returned by each item's getType; they have to stay within 0..5 because
     * getViewTypeCount reports 6 and the list recycles views per type.
     */
    public static final int TYPE_DETAIL_DOWN = 0;
    public static final int TYPE_IMG = 1;
    public static final int TYPE_DESC = 2;
    public static final int TYPE_BANNER = 3;
    public static final int TYPE_LIKES = 4;
    public static final int TYPE_HISTORY = 5;
    private LayoutInflater inflater;
    private List<HomeItem> items;
    Context context;
    private ListView listView;
    /**
     * Created once and then kept, so only the first screenshot strip built gets this decoration.
     */
    private DividerItemDecoration divider = null;
    /**
     * Set by getBannerView and read by BannerPageListener; it refers to the most recently built
     * banner row.
     */
    RadioGroup bannerIndicator;
    private ViewPager viewPager;
    /**
     * One listener serves every rank tag view; it reads the clicked rank from the view's tag.
     */
    View.OnClickListener clickListener = new RankClickListener(this);
    String pageName;
    /**
     * Kept so onActivityDestroy can stop the banner's auto-scroll.
     */
    private ViewFlow viewFlow;

    public DetailAdapter(Context context, List<HomeItem> items, String pageName) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.pageName = pageName;
        listView = listView;
    }

	public int getCount() {
		return this.items.size();
	}

	/**
	 * Returns the item's data object, or null when the list is null or empty, or when the position
	 * is at or past its end.
	 */
	public Object getItem(int position) {
		return (this.items != null && this.items.size() > 0 && position < items.size()) ? this.items.get(position).getData() : null;
	}

	public long getItemId(int position) {
		return position;
	}

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return 6;
    }

    /**
     * Dispatches on the row type; a type outside the six constants matches no case and returns
     * null.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        switch (getItemViewType(position)) {
            case TYPE_DETAIL_DOWN:
                view = getDownloadView(position, convertView, parent);
                break;
            case TYPE_IMG:
                view = getImageView(position, convertView, parent);
                break;
            case TYPE_DESC:
                view = getDescView(position, convertView, parent);
                break;
            case TYPE_BANNER:
                view = getBannerView(position, convertView, parent);
                break;
            case TYPE_LIKES:
                view = getLikesView(position, convertView, parent);
                break;
            case TYPE_HISTORY:
                view = getHistoryView(position, convertView, parent);
                break;
        }
        return view;
    }

    /**
     * The row is shown with a click handler only when the history URL is non-empty, and is hidden
     * otherwise; this runs on every call, recycled or not.
     */
    private View getHistoryView(int position, View convertView, ViewGroup parent) {
        RelativeLayout historyLayout;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pro_detail_history, null);
            historyLayout = (RelativeLayout) convertView.findViewById(R.id.layout_history);
            convertView.setTag(historyLayout);
        } else {
            historyLayout = (RelativeLayout) convertView.getTag();
        }
        GetGameDetailModel data = (GetGameDetailModel) items.get(position).getData();
        if (data.getHistory_game_url() != null && !data.getHistory_game_url().equals("")) {
            historyLayout.setVisibility(View.VISIBLE);
            historyLayout.setOnClickListener(new HistoryClickListener(this, data));
        } else {
            historyLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The strip is configured only when a new view is inflated; a recycled view keeps the adapter
     * and data it was first bound with.
     */
    private View getLikesView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pro_detail_likes, null);
            RecyclerView view = (RecyclerView) convertView.findViewById(R.id.recyclerview);
            convertView.setTag(view);
            GetGameDetailModel data = (GetGameDetailModel) items.get(position).getData();
            LinearLayoutManager layout = new LinearLayoutManager(context);
            layout.setOrientation(LinearLayoutManager.HORIZONTAL);
            view.setLayoutManager(layout);
            view.setAdapter(new RecyclerViewLikesAdapter(context, data.getGuess_user_like()));
        }
        return convertView;
    }

    /**
     * Set up once per inflated view; a recycled banner view is returned as is, with its flow still
     * running.
     */
    private View getBannerView(int position, View convertView, ViewGroup parent) {
        BannerHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pro_detial_banner, null);
            holder = new BannerHolder(convertView);
            ViewGroup.LayoutParams params = holder.bannerFlow.getLayoutParams();
            int screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            // Height is 0.3888889 of the screen width, so a screen 1080 pixels wide gives a banner
            // 420 pixels tall.
            params.height = (int) (screenWidth * 0.3888889F);
            holder.bannerFlow.setLayoutParams(params);
            convertView.setTag(holder);
            GetGameDetailModel data = (GetGameDetailModel) items.get(position).getData();
            // Overwrites the adapter fields, so when several banner rows are built, only the
            // latest one gets indicator updates and is stopped on destroy.
            bannerIndicator = holder.indicatorGroup;
            viewFlow = holder.bannerFlow;
            holder.bannerFlow.setAdapter(new BannerPagerAdapter(context, data.getAd(), "game_detail"));
            holder.bannerFlow.setItemCount(data.getAd().size());
            holder.bannerFlow.setParentViewPager(viewPager);
            holder.bannerFlow.setOnSwitchListener(new BannerPageListener(this, data));
            // One indicator per ad.
            CommonUtils.setupRadioIndicators(holder.indicatorGroup, data.getAd().size(), context);
            // With one ad or none, the flow neither jumps ahead nor auto-scrolls.
            if (data.getAd().size() > 1) {
                // start far from the first item so the banner can loop in both directions
                holder.bannerFlow.setSelection(data.getAd().size() * 1000);
                // Once started, auto-scroll runs until onActivityDestroy stops it.
                holder.bannerFlow.setFlowInterval(6000L);
                holder.bannerFlow.startAutoFlow();
            }
        }
        return convertView;
    }

    /**
     * Stores the pager that is passed to banner flows; it reaches only flows built after this
     * call.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Unlike the image, likes and banner rows, this row rebinds its data on every call, so
     * recycled views show the current item.
     */
    private View getDescView(int position, View convertView, ViewGroup parent) {
        DescHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pro_detail_desc, null);
            holder = new DescHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DescHolder) convertView.getTag();
        }

        GetGameDetailModel data = (GetGameDetailModel) items.get(position).getData();
        if (data.getRanks() != null && data.getRanks().size() > 0) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            // Clears the previous binding's tags first; without this, a recycled row would pile up
            // duplicate tags.
            holder.tagLayout.removeAllViews();
            for (GetGameDetailModel.Rank rank : data.getRanks()) {
                TextView tagView = (TextView) inflater.inflate(R.layout.youxibiaoqian_textview, null);
                tagView.setText(rank.getTitle());
                // The rank is stored in the tag so the shared RankClickListener can read it on
                // click.
                tagView.setTag(rank);
                tagView.setOnClickListener(clickListener);
                holder.tagLayout.addView(tagView);
            }
        } else {
            holder.tagLayout.setVisibility(View.GONE);
        }
        // Each text part is hidden when its value is null or empty.
        if (data.getBottom_txt() != null && !data.getBottom_txt().equals("")) {
            holder.tagline.setText(data.getBottom_txt());
            holder.tagline.setVisibility(View.VISIBLE);
        } else {
            holder.tagline.setVisibility(View.GONE);
        }
        if (data.getDescribe() != null && !data.getDescribe().equals("")) {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setDescription(data.getDescribe(), TextView.BufferType.NORMAL);
        } else {
            holder.descView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Like the likes row, this strip is configured only for newly inflated views.
     */
    private View getImageView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pro_detail_img, null);
            RecyclerView view = (RecyclerView) convertView.findViewById(R.id.recyclerview);

            convertView.setTag(view);
            GetGameDetailModel data = (GetGameDetailModel) items.get(position).getData();
            LinearLayoutManager layout = new LinearLayoutManager(context);
            layout.setOrientation(LinearLayoutManager.HORIZONTAL);
            view.setLayoutManager(layout);
            // The field stays set after the first strip, so later strips get no divider.
            if (divider == null) {
                // A 10dp horizontal gap in opaque light gray (ARGB 0xffeeeeee).
                divider = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL, AppHelper.dpToPx(10), 0xffeeeeee);
                view.addItemDecoration(divider);
            }
            view.setAdapter(new RecyclerViewImgAdapter(context, data.getImage_list()));
        }
        return convertView;
    }

    /**
     * 详情里的下载按钮
     *
     * @param convertView
     */
    private View getDownloadView(int position, View convertView, ViewGroup parent) {
        DownloadHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_detail_down, null);
            holder = new DownloadHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DownloadHolder) convertView.getTag();
        }
        // Header fields are rebound on every call; the icon is set only when the picture URL is
        // non-empty.
        GetGameDetailModel data = (GetGameDetailModel) items.get(position).getData();
        if (data.getGame_pic() != null && !data.getGame_pic().equals("")) {
            holder.icon.setImageURI(Uri.parse(data.getGame_pic()));
        }

        holder.nameView.setText(data.getGame_name());
        holder.typeView.setText(data.getMiddle_txt());
        holder.sizeView.setText(data.getFile_size());
        // The download area shows only when a download URL exists and the app config's
        // download_switch is above zero; for example, a switch of 0 hides it even when a URL is
        // present.
        if (data.getDownload_url() != null && !data.getDownload_url().equals("") && SharedPrefs.getAppConfig().download_switch > 0) {
            holder.downloadLayout.setVisibility(View.VISIBLE);
            holder.downloadButton.setOnClickListener(new DownloadClickListener(this, data));
        } else {
            holder.downloadLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onActivityDestroy() {
        if (viewFlow != null) {
            viewFlow.stopAutoFlow();
        }
    }

    /**
     * Caches the header row's views in the row's tag, so recycled rows skip findViewById.
     */
    class DownloadHolder {
        SimpleDraweeView icon;
        TextView nameView;
        TextView typeView;
        Button downloadButton;
        TextView sizeView;
        LinearLayout downloadLayout;

        public DownloadHolder(View convertView) {
            icon = (SimpleDraweeView) convertView.findViewById(R.id.img_game_icon);
            nameView = (TextView) convertView.findViewById(R.id.txt_game_name);
            typeView = (TextView) convertView.findViewById(R.id.txt_game_type);
            downloadButton = (Button) convertView.findViewById(R.id.btn_down);
            sizeView = (TextView) convertView.findViewById(R.id.txt_size);
            downloadLayout = (LinearLayout) convertView.findViewById(R.id.layout_down);
        }
    }

    /**
     * Caches the tag layout, tagline and expandable description of the description row.
     */
    class DescHolder {
        TextView tagline;
        TextViewUpDown descView;
        TabFlowLayout tagLayout;

        public DescHolder(View convertView) {
            tagLayout = (TabFlowLayout) convertView.findViewById(R.id.hot_tab_layout);
            tagline = (TextView) convertView.findViewById(R.id.txt_yijuhua);
            descView = (TextViewUpDown) convertView.findViewById(R.id.txtupdown_desc);
        }
    }

    /**
     * Caches the banner flow and its indicator group for the banner row.
     */
    class BannerHolder {
        ViewFlow bannerFlow;
        RadioGroup indicatorGroup;

        public BannerHolder(View convertView) {
            bannerFlow = (ViewFlow) convertView.findViewById(R.id.viewflow);
            indicatorGroup = (RadioGroup) convertView.findViewById(R.id.indicator);
        }
    }
}
