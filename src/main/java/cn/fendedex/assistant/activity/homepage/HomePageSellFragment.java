/*
 * Runs the sell tab of the home page: a grid of the signed-in user's items on sale, a search box,
 * and a grid of games that can be published, with a row of letter tags that stays pinned while the
 * page scrolls. onCreateView calls initViews, which wires every view and listener and then starts
 * loadData. onVisible requests the supported-game list while it is empty, and the user's sell list
 * at most once a minute. Replies from both HTTP helpers arrive through the HttpCallback methods,
 * keyed by the code in what: requestCode feeds showSellInfos, and GameApi.SUPPORT_PUBLISH_GAMES
 * stores supportGameModel and rebuilds the tags.
 */
package cn.fendedex.assistant.activity.homepage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import bolts.Task;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.game.SearchSellGameActivity;
import cn.fendedex.assistant.activity.homepage.adapter.ProductSellAdapter;
import cn.fendedex.assistant.activity.publish.SelectPublishGameActivity;
import cn.fendedex.assistant.entity.game.SupportPublishGame;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.api.GameApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.game.SupportPublishGameModel;
import cn.fendedex.assistant.http.vo.model.product.MyProductSellInfoModel;
import cn.fendedex.assistant.http.vo.param.product.MyProductSellInfoParam;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.ViewFinder;
import cn.fendedex.assistant.widget.FixRadioGroup;
import cn.fendedex.assistant.widget.NoScrollGridView;
import cn.fendedex.assistant.widget.ObservableScrollView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HomePageSellFragment extends BaseFragment implements View.OnClickListener, HttpCallback, ObservableScrollView.OnScrollListener {
    /**
     * Built over sellInfos. That list is refilled in place and then announced with
     * notifyDataSetChanged, and is never swapped for a new one.
     */
    private ProductSellAdapter publishedGameAdapter;
    private NoScrollGridView publishedGameGrid;
    private EditText searchKeywordEdit;
    private LinearLayout publishedGameLayout;
    private NoScrollGridView gameGrid;
    private ImageView backButton;

    private FendedexHttpService requestHelper;
    /**
     * Created once in initViews and never reassigned, so the adapter given it there stays in step.
     * It is cleared when no user is signed in.
     */
    List<MyProductSellInfoModel.SellInfo> sellInfos;

    /**
     * Letters for the tag row, refilled from supportGameModel.getOk_alphabet() on each
     * buildTagGroup call.
     */
    private List<String> alphabet = new ArrayList<String>();
    private LayoutInflater inflater;
    private FixRadioGroup tagGroup;
    ObservableScrollView scrollView;
    LinearLayout stickyLayout;
    /**
     * Shared with gameAdapter. onVisible treats an empty list as a reason to request the supported
     * games again.
     */
    List<SupportPublishGame> gameList;
    GameGridAdapter gameAdapter;
    View placeholder;

    /**
     * Must stay a compile-time constant because it is used as a case label in onSuccess.
     */
    private final int requestCode = 1000;
    /**
     * Stays null until the SUPPORT_PUBLISH_GAMES reply arrives. The search screen is handed
     * whatever value it holds at click time.
     */
    SupportPublishGameModel supportGameModel = null;
    Activity activity;
    GameApi taskHelper;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as the Context for adapters, dialogs and system services, because initViews runs
        // from onCreateView, which comes after onAttach.
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage_sell, null);

        initViews(view);
        return view;
    }

    protected void initViews(View v) {
        // Both helpers receive this fragment as their callback, so their replies return to
        // onSuccess, onError and onRequestFinished, told apart by request code.
        requestHelper = new FendedexHttpService(this);
        taskHelper = new GameApi(this);

        v.findViewById(R.id.image_ask).setOnClickListener(new SellFragmentShareClickListener(this));
        v.findViewById(R.id.image_kefu).setOnClickListener(new SellFragmentShareAltClickListener(this));

        publishedGameLayout = (LinearLayout) v.findViewById(R.id.published_game_layout);

        sellInfos = new LinkedList<MyProductSellInfoModel.SellInfo>();
        publishedGameGrid = (NoScrollGridView) v.findViewById(R.id.published_game_gridview);
        publishedGameAdapter = new ProductSellAdapter(activity, sellInfos);
        publishedGameGrid.setAdapter(publishedGameAdapter);
        publishedGameGrid.setOnItemClickListener(new SellItemClickListener(this));

        searchKeywordEdit = (EditText) v.findViewById(R.id.search_keyword_edit);
        searchKeywordEdit.setOnClickListener(this);

        backButton = (ImageView) v.findViewById(R.id.activity_back_btn);
        // The back button appears only when the host is SelectPublishGameActivity. Anywhere else
        // it is hidden, made unclickable and has its listener removed.
        if (activity instanceof SelectPublishGameActivity) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setClickable(true);
            backButton.setOnClickListener(new FinishClickListener(this));
        } else {
            backButton.setVisibility(View.GONE);
            backButton.setClickable(false);
            backButton.setOnClickListener(null);
        }

        scrollView = (ObservableScrollView) v.findViewById(R.id.scroll_view);
        scrollView.setOnScrollListener(this);
        stickyLayout = (LinearLayout) v.findViewById(R.id.sticky);
        placeholder = v.findViewById(R.id.placeholder);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollPositionListener(this));

        // 下面是游戏搜索分类布局
        inflater = LayoutInflater.from(activity);
        tagGroup = (FixRadioGroup) v.findViewById(R.id.rg_tag);
        // checkedChangeListener is set by a field initializer, which runs during construction, so
        // it is already non-null here even though it is declared lower in the class.
        tagGroup.setOnCheckedChangeListener(checkedChangeListener);

        gameList = new ArrayList<SupportPublishGame>();
        gameGrid = (NoScrollGridView) v.findViewById(R.id.game_gridview);
        gameAdapter = new GameGridAdapter(activity, gameList);
        gameGrid.setAdapter(gameAdapter);
        gameGrid.setOnItemClickListener(new PublishGameClickListener(this));

        // Called last, once every view, list and adapter above exists.
        loadData();
    }

    /**
     * Shows the loading indicator and runs LoadPublishInfoRunnable on Bolts' background executor
     * with a completion source. RefreshContinuation is chained on the UI thread executor, so it
     * runs on the main thread once that source's task finishes.
     */
    public void loadData() {
        showLoading();
        final Task.TaskCompletionSource t = Task.create();
        Task.BACKGROUND_EXECUTOR.execute(new LoadPublishInfoRunnable(this, t));
        t.getTask().continueWith(new RefreshContinuation(this), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 选择发卖内容类型对话框
     */
    void showPublishTypeDialog(final SupportPublishGame game) {
        Dialog dialog = new Dialog(activity, R.style.MyAlertDialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.dialog_select_publish_type, null);

        dialog.setCancelable(true);
        dialog.setContentView(contentView);
        dialog.show();

        Window window = dialog.getWindow();
        ImageButton cancelButton = (ImageButton) window.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new DismissDialogListener(this, dialog));

        // Each option keeps its click listener even when the game does not support it. The support
        // flag goes to the listener, and the option is only dimmed to 10% opacity.
        boolean supportAccount = game.isSupport_account_publish();
        ImageView accountOptionView = (ImageView) window.findViewById(R.id.account_option_view);
        accountOptionView.setOnClickListener(new PublishAccountClickListener(this, supportAccount, game));
        if (!supportAccount) {
            accountOptionView.setAlpha(0.1F);
        }

        boolean supportCoin = game.isSupport_coin_publish();
        ImageView coinOptionView = (ImageView) window.findViewById(R.id.coin_option_view);
        coinOptionView.setOnClickListener(new PublishCoinClickListener(this, supportCoin, game));
        if (!supportCoin) {
            coinOptionView.setAlpha(0.1F);
        }

        boolean supportEquipment = game.isSupport_equip_publish();
        ImageView equipmentOptionView = (ImageView) window.findViewById(R.id.equipment_option_view);
        equipmentOptionView.setOnClickListener(new PublishEquipClickListener(this, supportEquipment, game));
        if (!supportEquipment) {
            equipmentOptionView.setAlpha(0.1F);
        }
    }

    @Override
    public void onTouchDown() {
    }

    @Override
    public void onTouchUp() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_keyword_edit:
                Intent intent = new Intent(activity, SearchSellGameActivity.class);
                Bundle bundle = new Bundle();
                // Passes the current supportGameModel under "data", which is null if the
                // supported-game reply has not come back yet.
                bundle.putSerializable("data", supportGameModel);
                intent.putExtras(bundle);
                startActivity(intent);
                // Must follow startActivity so the custom search transition replaces the default
                // one.
                getActivity().overridePendingTransition(R.anim.a_to_b_of_in_1_for_search, R.anim.a_to_b_of_out_1_for_search);
                break;
        }
    }

    /**
     * tag 切换选择
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new CategoryCheckedChangeListener(this);

    @Override
    @TargetApi(11)
    public void onScrollChanged(int scrollY) {
        // setTranslationY exists only from API 11, so older devices leave the sticky row where the
        // layout put it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The row stays at the placeholder's position until the scroll passes it, then follows
            // the scroll so it stays at the top. With placeholder top 300: scrollY 100 gives 300,
            // and scrollY 500 gives 500.
            stickyLayout.setTranslationY(Math.max(placeholder.getTop(), scrollY));
        }
    }

    @Override
    public void onRequestFinished(int what, Object... obj) {
        switch (what) {
            // Only the supported-game request hides the loading indicator here. Other request
            // codes leave it as it is.
            case GameApi.SUPPORT_PUBLISH_GAMES:
                hideLoading();
                break;
        }
    }

    @Override
    public void onSuccess(int what, Object object, Object... obj) throws Exception {
        switch (what) {
            case requestCode:
                MyProductSellInfoModel model = (MyProductSellInfoModel) object;
                // This local shadows the sellInfos field. The field is updated only through
                // showSellInfos.
                List<MyProductSellInfoModel.SellInfo> sellInfos = model.getSell_infos();
                // The list is replaced only when the reply carries one; otherwise the items
                // already shown stay.
                if (model != null && model.getSell_infos() != null) {
                    showSellInfos(sellInfos);
                }

                break;

            case GameApi.SUPPORT_PUBLISH_GAMES:
                hideLoading();
                // The stored model feeds both the tag row and the search screen's extra.
                supportGameModel = (SupportPublishGameModel) object;
                buildTagGroup();

                break;
        }
    }


    @Override
    public void onError(int what, Exception e, Object... obj) {
        switch (what) {
            case GameApi.SUPPORT_PUBLISH_GAMES:
                hideLoading();
                break;
        }
        // Every error shows a toast, but the loading indicator is hidden only for
        // GameApi.SUPPORT_PUBLISH_GAMES.
        AppHelper.showToast(e.getMessage());
    }

    public void onVisible() {
        // gameList is created in initViews, so before that nothing is requested. After that, the
        // request repeats on every visible call until the list holds at least one game.
        if (gameList != null && gameList.size() <= 0) {
            taskHelper.requestSupportPublishGames();
        }

        // requestHelper is null until initViews runs, which skips the sell-list load before the
        // views exist.
        if (requestHelper != null) {
            loadMySellProducts();
        }
    }

    // 防止连续多次请求
    long lastLoadTime = 0;

    /**
     * A uid above 0 counts as signed in. Signed-in users are reloaded at most once per 60,000 ms:
     * lastLoadTime starts at 0, so the first call always passes. A load at t = 100,000 blocks
     * calls until after t = 160,000. Signed-out users get an emptied, hidden list at once.
     */
    final void loadMySellProducts() {
        if (SharedPrefs.getUid() > 0) {
            if (System.currentTimeMillis() - lastLoadTime > 60 * 1000) {
                // The timestamp is set before the request is submitted, so a request that fails
                // still holds off the next one for a minute.
                lastLoadTime = System.currentTimeMillis();
                MyProductSellInfoParam param = new MyProductSellInfoParam();
                param.setUid(SharedPrefs.getUid());
                requestHelper.submit(requestCode, "product.get_my_product_at_sell_page", param, MyProductSellInfoModel.class);
            }
        } else {
            sellInfos.clear();
            publishedGameAdapter.notifyDataSetChanged();
            publishedGameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null argument keeps the current items. The section's visibility and the adapter are
     * refreshed either way.
     */
    private void showSellInfos(List<MyProductSellInfoModel.SellInfo> pid) {
        if (pid != null) {
            sellInfos.clear();
            sellInfos.addAll(pid);
        }

        if (sellInfos.size() <= 0) {
            publishedGameLayout.setVisibility(View.GONE);
        } else {
            publishedGameLayout.setVisibility(View.VISIBLE);
        }
        publishedGameAdapter.notifyDataSetChanged();
    }

    /**
     * 构造顶部字母标签搜索
     */
    final void buildTagGroup() {
        // Does nothing until the supported-game reply has been stored.
        if (supportGameModel == null) {
            return;
        }

        if (alphabet.size() > 0) {
            alphabet.clear();
        }

        alphabet.addAll(supportGameModel.getOk_alphabet());

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The tags share the full screen width, not the width of the tag group.
        int columnWidth = dm.widthPixels;

        int itemWidth = AppHelper.dpToPx(45);
        // 选中的Checked
        int checkedId = tagGroup.getCheckedRadioButtonId();

        // create radiobuttons
        tagGroup.removeAllViews();
        // The old buttons are removed before new ones are added, so the row never holds two
        // buttons with the same letter id.
        tagGroup.clearCheck();

        RadioButton r = null;
        for (int i = 0; i < this.alphabet.size(); i++) {
            r = (RadioButton) inflater.inflate(R.layout.radiobutton, null);
            if (columnWidth > 0 && itemWidth > 0) {
                // Spreads the leftover pixels across the buttons that fit on one line. Example:
                // width 1080 and itemWidth 158 give count 6, residue 132, averageWidth 22, so each
                // button is 180 px wide.
                int count = (int) (columnWidth / itemWidth);
                int residue = columnWidth % itemWidth;
                int averageWidth = (int) (residue / count);
                r.setWidth(itemWidth + averageWidth);
            }
            // The "#" entry is shown as "热". Every other letter is shown as it is.
            r.setText("#".equals(alphabet.get(i)) ? "热" : alphabet.get(i));
            // The id comes from the letter's hashCode, so the same letter gets the same id on each
            // rebuild, which lets the earlier selection be found again.
            r.setId(alphabet.get(i).hashCode());
            tagGroup.addView(r);

            // The previously checked letter is restored when it is still present. If it is gone,
            // no button is checked, and the first button is checked only when nothing was checked
            // before.
            if (i == 0 && checkedId == -1) {
                r.setChecked(true);
            } else if (checkedId == r.getId()) {
                r.setChecked(true);
            }
        }

        // Adds another LayoutScrollListener to the sticky row's tree observer on each call, after
        // the buttons are in place.
        stickyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutScrollListener(this));
    }

    /**
     * Draws gameList, the same list the fragment holds, so changes to that list show after the
     * adapter is notified.
     */
    class GameGridAdapter extends BaseAdapter {
        private Context context;
        private List<SupportPublishGame> games;
        private LayoutInflater inflater;

        public GameGridAdapter(Context context, List<SupportPublishGame> games) {
            this.context = context;
            this.games = games;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return games.size();
        }

        @Override
        public Object getItem(int position) {
            return games.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so an id does not follow a game when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new item view on every call and ignores convertView, so no views are
            // recycled.
            convertView = inflater.inflate(R.layout.games_grid_item, null);

            SimpleDraweeView gameLogoView = (SimpleDraweeView) ViewFinder.findViewCached(convertView, R.id.game_logo_view);
            TextView gameNameView = (TextView) ViewFinder.findViewCached(convertView, R.id.game_name_view);

            gameNameView.setText(games.get(position).getGame_name());

            // The logo loads from the game's picture URL string, parsed as a Uri.
            gameLogoView.setImageURI(Uri.parse(games.get(position).getGame_pic_url()));
            return convertView;
        }
    }
}
