/*
 * Builds the rows of a home-screen ListView from a list of HomeItem entries, each holding a type
 * code and a data object. getItemViewType reads the code, and getView hands the row to one create
 * method per code, which reuses convertView and a holder of looked-up child views. The adapter is
 * also the list's scroll listener: the scroll state starts or stops the top banner's auto flow,
 * and the banner row's position on screen sets the title bar's background. A text broadcast row
 * shows its only link directly, or with several links starts a java.util.Timer that fires every
 * three seconds. Clicks go to listener objects that receive this adapter, and setters such as
 * setDownloadEnabled and setBannerReady change how later binds behave.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.entity.game.GameInfo;
import cn.fendedex.assistant.entity.game.TextUrl;
import cn.fendedex.assistant.entity.homepage.EnterType;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.http.vo.model.other.HomeDiscountModel;
import cn.fendedex.assistant.http.vo.model.other.HomepageModel;
import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.widget.ViewFlow;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Timer;

/**
 * Also implements AbsListView.OnScrollListener, and the constructor registers it on the ListView
 * it is given. Scroll callbacks and row binding therefore share fields such as banners, bannerView
 * and bannerFlow.
 */
public class HomepageAdapter2 extends BaseAdapter implements AbsListView.OnScrollListener {
	/**
	 * Row type codes stored in each HomeItem. They run from 0 to 17 with no gaps, which keeps them
	 * inside the 0 to getViewTypeCount() - 1 range Android requires of getItemViewType. A new code
	 * must stay below that count, or the count must grow with it.
	 */
	public static final int TYPE_BANNER = 0;
	public static final int TYPE_SECOND_BANNER = 1;
	public static final int TYPE_MY_NEW_ITEM = 2;
	public static final int TYPE_BROADCAST = 3;
	public static final int TYPE_EXPRESS = 4;
	public static final int TYPE_LOCAL_TITLE = 5;
	public static final int TYPE_LOCAL_GAME = 6;
	public static final int TYPE_MORE_LOCAL = 7;

	/**
	 * Codes 11 and 14 both render through createNewHotView, and 12 and 15 both through
	 * createMoreView. The separate code still matters: it picks the listener in createMoreView and
	 * is handed to each listener that createNewHotView builds.
	 */
	public static final int TYPE_BANNER_THREE = 8;
	public static final int TYPE_BANNER_FOUR = 9;
	public static final int TYPE_NEW_GAME_HEAD = 10;
	public static final int TYPE_NEW_HOT = 11;
	public static final int TYPE_MORE_RANK = 12;
	public static final int TYPE_HOT_HEAD = 13;
	public static final int TYPE_NEW_HOT_ALT = 14;
	public static final int TYPE_MORE_HOT = 15;
	public static final int TYPE_BANNER_VIEW = 16;
	public static final int TYPE_VERIFICATION = 17;

	/**
	 * Backing list, stored as given by the caller. getCount reads its size directly, so it must
	 * not be null, and changes to it reach the screen only after notifyDataSetChanged.
	 */
	private List<HomeItem> items;
	LayoutInflater inflater;
	public Bitmap defaultBitmap;
	private ListView listView;

	/**
	 * Data from the most recent TYPE_BANNER bind. createBannerView refreshes it on every call,
	 * even when it returns early. onScrollStateChanged reads it to decide whether auto flow may
	 * restart.
	 */
	List<BannerByTagModel> banners;

	/**
	 * Set only when the banner row is first inflated. onScroll measures this view's screen
	 * position and does nothing until it exists.
	 */
	View bannerView;

	Context context;
	/**
	 * Highest last-visible position seen when scrolling settles. onScrollStateChanged only ever
	 * raises it.
	 */
	private int maxVisiblePosition = 0;

	private boolean broadcastRunning = false;
	/**
	 * Links and switcher of the most recently bound broadcast row. showBroadcastLink works on
	 * these fields rather than on a holder, so it always writes into the latest bound switcher.
	 */
	List<TextLinkByTagModel.TextLink> broadcastLinks;
	ViewSwitcher broadcastSwitcher;

	/**
	 * Distance in pixels over which onScroll blends the title bar from shadow to solid colour. The
	 * step fields further down divide by it during field initialization, so assigning a new value
	 * afterwards would not change those steps.
	 */
	private int scrollRange = 200;

	InputMethodManager inputMethodManager;

	LocalExpandCallback expandCallback;

	/**
	 * Shown as <<filter>> in the local title row. Null or an empty string hides that row's
	 * featured-game layout.
	 */
	private String localGameFilter;

	/**
	 * Picks between the collapsed and expanded look of the more-local row. It starts false, and
	 * the field is package-visible.
	 */
	boolean localExpanded = false;
	List<HomepageModel.LocalGame> localGames;

	/**
	 * When false, new/hot rows show the R.string.qukankan label and the detail listener even if
	 * the game has a download URL.
	 */
	private boolean downloadEnabled = false;

	private HomeDiscountModel discountModel;

	private RelativeLayout titleBar;

	/**
	 * Field initializers, including the shared click listeners built with this adapter, run before
	 * this body. ListView keeps a single scroll listener and a single touch listener, so the two
	 * setters below replace any already set on listView. The global-layout listener is added
	 * alongside any others.
	 */
	public HomepageAdapter2(Context context, List<HomeItem> items,
			ListView listView, RelativeLayout titleBar,
			LocalExpandCallback expandCallback, TitleBarCallback titleBarCallback) {

		this.context = context;
		this.items = items;
		this.titleBarCallback = titleBarCallback;
		this.titleBar = titleBar;
		this.expandCallback = expandCallback;

		inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Starting with true means a freshly inflated banner row is always bound, but a recycled
		// one is returned untouched. Call setBannerReady(false) to make the next bind load the
		// banners again.
		bannerReady = true;

		inflater = LayoutInflater.from(context);

		defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.default_product);
		this.listView = listView;
		// Scroll callbacks from this list drive both the banner auto flow and the title bar colour
		// handled further down.
		this.listView.setOnScrollListener(this);

		this.listView.setOnTouchListener(new HideKeyboardTouchListener(this));

		this.listView.getViewTreeObserver().addOnGlobalLayoutListener(
				new InputFocusListener(this, listView));
	}

	public String getLocalGameFilter() {
		return localGameFilter;
	}

	public void setLocalGameFilter(String localGameFilter) {
		this.localGameFilter = localGameFilter;
	}

	public List<HomepageModel.LocalGame> getLocalGames() {
		return localGames;
	}

	public void setLocalGames(List<HomepageModel.LocalGame> localGames) {
		this.localGames = localGames;
	}

	public boolean isDownloadEnabled() {
		return downloadEnabled;
	}

	public void setDownloadEnabled(boolean downloadEnabled) {
		this.downloadEnabled = downloadEnabled;
	}

	public HomeDiscountModel getDiscountModel() {
		return discountModel;
	}

	public void setDiscountModel(HomeDiscountModel discountModel) {
		this.discountModel = discountModel;
	}

	public boolean isLocalExpanded() {
		return localExpanded;
	}

	private boolean bannerReady;

	public boolean isBannerReady() {
		return bannerReady;
	}

	public void setBannerReady(boolean bannerReady) {
		this.bannerReady = bannerReady;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the row's data object rather than the HomeItem. It returns null for a null or
		// empty list, or for a position at or past the end. A negative position is not guarded and
		// reaches List.get.
		return (items != null && items.size() > 0 && position < items.size()) ? items
				.get(position).getData() : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).getType();
	}

	@Override
	public int getViewTypeCount() {
		// Must be greater than the largest TYPE_ value, which is 17. ListView sizes its recycler
		// from this and hands back a convertView only for rows of the same type, which is why each
		// create method can cast getTag() to its own holder class.
		return 18;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Because recycling is per type, the convertView passed to each create method is either
		// null or a view that the same method built earlier.
		switch (getItemViewType(position)) {
		case TYPE_BANNER:
			view = createBannerView(position, convertView, parent);
			break;
		case TYPE_SECOND_BANNER:
			view = createSecondBannerView(position, convertView, parent);
			break;
		case TYPE_MY_NEW_ITEM:
			view = createMyNewView(position, convertView, parent);
			break;
		case TYPE_BROADCAST:
			view = createBroadcastView(position, convertView, parent);
			break;
		case TYPE_EXPRESS:
			view = createExpressView(position, convertView, parent);
			break;
		case TYPE_LOCAL_TITLE:
			view = createLocalTitleView(position, convertView, parent);
			break;
		case TYPE_LOCAL_GAME:
			view = createLocalGameView(position, convertView, parent);
			break;
		case TYPE_MORE_LOCAL:
			view = createMoreLocalView(position, convertView, parent);
			break;
		case TYPE_BANNER_THREE:
			view = createBannerThreeView(position, convertView, parent);
			break;
		case TYPE_BANNER_FOUR:
			view = createBannerFourView(position, convertView, parent);
			break;

		case TYPE_NEW_GAME_HEAD:
			view = createNewGameHeadView(position, convertView, parent);
			break;

		case TYPE_NEW_HOT:
			view = createNewHotView(position, convertView, parent);
			break;
		case TYPE_NEW_HOT_ALT:
			view = createNewHotView(position, convertView, parent);
			break;
		case TYPE_MORE_RANK:
			view = createMoreView(position, convertView, parent);
			break;
		case TYPE_HOT_HEAD:
			view = createHotHeadView(position, convertView, parent);
			break;

		case TYPE_MORE_HOT:
			view = createMoreView(position, convertView, parent);
			break;
		case TYPE_BANNER_VIEW:
			view = createSingleBannerView(position, convertView, parent);
			break;
		case TYPE_VERIFICATION:
			view = createVerificationView(position, convertView, parent);
			break;
		}
		return view;
	}

	// 更多
	private View createMoreView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_more_bangdan, null);
		}

		if (getItemViewType(position) == TYPE_MORE_RANK) {
			convertView.setOnClickListener(new GameRankFirstClickListener(this));
		} else if (getItemViewType(position) == TYPE_MORE_HOT) {
			convertView
					.setOnClickListener(new GameRankSecondClickListener(this));
		}

		return convertView;
	}

	// banner4个
	private View createBannerFourView(int position, View convertView,
			ViewGroup parent) {
		// Fills up to three slots from the row's list. Each later slot is reached only when all
		// earlier ones exist, and missing slots become INVISIBLE rather than GONE, so they still
		// take up their space. For example, two banners fill the first and second slots and hide
		// the third. A null or empty list leaves the holder's views as they were.
		BannerRowHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_home_banner_four, null);
			viewHolder = new BannerRowHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BannerRowHolder) convertView.getTag();
		}

		// The data for this type must be a List<BannerByTagModel>. The cast is unchecked, so a
		// wrong element type fails only when an element is read with get().
		List<BannerByTagModel> banners = (List<BannerByTagModel>) items.get(
				position).getData();
		if (banners != null && banners.size() > 0) {
			// 第一个
			viewHolder.layoutFirst.setVisibility(View.VISIBLE);

			BannerByTagModel banner = banners.get(0);
			if (banner.getImage_url() != null
					&& !banner.getImage_url().equals("")) {
				viewHolder.imgFirst.setImageURI(Uri.parse(banner.getImage_url()));
			}

			viewHolder.txtFirst.setText(banner.getName());

			showBubble(banner.getBubble(), viewHolder.txtFirstDis);

			// The banner rides on the slot's tag because one shared bannerClickListener serves
			// every slot and every row. That tag is the only per-slot data attached here.
			viewHolder.layoutFirst.setTag(banner);
			viewHolder.layoutFirst.setOnClickListener(bannerClickListener);

			// 第二个
			if (banners.size() > 1) {
				viewHolder.layoutSecond.setVisibility(View.VISIBLE);

				banner = banners.get(1);
				if (banner.getImage_url() != null
						&& !banner.getImage_url().equals("")) {
					viewHolder.imgSecond.setImageURI(Uri.parse(banner.getImage_url()));
				}
				viewHolder.txtSecond.setText(banner.getName());

				showBubble(banner.getBubble(), viewHolder.txtSecondDis);

				viewHolder.layoutSecond.setTag(banner);
				viewHolder.layoutSecond.setOnClickListener(bannerClickListener);

				// 第三个
				if (banners.size() > 2) {
					viewHolder.layoutThird.setVisibility(View.VISIBLE);

					banner = banners.get(2);
					if (banner.getImage_url() != null
							&& !banner.getImage_url().equals("")) {
						viewHolder.imgThird.setImageURI(Uri.parse(banner.getImage_url()));
					}
					viewHolder.txtThird.setText(banner.getName());
					showBubble(banner.getBubble(), viewHolder.txtThirdDis);
					viewHolder.layoutThird.setTag(banner);
					viewHolder.layoutThird.setOnClickListener(bannerClickListener);

				} else {
					viewHolder.layoutThird.setVisibility(View.INVISIBLE);
				}

			} else {
				viewHolder.layoutSecond.setVisibility(View.INVISIBLE);
				viewHolder.layoutThird.setVisibility(View.INVISIBLE);
			}

		}

		return convertView;
	}

	// banner3个
	private View createBannerThreeView(int position, View convertView,
			ViewGroup parent) {

		// Lays banners out as a 2x2 grid: the first line needs at least two entries and the second
		// line at least four. For example, three banners show the first two and set the second
		// line GONE, so the third is not displayed. Fewer than two entries leave the row as it
		// was.
		BannerGridHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_home_banner_three,
					null);
			viewHolder = new BannerGridHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BannerGridHolder) convertView.getTag();
		}

		List<BannerByTagModel> banners = (List<BannerByTagModel>) items.get(
				position).getData();

		// Only the first two entries are read in this block. The images carry their banner as a
		// tag for the shared bannerThreeClickListener.
		if (banners != null && banners.size() > 1) {
			viewHolder.firstLine.setVisibility(View.VISIBLE);

			if (banners.get(0).getImage_url() != null
					&& !banners.get(0).getImage_url().equals("")) {
				viewHolder.firstImage
						.setImageURI(Uri.parse(banners.get(0).getImage_url()));
			}
			viewHolder.firstImage.setTag(banners.get(0));
			viewHolder.firstImage.setOnClickListener(bannerThreeClickListener);

			if (banners.get(1).getImage_url() != null
					&& !banners.get(1).getImage_url().equals("")) {
				viewHolder.secondImage
						.setImageURI(Uri.parse(banners.get(1).getImage_url()));
			}
			viewHolder.secondImage.setTag(banners.get(1));
			viewHolder.secondImage
					.setOnClickListener(bannerThreeClickListener);

			// The second line needs both the third and fourth banners, so a count of exactly three
			// still hides it.
			if (banners.size() > 3) {
				viewHolder.secondLine.setVisibility(View.VISIBLE);

				if (banners.get(2).getImage_url() != null
						&& !banners.get(2).getImage_url().equals("")) {
					viewHolder.threeImage.setImageURI(Uri.parse(banners.get(2).getImage_url()));
				}
				viewHolder.threeImage.setTag(banners.get(2));
				viewHolder.threeImage
						.setOnClickListener(bannerThreeClickListener);

				if (banners.get(3).getImage_url() != null
						&& !banners.get(3).getImage_url().equals("")) {
					viewHolder.fourImage.setImageURI(Uri
							.parse(banners.get(3).getImage_url()));
				}
				viewHolder.fourImage.setTag(banners.get(3));
				viewHolder.fourImage.setOnClickListener(bannerThreeClickListener);
			} else {
				viewHolder.secondLine.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	// 第二个广告
	private View createSecondBannerView(int position, View convertView,
			ViewGroup parent) {

		// The data for this row is a single BannerByTagModel, not a list.
		BannerImageHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_home_second_banner,
					null);
			viewHolder = new BannerImageHolder(convertView);

			ViewGroup.LayoutParams layoutParams =viewHolder.bannerImage.getLayoutParams();
			// The image height is set from the screen width, and only at inflation. A 1080 px wide
			// display gives (int)(1080 × 0.2777778) = 300 px, and recycled rows keep that height.
			layoutParams.height = (int)(((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getWidth() * 0.2777778f) ;
			viewHolder.bannerImage.setLayoutParams(layoutParams);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BannerImageHolder) convertView.getTag();
		}

		BannerByTagModel bannerByTagModel = (BannerByTagModel) items.get(
				position).getData();

		// A new listener is built on every bind so it carries this row's model, unlike the shared
		// tag-based listeners of the grid rows.
		viewHolder.bannerImage.setOnClickListener(new HeadAdClickListener(this,
				bannerByTagModel));

		// A null or empty URL skips setImageURI, so the view keeps whatever image it last showed.
		if (bannerByTagModel.getImage_url() != null
				&& !bannerByTagModel.getImage_url().equals("")) {

			viewHolder.bannerImage.setImageURI(Uri.parse(bannerByTagModel
					.getImage_url()));
		}
		return convertView;
	}

	/**
	 * Binds one ranked game row for both TYPE_NEW_HOT and TYPE_NEW_HOT_ALT. The row type is
	 * captured in type and handed to each listener built below, for the row, the button and the
	 * detail path.
	 */
	private View createNewHotView(int position, View convertView,
			ViewGroup parent) {
		NewHotHolder viewHolder = null;// 新品新热
		int type = getItemViewType(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_home_new_hot, null);
			viewHolder = new NewHotHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NewHotHolder) convertView.getTag();
		}

		HomepageModel.NewAndHotGame newAndHotGame = (HomepageModel.NewAndHotGame) items.get(position)
				.getData();
		if (newAndHotGame.getGame_pic() != null
				&& !newAndHotGame.getGame_pic().equals("")) {
			viewHolder.gameIcon.setImageURI(Uri.parse(newAndHotGame
					.getGame_pic()));
		}

		if (newAndHotGame.getActivitie_icon() != null
				&& !newAndHotGame.getActivitie_icon().equals("")) {
			viewHolder.activitiesTagImage.setImageURI(Uri
					.parse(newAndHotGame.getActivitie_icon()));
			viewHolder.activitiesTagImage.setVisibility(View.VISIBLE);
		} else {
			viewHolder.activitiesTagImage.setVisibility(View.GONE);
		}

		// All three tag views are hidden first so a recycled row does not keep the tags of its
		// previous game. The loop then reveals one view for each non-empty tag.
		viewHolder.firstTagText.setVisibility(View.GONE);
		viewHolder.secondTagText.setVisibility(View.GONE);
		viewHolder.thirdTagText.setVisibility(View.GONE);

		if (newAndHotGame.getTags() != null
				&& newAndHotGame.getTags().size() > 0) {
			// i is the tag's index. The break at i == 2 stops after the third tag, so five tags
			// show only the first three. An empty or null tag leaves its slot hidden, and later
			// tags do not shift left into it.
			int i = 0;
			for (String tag : newAndHotGame.getTags()) {

				if (i == 0) {
					if (tag != null && !tag.equals("")) {
						viewHolder.firstTagText.setVisibility(TextView.VISIBLE);
						viewHolder.firstTagText.setText(tag);
					} else {
						viewHolder.firstTagText.setVisibility(TextView.GONE);
					}
				} else if (i == 1) {
					if (tag != null && !tag.equals("")) {
						viewHolder.secondTagText
								.setVisibility(TextView.VISIBLE);
						viewHolder.secondTagText.setText(tag);
					} else {
						viewHolder.secondTagText.setVisibility(TextView.GONE);
					}
				} else if (i == 2) {
					if (tag != null && !tag.equals("")) {
						viewHolder.thirdTagText.setVisibility(TextView.VISIBLE);
						viewHolder.thirdTagText.setText(tag);
					} else {
						viewHolder.thirdTagText.setVisibility(TextView.GONE);
					}
					break;
				}

				i++;
			}
		}

		if (newAndHotGame.getUser_desc() != null
				&& !newAndHotGame.getUser_desc().equals("")) {
			viewHolder.peopleLikeText.setText(newAndHotGame.getUser_desc());
			viewHolder.peopleLikeText.setVisibility(View.VISIBLE);
		} else {
			viewHolder.peopleLikeText.setVisibility(View.GONE);
		}

		// Positions 1, 2 and 3 get their own badge backgrounds. Any other value, including 0 or a
		// negative one, uses the fourth. The number is always written as text as well.
		switch (newAndHotGame.getPos()) {
		case 1:
			viewHolder.sortNumText
					.setBackgroundResource(R.drawable.home_game_list_first);
			break;
		case 2:
			viewHolder.sortNumText
					.setBackgroundResource(R.drawable.home_game_list_second);
			break;
		case 3:
			viewHolder.sortNumText
					.setBackgroundResource(R.drawable.home_game_list_third);
			break;
		default:
			viewHolder.sortNumText
					.setBackgroundResource(R.drawable.home_game_list_forth);
			break;
		}
		viewHolder.sortNumText.setText(newAndHotGame.getPos() + "");

		viewHolder.nameText.setText(newAndHotGame.getGame_name());
		viewHolder.typeText.setText(newAndHotGame.getMiddle_txt());
		viewHolder.desText.setText(newAndHotGame.getBottom_txt());

		// The discount line shows only for values strictly between 0 and 10. A value of 8 becomes
		// the chongzhi label, then StringUtils.formatNumber(8), then the zhe_qi label. Values of 0
		// or 10 hide the line.
		if (newAndHotGame.getRecharge_highest_discount() > 0
				&& newAndHotGame.getRecharge_highest_discount() < 10) {
			viewHolder.disText.setText(context
					.getString(R.string.chongzhi)
					+ StringUtils.formatNumber(newAndHotGame
							.getRecharge_highest_discount())
					+ context.getString(R.string.zhe_qi));
			viewHolder.disText.setVisibility(View.VISIBLE);
		} else {
			viewHolder.disText.setVisibility(View.GONE);
		}

		// The button is visible in both branches; only its label and listener change. The download
		// listener is chosen only when the URL is non-empty and downloadEnabled is true. Otherwise
		// the row gets the detail listener.
		if (newAndHotGame.getDownload_url() != null
				&& !newAndHotGame.getDownload_url().equals("") && downloadEnabled) {
			viewHolder.downloadButton.setVisibility(View.VISIBLE);
			viewHolder.downloadButton.setText(this.context
					.getString(R.string.download));
			viewHolder.downloadButton
					.setOnClickListener(new NewAndHotGameDownloadClickListener(
							this, newAndHotGame, type));
		} else {
			viewHolder.downloadButton.setVisibility(View.VISIBLE);
			viewHolder.downloadButton.setText(this.context
					.getString(R.string.qukankan));
			viewHolder.downloadButton
					.setOnClickListener(new NewAndHotGameDetailClickListener(
							this, newAndHotGame, type));
		}
		// A tap anywhere on the row goes to GameClickListener with the same game and row type.
		convertView.setOnClickListener(new GameClickListener(this,
				newAndHotGame, type));
		return convertView;
	}

	private View createHotHeadView(int position, View convertView,
			ViewGroup parent) {
		// Reads the hot-game link from SharedPrefs.getAppConfig() only when the header is first
		// inflated, so a recycled header keeps the text and listener chosen then. Without a link,
		// the layout's own text stays and RankTwoClickListener handles the tap.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_hot_game_head, null);
			TextUrl url = SharedPrefs.getAppConfig().hot_game_text_url;
			if (url != null) {
				((TextView) convertView.findViewById(R.id.txt_more_hot))
						.setText(url.text);
				convertView.findViewById(R.id.txt_more_hot).setOnClickListener(
						new TextUrlClickListener(this, url));
			} else {
				convertView.findViewById(R.id.txt_more_hot).setOnClickListener(
						new RankTwoClickListener(this));
			}

		}
		return convertView;
	}

	private View createNewGameHeadView(int position, View convertView,
			ViewGroup parent) {
		// Inflating against parent with attachToRoot false applies the layout's root params for
		// the ListView, unlike the null-parent inflates used elsewhere. The link is read once here
		// and chosen the same way as in createHotHeadView.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_new_game_head, parent,
					false);
			TextUrl url = SharedPrefs.getAppConfig().new_game_text_url;
			if (url != null) {
				((TextView) convertView.findViewById(R.id.txt_more_new))
						.setText(url.text);
				convertView.findViewById(R.id.txt_more_new).setOnClickListener(
						new TextUrlOpenListener(this, url));
			} else {
				convertView.findViewById(R.id.txt_more_new).setOnClickListener(
						new RankOneClickListener(this));
			}

		}
		return convertView;
	}

	private View createExpressView(int position, View convertView,
			ViewGroup parent) {
		// Nothing here depends on the row's data, so the one listener is attached only once, at
		// inflation.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.home_express_sdc, null);
			convertView.findViewById(R.id.img_down_game)
					.setOnClickListener(new Game8868ClickListener(this));
		}
		return convertView;
	}

	/**
	 * The data is a list, but only the first element's image is shown. The list must be non-empty
	 * because get(0) is called unconditionally. The whole list is passed to BannerClickListener2.
	 */
	private View createSingleBannerView(int position, View convertView,
			ViewGroup parent) {
		BannerImageHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_homepage_banner_view,
					null);
			viewHolder = new BannerImageHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BannerImageHolder) convertView.getTag();
		}

		List<BannerByTagModel> models = (List<BannerByTagModel>) items.get(
				position).getData();

		viewHolder.bannerImage.setOnClickListener(new BannerClickListener2(
				this, models));

		if (models.get(0).getImage_url() != null
				&& !models.get(0).getImage_url().equals("")) {
			viewHolder.bannerImage.setImageURI(Uri.parse(models.get(0)
					.getImage_url()));
		}

		return convertView;
	}

	private View createBroadcastView(int position, View convertView,
			ViewGroup parent) {
		// Every bind with at least one link calls startBroadcast again. With several links, that
		// restarts the timer and resets broadcastIndex to 0. An empty or null list starts nothing
		// and leaves layoutTvContent's visibility as it was.
		BroadcastHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_homepage_broadcast,
					null);
			viewHolder = new BroadcastHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BroadcastHolder) convertView.getTag();
		}

		// These are stored before startBroadcast runs because showBroadcastLink reads them from
		// the adapter fields, not from the holder.
		broadcastSwitcher = viewHolder.viewSwitcher;
		broadcastLinks = (List<TextLinkByTagModel.TextLink>) items.get(position).getData();

		if (broadcastLinks != null && broadcastLinks.size() > 0) {
			startBroadcast(viewHolder);
		}
		return convertView;
	}

	/**
	 * While collapsed, the data is an Integer count that is unboxed to int, so it must not be
	 * null. A count of 5 shows "(5)" next to a down arrow. When expanded, the count is hidden, the
	 * arrow points up and the label switches to R.string.shouqi.
	 */
	private View createMoreLocalView(int position, View convertView,
			ViewGroup parent) {
		MoreLocalHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_home_more_localgame_item, parent, false);
			holder = new MoreLocalHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MoreLocalHolder) convertView.getTag();
		}

		if (localExpanded == false) {
			int remainGames = (Integer) items.get(position).getData();
			holder.numText.setText("(" + remainGames + ")");
			holder.numText.setVisibility(View.VISIBLE);
			holder.arrowImage.setImageResource(R.drawable.home_local_down);
			holder.moreText
					.setText(R.string.show_more_installed_game);
		} else {
			holder.numText.setVisibility(View.GONE);
			holder.arrowImage.setImageResource(R.drawable.home_local_up);
			holder.moreText.setText(R.string.shouqi);
		}

		// A fresh ToggleClickListener is attached on each bind. It receives only the adapter, not
		// the row.
		convertView.setOnClickListener(new ToggleClickListener(this));

		return convertView;
	}

	/**
	 * Holder of the verification row, stored when that row is first inflated. A rebind with a
	 * recycled view does not replace it.
	 */
	VerificationHolder verificationHolder;

	/**
	 * Shared by the second-banner row and the single-banner row. Both layouts must contain
	 * R.id.img_banner as a SimpleDraweeView.
	 */
	public class BannerImageHolder {
		public SimpleDraweeView bannerImage;

		public BannerImageHolder(View convertView) {
			bannerImage = (SimpleDraweeView) convertView
					.findViewById(R.id.img_banner);
		}
	}

	/**
	 * Views of the 2x2 grid row. firstLine and secondLine are the two containers whose visibility
	 * createBannerThreeView sets.
	 */
	public class BannerGridHolder {
		LinearLayout firstLine;
		SimpleDraweeView firstImage;
		SimpleDraweeView secondImage;
		LinearLayout secondLine;
		SimpleDraweeView threeImage;
		SimpleDraweeView fourImage;

		public BannerGridHolder(View convertView) {
			firstLine = (LinearLayout) convertView
					.findViewById(R.id.layout_first_line);
			firstImage = (SimpleDraweeView) convertView
					.findViewById(R.id.img_first);
			secondImage = (SimpleDraweeView) convertView
					.findViewById(R.id.img_second);
			secondLine = (LinearLayout) convertView
					.findViewById(R.id.layout_second_line);
			threeImage = (SimpleDraweeView) convertView
					.findViewById(R.id.img_three);
			fourImage = (SimpleDraweeView) convertView
					.findViewById(R.id.img_four);
		}

	}

	/**
	 * Looks up each child of item_home_new_hot once, so rebinding a recycled row skips
	 * findViewById.
	 */
	public class NewHotHolder {
		SimpleDraweeView gameIcon;
		TextView nameText;
		TextView typeText;
		TextView desText;
		Button downloadButton;
		TextView disText;
		SimpleDraweeView activitiesTagImage;
		TextView sortNumText;
		TextView firstTagText;
		TextView secondTagText;
		TextView thirdTagText;
		TextView peopleLikeText;

		public NewHotHolder(View convertView) {
			gameIcon = (SimpleDraweeView) convertView
					.findViewById(R.id.img_game_icon);
			nameText = (TextView) convertView.findViewById(R.id.txt_game_name);
			typeText = (TextView) convertView.findViewById(R.id.txt_game_type);
			desText = (TextView) convertView.findViewById(R.id.txt_game_des);
			downloadButton = (Button) convertView
					.findViewById(R.id.btn_game_download);
			disText = (TextView) convertView.findViewById(R.id.txt_game_dis);
			activitiesTagImage = (SimpleDraweeView) convertView
					.findViewById(R.id.img_activities_tag);
			sortNumText = (TextView) convertView
					.findViewById(R.id.txt_sort_num);
			firstTagText = (TextView) convertView
					.findViewById(R.id.txt_first_tag);
			secondTagText = (TextView) convertView
					.findViewById(R.id.txt_second_tag);
			thirdTagText = (TextView) convertView
					.findViewById(R.id.txt_third_tag);
			peopleLikeText = (TextView) convertView
					.findViewById(R.id.txt_people_like);
		}

	}

	/**
	 * Holder for createBannerFourView's three slots. It uses the same ids as the first three slots
	 * of MyNewHolder, so both layouts must define them.
	 */
	public class BannerRowHolder {
		RelativeLayout layoutFirst;
		SimpleDraweeView imgFirst;
		TextView txtFirst;
		TextView txtFirstDis;
		RelativeLayout layoutSecond;
		SimpleDraweeView imgSecond;
		TextView txtSecond;
		TextView txtSecondDis;
		RelativeLayout layoutThird;
		SimpleDraweeView imgThird;
		TextView txtThird;
		TextView txtThirdDis;

		public BannerRowHolder(View convertView) {
			layoutFirst = (RelativeLayout) convertView
					.findViewById(R.id.layout_first);
			imgFirst = (SimpleDraweeView) convertView
					.findViewById(R.id.img_first);
			txtFirst = (TextView) convertView.findViewById(R.id.txt_first);
			txtFirstDis = (TextView) convertView
					.findViewById(R.id.txt_first_dis);
			layoutSecond = (RelativeLayout) convertView
					.findViewById(R.id.layout_second);
			imgSecond = (SimpleDraweeView) convertView
					.findViewById(R.id.img_second);
			txtSecond = (TextView) convertView.findViewById(R.id.txt_second);
			txtSecondDis = (TextView) convertView
					.findViewById(R.id.txt_second_dis);

			layoutThird = (RelativeLayout) convertView
					.findViewById(R.id.layout_third);
			imgThird = (SimpleDraweeView) convertView
					.findViewById(R.id.img_third);
			txtThird = (TextView) convertView.findViewById(R.id.txt_third);
			txtThirdDis = (TextView) convertView
					.findViewById(R.id.txt_third_dis);

		}

	}

	/**
	 * layoutTvContent is the area made visible when broadcasting starts. viewSwitcher holds the
	 * two views that links are written into.
	 */
	public class BroadcastHolder {
		RelativeLayout layoutTvContent;
		ViewSwitcher viewSwitcher;

		public BroadcastHolder(View convertView) {
			layoutTvContent = (RelativeLayout) convertView
					.findViewById(R.id.layout_tv_content);
			viewSwitcher = (ViewSwitcher) convertView
					.findViewById(R.id.viewSwitcher);
		}

	}

	/**
	 * featuredGameLayout and contentText are shown only when the row's flag and localGameFilter
	 * allow it. The help text and icon share one listener.
	 */
	public class LocalTitleHolder {
		TextView headText;
		TextView helpText;
		ImageView helpIcon;
		TextView contentText;
		RelativeLayout featuredGameLayout;

		public LocalTitleHolder(View convertView) {
			headText = (TextView) convertView.findViewById(R.id.txt_local_head);
			helpText = (TextView) convertView.findViewById(R.id.txt_fv_help);
			helpIcon = (ImageView) convertView.findViewById(R.id.img_wenhao);
			contentText = (TextView) convertView.findViewById(R.id.txt_content);
			featuredGameLayout = (RelativeLayout) convertView
					.findViewById(R.id.layout_juhaowan_game);
		}

	}

	/**
	 * Stored under the R.id.viewholder tag key instead of the plain tag, because the same row also
	 * carries its GameInfo under R.id.gameinfo.
	 */
	public class LocalGameHolder {
		SimpleDraweeView iconImage;
		TextView nameText;
		SimpleDraweeView giftTagImage;
		TextView shouchongText;
		TextView zhanghaoText;
		Button startButton;
		TextView daijinquanText;

		public LocalGameHolder(View convertView) {
			iconImage = (SimpleDraweeView) convertView
					.findViewById(R.id.img_local_game_icon);
			nameText = (TextView) convertView
					.findViewById(R.id.txt_local_game_name);
			giftTagImage = (SimpleDraweeView) convertView
					.findViewById(R.id.img_gift_tag);
			shouchongText = (TextView) convertView
					.findViewById(R.id.txt_shouchong_content);
			zhanghaoText = (TextView) convertView
					.findViewById(R.id.txt_zhanghao_content);
			startButton = (Button) convertView
					.findViewById(R.id.btn_start_game);
			daijinquanText = (TextView) convertView
					.findViewById(R.id.txt_daijinquan);
		}

	}

	/**
	 * Views of the expand/collapse row that createMoreLocalView rewrites on every bind.
	 */
	public class MoreLocalHolder {
		TextView numText;
		ImageView arrowImage;
		TextView moreText;

		public MoreLocalHolder(View convertView) {
			numText = (TextView) convertView
					.findViewById(R.id.txt_localgame_num);
			arrowImage = (ImageView) convertView
					.findViewById(R.id.img_more_local_game);
			moreText = (TextView) convertView
					.findViewById(R.id.txt_more_local_game);
		}

	}

	public class HotProductHolder {
		LinearLayout itemLayout;
		ImageView titleImage;
		TextView nameText;
		TextView priceText;

		public HotProductHolder(View convertView) {
			itemLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_item);
			titleImage = (ImageView) convertView
					.findViewById(R.id.img_hot_product_title);
			nameText = (TextView) convertView
					.findViewById(R.id.txt_hot_product_name);
			priceText = (TextView) convertView
					.findViewById(R.id.txt_hot_product_price);
		}

	}

	/**
	 * Looked up once for the verification row. The adapter keeps this holder in
	 * verificationHolder, and the verify button carries it as a tag.
	 */
	public class VerificationHolder {
		EditText qqInput;
		Button verifyButton;
		ImageView helpIcon;

		public VerificationHolder(View convertView) {
			qqInput = (EditText) convertView.findViewById(R.id.edt_enter_qq);
			verifyButton = (Button) convertView.findViewById(R.id.btn_veri);
			helpIcon = (ImageView) convertView
					.findViewById(R.id.img_veri_help);
		}

	}

	/**
	 * Four-slot variant of BannerRowHolder, used by createMyNewView.
	 */
	public class MyNewHolder {
		RelativeLayout layoutFirst;
		SimpleDraweeView imgFirst;
		TextView txtFirst;
		TextView txtFirstDis;
		RelativeLayout layoutSecond;
		SimpleDraweeView imgSecond;
		TextView txtSecond;
		TextView txtSecondDis;
		RelativeLayout layoutThird;
		SimpleDraweeView imgThird;
		TextView txtThird;
		TextView txtThirdDis;
		RelativeLayout layoutForth;
		SimpleDraweeView imgForth;
		TextView txtForth;
		TextView txtForthDis;

		public MyNewHolder(View convertView) {
			layoutFirst = (RelativeLayout) convertView
					.findViewById(R.id.layout_first);
			imgFirst = (SimpleDraweeView) convertView
					.findViewById(R.id.img_first);
			txtFirst = (TextView) convertView.findViewById(R.id.txt_first);
			txtFirstDis = (TextView) convertView
					.findViewById(R.id.txt_first_dis);
			layoutSecond = (RelativeLayout) convertView
					.findViewById(R.id.layout_second);
			imgSecond = (SimpleDraweeView) convertView
					.findViewById(R.id.img_second);
			txtSecond = (TextView) convertView.findViewById(R.id.txt_second);
			txtSecondDis = (TextView) convertView
					.findViewById(R.id.txt_second_dis);
			layoutThird = (RelativeLayout) convertView
					.findViewById(R.id.layout_third);
			imgThird = (SimpleDraweeView) convertView
					.findViewById(R.id.img_third);
			txtThird = (TextView) convertView.findViewById(R.id.txt_third);
			txtThirdDis = (TextView) convertView
					.findViewById(R.id.txt_third_dis);

			layoutForth = (RelativeLayout) convertView
					.findViewById(R.id.layout_forth);
			imgForth = (SimpleDraweeView) convertView
					.findViewById(R.id.img_forth);
			txtForth = (TextView) convertView.findViewById(R.id.txt_forth);
			txtForthDis = (TextView) convertView
					.findViewById(R.id.txt_forth_dis);
		}
	}

	/**
	 * All setup happens only on first inflation. Focus is cleared from qqInput, and the verify
	 * button carries the holder as its tag, so a click handler can reach the input through the
	 * clicked view. Recycled views are returned as they are, so the input keeps whatever text it
	 * holds.
	 */
	private View createVerificationView(int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.layout_home_verification, parent, false);

			VerificationHolder viewHolder = new VerificationHolder(convertView);
			convertView.setTag(viewHolder);

			// Kept on the adapter so code holding the adapter can reach this row's input without a
			// position.
			this.verificationHolder = viewHolder;
			viewHolder.qqInput.clearFocus();
			viewHolder.verifyButton.setTag(viewHolder);

			viewHolder.helpIcon.setOnClickListener(new KefuHelpClickListener(
					this));
			viewHolder.verifyButton.setOnClickListener(new QqCopyClickListener(
					this));
		}

		return convertView;
	}

	/**
	 * Implemented by the owner; the adapter stores the instance in expandCallback.
	 */
	public interface LocalExpandCallback {
		public void onExpandChanged(boolean isExpand);
	}

	/**
	 * onScroll passes false while it draws the shadow or the interpolated gradient, and true when
	 * it paints the solid colour.
	 */
	public interface TitleBarCallback {
		public void setTitleTransparent(boolean isTransparent);
	}

	/**
	 * Same cascade as createBannerFourView but with a fourth slot. Each slot needs all earlier
	 * ones, and missing ones become INVISIBLE. For example, three banners fill slots one to three
	 * and hide the fourth. Every slot shares myNewClickListener and carries its banner as a tag.
	 */
	private View createMyNewView(int position, View convertView,
			ViewGroup parent) {
		MyNewHolder viewHolder = null;
		List<BannerByTagModel> banners = (List<BannerByTagModel>) items.get(
				position).getData();

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_mynew_home_item,
					null);
			viewHolder = new MyNewHolder(convertView);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MyNewHolder) convertView.getTag();
		}

		if (banners != null && banners.size() > 0) {
			// 第一个
			BannerByTagModel banner = banners.get(0);

			viewHolder.txtFirst.setText(banner.getName());

			if (banner.getImage_url() != null
					&& !banner.getImage_url().equals("")) {
				viewHolder.imgFirst.setImageURI(Uri.parse(banner.getImage_url()));
			}
			showBubble(banner.getBubble(), viewHolder.txtFirstDis);
			viewHolder.layoutFirst.setTag(banner);
			viewHolder.layoutFirst.setOnClickListener(myNewClickListener);

			// 第二个
			if (banners.size() > 1) {
				viewHolder.layoutSecond.setVisibility(View.VISIBLE);

				banner = banners.get(1);
				viewHolder.txtSecond.setText(banner.getName());

				if (banner.getImage_url() != null
						&& !banner.getImage_url().equals("")) {
					viewHolder.imgSecond.setImageURI(Uri.parse(banner.getImage_url()));
				}
				showBubble(banner.getBubble(), viewHolder.txtSecondDis);
				viewHolder.layoutSecond.setTag(banner);
				viewHolder.layoutSecond.setOnClickListener(myNewClickListener);

				// 第三个
				if (banners.size() > 2) {
					viewHolder.layoutThird.setVisibility(View.VISIBLE);

					banner = banners.get(2);
					viewHolder.txtThird.setText(banner.getName());

					if (banner.getImage_url() != null
							&& !banner.getImage_url().equals("")) {
						viewHolder.imgThird.setImageURI(Uri.parse(banner.getImage_url()));
					}
					showBubble(banner.getBubble(), viewHolder.txtThirdDis);
					viewHolder.layoutThird.setTag(banner);
					viewHolder.layoutThird.setOnClickListener(myNewClickListener);

					// 第四个
					if (banners.size() > 3) {
						viewHolder.layoutForth.setVisibility(View.VISIBLE);

						banner = banners.get(3);
						viewHolder.txtForth.setText(banner.getName());

						if (banner.getImage_url() != null
								&& !banner.getImage_url().equals("")) {
							viewHolder.imgForth.setImageURI(Uri.parse(banner.getImage_url()));
						}
						showBubble(banner.getBubble(), viewHolder.txtForthDis);
						viewHolder.layoutForth.setTag(banner);
						viewHolder.layoutForth
								.setOnClickListener(myNewClickListener);

					} else {
						viewHolder.layoutForth.setVisibility(View.INVISIBLE);
					}

				} else {
					viewHolder.layoutThird.setVisibility(View.INVISIBLE);
					viewHolder.layoutForth.setVisibility(View.INVISIBLE);
				}

			} else {
				viewHolder.layoutSecond.setVisibility(View.INVISIBLE);
				viewHolder.layoutThird.setVisibility(View.INVISIBLE);
				viewHolder.layoutForth.setVisibility(View.INVISIBLE);
			}

		}

		return convertView;
	}

	private void setEnterTypeIcon(EnterType enterType, ImageView image) {
		switch (enterType.getType()) {
		case 101:
			image.setImageResource(R.drawable.shouye_shouchonghao_icon);
			break;
		case 104:
			image.setImageResource(R.drawable.shouye_zhanghao_icon);
			break;
		case 105:
			image.setImageResource(R.drawable.shouye_daoju_icon);
			break;
		case 106:
			image.setImageResource(R.drawable.shouye_youxibi_icon);
			break;
		case 107:
			image.setImageResource(R.drawable.shouye_hongbao_icon);
			break;
		case 108:
			image.setImageResource(R.drawable.usercenter_jdcard);
			break;
		case 109:
			image.setImageResource(R.drawable.shouye_chongzhi_icon);
			break;
		case 110:
			image.setImageResource(R.drawable.shouye_dailian_icon);
			break;
		case 111:
			image.setImageResource(R.drawable.shouye_xiazai_icon);
			break;
		case 112:
			image.setImageResource(R.drawable.shouye_libao_icon);
			break;
		default:
			image.setImageBitmap(defaultBitmap);
			break;
		}
	}

	/**
	 * Built once during field initialization with this adapter and shared by every row of its
	 * kind. Because one instance serves many rows, each create method puts the row's item on the
	 * view's tag before attaching the listener.
	 */
	View.OnClickListener myNewClickListener = new BannerLinkClickListener(
			this);

	/**
	 * Both attached in createLocalGameView, which sets the row's GameInfo under R.id.gameinfo and
	 * on the start button's tag first.
	 */
	View.OnClickListener localGameClickListener = new GameDetailClickListener(
			this);
	View.OnClickListener localGameDownloadListener = new StartGameClickListener(
			this);

	View.OnClickListener localTitleHelpListener = new FvHelpClickListener(
			this);
	View.OnClickListener bannerClickListener = new TextNavClickListener(this);

	View.OnClickListener bannerThreeClickListener = new TopicClickListener(
			this);

	/**
	 * A cancelled java.util.Timer cannot schedule new tasks, so startBroadcastTimer always builds
	 * a new one rather than reusing this.
	 */
	Timer broadcastTimer;
	Handler broadcastHandler = new TextLinkHandler(this);

	/**
	 * Reset to 0 whenever the timer is started or stopped.
	 */
	int broadcastIndex = 0;

	View.OnClickListener homeBannerClickListener = new PromotedProductClickListener(
			this);

	/**
	 * When scrolling settles, auto flow restarts only if there are at least two banners and the
	 * first visible position is 0 or 1. The furthest last-visible position is then recorded. In
	 * any other state (touch scroll or fling) the flow is stopped, so the banner does not page
	 * while the list moves.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// 自动播放
			if (banners != null
					&& banners.size() > 1
					&& (listView.getFirstVisiblePosition() == 0 || listView
							.getFirstVisiblePosition() == 1)) {

				setBannerAutoScroll(true);
			}
			// Guards the read in case listView is null, falling back to 0, which never raises
			// maxVisiblePosition.
			int lastPosition = (listView != null) ? (listView
					.getLastVisiblePosition()) : 0;
			if (lastPosition > maxVisiblePosition) {
				maxVisiblePosition = lastPosition;

			}

		} else {
			setBannerAutoScroll(false);

		}

	}

	/**
	 * Target title colour as ARGB components. The values 255, 228, 0 and 15 equal the 0xff, 0xe4,
	 * 0x00, 0x0f solid colour that onScroll uses.
	 */
	float colorAlpha = 255;
	float colorRed = 228;
	float colorGreen = 0;
	float colorBlue = 15;

	/**
	 * Per-pixel increments computed once from scrollRange = 200. The top stop starts at alpha 204
	 * (0xcc, the shadow's top colour) and gains 0.255 alpha, 1.14 red and 0.075 blue per pixel.
	 * The bottom stop starts fully transparent and its alpha gains 1.275 per pixel. At 200 px both
	 * stops reach 255, 228, 0, 15.
	 */
	float topAlphaStep = (colorAlpha - 204f) / scrollRange;
	float topRedStep = colorRed / scrollRange;
	float topGreenStep = colorGreen / scrollRange;
	float topBlueStep = colorBlue / scrollRange;

	float bottomAlphaStep = colorAlpha / scrollRange;
	float bottomRedStep = colorRed / scrollRange;
	float bottomGreenStep = colorGreen / scrollRange;
	float bottomBlueStep = colorBlue / scrollRange;

	/**
	 * Picks the title bar background from two inputs: how far the banner row is from the top of
	 * the window, and which row is first visible. The constants compared with firstVisibleItem are
	 * SCROLL_STATE_IDLE = 0 and SCROLL_STATE_TOUCH_SCROLL = 1, so in effect they test for position
	 * 0 and position 1.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (bannerView == null) {
			return;
		}
		int[] location = { -1, -1 };
		bannerView.getLocationOnScreen(location);
		// The banner's screen y, plus one, minus the status bar height. A 60 px status bar and a
		// banner y of 10 give top = -49, and Math.abs(top) = 49 is used below.
		int top = location[1] + 1 - CommonUtils.getStatusBarHeight(context);

		// Shadow
		GradientDrawable shadow = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xcc000000,
						0x00000000 });

		// Inside the blend range: with position 1 first visible, the gradient is interpolated;
		// with position 0, the plain shadow is used; beyond position 1, the solid colour.
		if (Math.abs(top) < scrollRange) {
			if (firstVisibleItem == SCROLL_STATE_TOUCH_SCROLL) {
				// Example with |top| = 100: top stop alpha 0.255 × 100 + 204 = 229.5, truncated to
				// 229, red 114, green 0, blue 7.5 truncated to 7. The bottom stop works out to
				// alpha 127, red 114, green 0, blue 7. Since |top| < 200, every component stays
				// below 256.
				float alphaPg = topAlphaStep * Math.abs(top) + 0xcc;
				float redPg = topRedStep * Math.abs(top);
				float greenPg = topGreenStep * Math.abs(top);
				float bluePg = topBlueStep * Math.abs(top);

				String topColor = Integer.toHexString((int) alphaPg)
						+ Integer.toHexString((int) redPg)
						+ Integer.toHexString((int) greenPg)
						+ Integer.toHexString((int) bluePg);

				float bAlphaPg = bottomAlphaStep * Math.abs(top);
				float bRedPg = bottomRedStep * Math.abs(top);
				float bGreenPg = bottomGreenStep * Math.abs(top);
				float bBluePg = bottomBlueStep * Math.abs(top);

				String bottomColor = Integer.toHexString((int) bAlphaPg)
						+ Integer.toHexString((int) bRedPg)
						+ Integer.toHexString((int) bGreenPg)
						+ Integer.toHexString((int) bBluePg);

				// Color.argb packs the truncated components, and the two stops run from the top to
				// the bottom of the bar.
				GradientDrawable gd = new GradientDrawable(
						GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
								Color.argb((int) alphaPg, (int) redPg,
										(int) greenPg, (int) bluePg),
								Color.argb((int) bAlphaPg, (int) bRedPg,
										(int) bGreenPg, (int) bBluePg) });
				titleBar.setBackgroundDrawable(gd);
				titleBarCallback.setTitleTransparent(false);
			} else if (firstVisibleItem == SCROLL_STATE_IDLE) {
				// The shadow fades from 0xcc black at the top to fully transparent, matching the
				// gradient at top = 0.
				titleBar.setBackgroundDrawable(shadow);
				titleBarCallback.setTitleTransparent(false);
			} else if (firstVisibleItem > 1) {

				titleBar.setBackgroundColor(Color.argb(0xff, 0xe4, 0x00, 0x0f));
				titleBarCallback.setTitleTransparent(true);
			}

		} else {
			// Past the blend range the gradient is never drawn. With position 1 first visible,
			// neither branch runs and the background stays as last set.
			if (firstVisibleItem == SCROLL_STATE_IDLE) {

				titleBar.setBackgroundDrawable(shadow);
				titleBarCallback.setTitleTransparent(false);
			} else if (firstVisibleItem > 1) {

				titleBar.setBackgroundColor(Color.argb(0xff, 0xe4, 0x00, 0x0f));
				titleBarCallback.setTitleTransparent(true);
			}
		}
	}

	/**
	 * Makes the broadcast area visible, then either animates between links or shows the only one.
	 * With a single link, the first link is written directly and no timer is started here.
	 */
	private void startBroadcast(BroadcastHolder viewHolder) {
		broadcastRunning = true;
		viewHolder.layoutTvContent.setVisibility(View.VISIBLE);

		if (broadcastLinks.size() > 1) {
			// The incoming view slides from one own height below into place, and the outgoing view
			// moves up by the parent's height. Each takes 300 ms, and fillAfter keeps the incoming
			// view where it ends.
			TranslateAnimation translateAnimIn = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 1,
					TranslateAnimation.RELATIVE_TO_PARENT, 0);
			TranslateAnimation translateAnimOut = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_PARENT, -1);

			translateAnimIn.setDuration(300);
			translateAnimIn.setFillAfter(true);
			translateAnimOut.setDuration(300);

			viewHolder.viewSwitcher.setInAnimation(translateAnimIn);
			viewHolder.viewSwitcher.setOutAnimation(translateAnimOut);
			// setFactory makes the switcher create its two child views, and a ViewSwitcher rejects
			// a third child. The factory is therefore set only on a switcher that has no children
			// yet, as after a fresh inflation.
			if (viewHolder.viewSwitcher.getChildCount() < 1) {
				viewHolder.viewSwitcher
						.setFactory(new BroadcastViewFactory(this));
			}
			startBroadcastTimer();
		} else {
			// Same guard for the single-link case, which uses a different factory class. A
			// switcher that already has children keeps them.
			if (viewHolder.viewSwitcher.getChildCount() < 1) {
				viewHolder.viewSwitcher
						.setFactory(new BroadcastSwitcherFactory(this));
			}
			showBroadcastLink(broadcastLinks.get(0));
		}

	}

	/**
	 * Cancels the running timer and resets the index. The Timer object stays in the field until
	 * startBroadcastTimer replaces it.
	 */
	public void stopBroadcastTimer() {
		if (broadcastTimer != null) {
			broadcastIndex = 0;
			broadcastTimer.cancel();
		}
	}

	/**
	 * Cancels any previous timer first, so rebinding the row never leaves two timers running from
	 * this method.
	 */
	private void startBroadcastTimer() {
		if (broadcastTimer != null) {
			broadcastTimer.cancel();
			broadcastTimer = null;
		}
		broadcastIndex = 0;
		broadcastTimer = new Timer("start");
		// The first run comes with no delay, then one every 3000 ms. Tasks run on the Timer's own
		// background thread named "start", not on the UI thread.
		broadcastTimer.schedule(new TextLinkTimerTask(this), 0, 3 * 1000);
	}

	/**
	 * Writes a link into the switcher's current child: the link's type goes into txt_title and its
	 * title into txt_content, and the child gets a click listener for that link. This needs
	 * broadcastSwitcher set by createBroadcastView and factory-built children with those ids. As
	 * with any Android view change, it must run on the UI thread.
	 */
	void showBroadcastLink(TextLinkByTagModel.TextLink textLink) {
		View currentView = broadcastSwitcher.getCurrentView();
		TextView titleView = (TextView) currentView
				.findViewById(R.id.txt_title);
		TextView contentView = (TextView) currentView
				.findViewById(R.id.txt_content);
		titleView.setText(textLink.type);
		contentView.setText(textLink.title);
		currentView.setOnClickListener(new TextLinkClickListener(this, textLink));
	}

	/**
	 * Binds an installed game from a GameInfo. Both the row and its start button use adapter-wide
	 * shared listeners, so the game is stored on the row's R.id.gameinfo tag and on the button's
	 * tag.
	 */
	private View createLocalGameView(int position, View convertView,
			ViewGroup parent) {
		LocalGameHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_home_localgame_item,
					parent, false);
			viewHolder = new LocalGameHolder(convertView);
			// Keyed tags let the holder and the GameInfo sit on one view. The plain setTag/getTag
			// used by the other holders would hold only one of them.
			convertView.setTag(R.id.viewholder, viewHolder);
		} else {
			viewHolder = (LocalGameHolder) convertView
					.getTag(R.id.viewholder);
		}

		GameInfo localGame = (GameInfo) items.get(position).getData();
		convertView.setTag(R.id.gameinfo, localGame);

		convertView.setOnClickListener(localGameClickListener);
		Uri uri = Uri.parse("file://" + localGame.getImg());
		viewHolder.iconImage.setImageURI(uri);

		viewHolder.startButton.setTag(localGame);
		viewHolder.startButton.setOnClickListener(localGameDownloadListener);

		viewHolder.nameText.setText(localGame.getAppName());

		// The count replaces %s in R.string.niyoudaijinquan by plain text substitution, so 3
		// coupons put "3" there. A count of 0 or less hides the line.
		if (localGame.getCoupon_num() > 0) {
			viewHolder.daijinquanText.setVisibility(TextView.VISIBLE);
			viewHolder.daijinquanText.setText(context
					.getString(R.string.niyoudaijinquan).replace(
							"%s", localGame.getCoupon_num() + ""));
			viewHolder.daijinquanText
					.setOnClickListener(new VoucherClickListener(this));
		} else {
			viewHolder.daijinquanText.setVisibility(TextView.GONE);
		}

		// Same open range as the new/hot rows: values strictly between 0 and 10 are shown, here
		// written directly and followed by the zhe_qi label.
		if (localGame.getRech_highest_discount() > 0
				&& localGame.getRech_highest_discount() < 10) {
			viewHolder.shouchongText.setVisibility(TextView.VISIBLE);
			viewHolder.shouchongText.setText(localGame.getRech_highest_discount()
					+ context.getString(R.string.zhe_qi));
		} else {
			viewHolder.shouchongText.setVisibility(TextView.GONE);
		}

		// A positive count is followed by the R.string.jian label, for example 4 followed by that
		// label. Zero or less hides it.
		if (localGame.getAccount_total_count() > 0) {
			viewHolder.zhanghaoText.setVisibility(TextView.VISIBLE);
			viewHolder.zhanghaoText.setText(localGame.getAccount_total_count()
					+ context.getString(R.string.jian));
		} else {
			viewHolder.zhanghaoText.setVisibility(TextView.GONE);
		}

		// A non-empty activity icon URL takes priority and is loaded. Otherwise a positive gift
		// count makes the tag visible without loading an image here. With neither, the tag is
		// hidden.
		if (localGame.getActivitie_icon() != null
				&& localGame.getActivitie_icon().length() > 0) {
			Uri giftUri = Uri.parse(localGame.getActivitie_icon());
			viewHolder.giftTagImage.setImageURI(giftUri);
			viewHolder.giftTagImage.setVisibility(View.VISIBLE);
		} else if (localGame.getGift_total_count() > 0) {
			viewHolder.giftTagImage.setVisibility(View.VISIBLE);
		} else {
			viewHolder.giftTagImage.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Each bind rewrites the help text and listeners, and decides whether to show the featured
	 * game.
	 */
	private View createLocalTitleView(int position, View convertView,
			ViewGroup parent) {
		LocalTitleHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_mygame_local_title, parent, false);
			viewHolder = new LocalTitleHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LocalTitleHolder) convertView.getTag();
		}
		// TextUtils.isEmpty treats null and "" alike. getFvHelpTextUrl() itself must return an
		// object, since .text is read from it directly.
		if (TextUtils.isEmpty(SharedPrefs.getFvHelpTextUrl().text)) {
			viewHolder.helpText.setText(context
					.getString(R.string.fv_help));
		} else {
			viewHolder.helpText.setText(SharedPrefs.getFvHelpTextUrl().text);
		}

		viewHolder.helpText.setOnClickListener(localTitleHelpListener);
		viewHolder.helpIcon.setOnClickListener(localTitleHelpListener);

		// The row data must be a non-null Boolean because it is unboxed. With true and
		// localGameFilter "X", contentText reads "<<X>>".
		boolean isShowGame = (Boolean) items.get(position).getData();
		if (isShowGame && localGameFilter != null && !localGameFilter.equals("")) {
			viewHolder.featuredGameLayout.setVisibility(View.VISIBLE);
			viewHolder.contentText.setText("<<" + localGameFilter + ">>");
			viewHolder.featuredGameLayout
					.setOnClickListener(new LocalGameClickListener(this));
		} else {
			viewHolder.featuredGameLayout.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Sets banners on every call, then either binds or returns early. Binding gives the ViewFlow a
	 * new BannerPagerAdapter tagged "app_index", one indicator per banner, and auto flow when
	 * there are two or more banners. It then stores the flow in bannerFlow and sets bannerReady.
	 */
	private View createBannerView(int position, View convertView,
			ViewGroup parent) {
		BannerHolder viewHolder = null;
		banners = (List<BannerByTagModel>) items.get(position).getData();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_banner, null);
			viewHolder = new BannerHolder(convertView);

			ViewGroup.LayoutParams layoutParams = viewHolder.viewFlow.getLayoutParams();
			// Height is screen width × 0.3888889, set once at inflation. A 1080 px wide display
			// gives 420 px.
			layoutParams.height = (int)(((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getWidth() * 0.3888889f);
			viewHolder.viewFlow.setLayoutParams(layoutParams);

			convertView.setTag(viewHolder);

			this.bannerView = convertView;

		} else {
			viewHolder = (BannerHolder) convertView.getTag();
			// While bannerReady is true, a recycled banner row is returned without rebinding. The
			// banners field above has still been updated.
			if (bannerReady) {
				return convertView;
			}
		}

		if (banners != null
				&& banners.size() > 0) {
			indicatorGroup = viewHolder.indicator;
			viewHolder.viewFlow.setAdapter(new BannerPagerAdapter(context, banners,
					"app_index"));
			viewHolder.viewFlow.setItemCount(banners.size());
			viewHolder.viewFlow.setViewFlowListener(bannerPageListener);
			CommonUtils.setupRadioIndicators(viewHolder.indicator, banners.size(),
					context);
			if (banners.size() > 1) {
				// Starting at count × 1000 places the flow far from index 0 at a multiple of the
				// count. For example, 5 banners start at 5000, and 5000 mod 5 = 0.
				viewHolder.viewFlow.setSelection(banners.size() * 1000);
				viewHolder.viewFlow.setFlowInterval(6000);
				viewHolder.viewFlow.startAutoFlow();
			}
			bannerFlow = viewHolder.viewFlow;
			bannerReady = true;
		}
		return convertView;

	}

	/**
	 * Null until a banner row is bound with at least one banner. setBannerAutoScroll checks it
	 * before use.
	 */
	private ViewFlow bannerFlow;
	/**
	 * The same RadioGroup that CommonUtils.setupRadioIndicators filled for the current banners.
	 */
	RadioGroup indicatorGroup;
	private TitleBarCallback titleBarCallback;

	/**
	 * Starts GameInfoActivity with packageName, type, gameId, game_image_url and gameName extras.
	 * All but type are taken from gameInfo; type is the caller's row type.
	 */
	void openGameInfo(GameInfo gameInfo, int type) {
		Intent intent = new Intent(context, GameInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("packageName", gameInfo.getPackageName());
		bundle.putInt("type", type);
		bundle.putString("gameId", gameInfo.getGameId());
		bundle.putString("game_image_url", gameInfo.getImg());
		bundle.putString("gameName", gameInfo.getAppName());
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Built during field initialization with this adapter, and attached to the ViewFlow each time
	 * createBannerView binds.
	 */
	ViewFlow.ViewFlowListener bannerPageListener = new PageChangeListener(this);

	/**
	 * The scale animation grows the text from nothing, anchored at its left edge and bottom, over
	 * 1000 ms. It plays only when the bubble goes from hidden to shown, so rebinding an already
	 * visible bubble does not replay it.
	 */
	private void showBubble(String bubble, TextView textView) {

		Animation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				1.0f);
		scale.setDuration(1000);
		// Visibility is read before it is changed, because that earlier state decides whether to
		// animate.
		boolean isBubbleShow = textView.getVisibility() == View.VISIBLE;
		textView.getPaint().setFakeBoldText(true);
		if (bubble != null && !bubble.equals("")) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(bubble);

			if (!isBubbleShow)
				textView.startAnimation(scale);
		} else {
			textView.setVisibility(View.GONE);
		}
	}

	/**
	 * Public, so the owner can pause or resume the carousel. onScrollStateChanged calls it as
	 * scrolling starts and stops.
	 */
	public void setBannerAutoScroll(boolean isAutoScroll) {
		if (CommonUtils.isNullOrEmpty(bannerFlow)) {
			return;
		}

		if (isAutoScroll) {
			bannerFlow.startAutoFlow();
		} else {
			bannerFlow.stopAutoFlow();
		}
	}

}
