/*
 * Builds a scrolling page of five kinds of row from a list of HomeItem, each of which carries a
 * type code and a data object. getView dispatches on the type to a builder that inflates or
 * recycles a row and binds that item's data. The rows are a banner carousel, two static titles,
 * game rows of up to four tiles, and product cards. Small listener classes keep a reference back
 * to this adapter and read its context, banners and bannerIndicator. The touch listener set on the
 * list pauses or resumes the carousel through setBannerPlaying.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.homepage.adapter.BannerHolder;
import cn.fendedex.assistant.activity.homepage.adapter.BannerPagerAdapter;
import cn.fendedex.assistant.activity.homepage.adapter.HomeItem;
import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.http.vo.model.product.CommentDataModel;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.MyListView;
import cn.fendedex.assistant.widget.ViewFlow;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HotAccountAdapter extends BaseAdapter {

	/**
	 * These codes must equal the values HomeItem.getType returns. They must also stay within 0..4,
	 * because getViewTypeCount reports 5 and ListView needs each type below that count.
	 */
	public static final int TYPE_BANNER = 0, TYPE_GAME_TITLE = 1,
			TYPE_GAME_ROW = 2, TYPE_PRODUCT_TITLE = 3, TYPE_PRODUCT = 4;
	/**
	 * Held by reference. getCount reads it without a null check, so it must be non-null when the
	 * list first asks for a count.
	 */
	private List<HomeItem> items;
	Context context;
	private LayoutInflater inflater;
	/**
	 * One shared instance serves every thumbnail, because the index and URL list it needs are
	 * stored on each image view's tags.
	 */
	View.OnClickListener photoClickListener = new PhotoViewClickListener(this);
	
	/**
	 * Set to the banner row when it is first inflated. HotListTouchListener compares the touched
	 * view against it.
	 */
	View bannerView;
	ViewFlow.OnSwitchListener bannerPageListener = new BannerPageListener(this);
	/**
	 * Read by BannerPageListener to fold carousel positions onto indicator buttons. It is assigned
	 * only when the banner row is first inflated.
	 */
	List<BannerByTagModel> banners;
	RadioGroup bannerIndicator;
	private ViewFlow viewFlow;
	 /**
	  * Kept only so the constructor can attach the touch listener that pauses and resumes the
	  * banner.
	  */
	 private ListView listView;
	View.OnClickListener allGamesClickListener = new AllGamesClickListener(this);
	View.OnClickListener gameItemClickListener = new GameClickListener(this);
	
	/**
	 * The list must be non-null because the touch listener is attached to it immediately.
	 */
	public HotAccountAdapter(Context context, List<HomeItem> items, MyListView listView) {
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.listView.setOnTouchListener(new HotListTouchListener(this));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the HomeItem's data object, not the HomeItem itself. It returns null when the list
	 * is null or empty, or when the position is at or past its end.
	 */
	@Override
	public Object getItem(int position) {
		if (items != null && items.size() > 0 && position < items.size())
			return items.get(position).getData();
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The type comes straight from the item and must be one of the TYPE constants for getView
		// to build a row.
		return items.get(position).getType();
	}

	@Override
	public int getViewTypeCount() {

		// One view type for each TYPE constant, from 0 to 4.
		return 5;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Stays null if an item's type matches none of the cases.
		View v = null;
		int viewType = getItemViewType(position);
		switch (viewType) {
		case TYPE_BANNER:
			v = getBannerView(position, convertView, parent);
			break;

		case TYPE_GAME_TITLE:
			v = getGameTitleView(position, convertView, parent);
			break;

		case TYPE_GAME_ROW:
			v = getGameRowView(position, convertView, parent);
			break;
		case TYPE_PRODUCT_TITLE:
			v = getProductTitleView(position, convertView, parent);
			break;
		case TYPE_PRODUCT:
			v = getProductView(position, convertView, parent);
			break;
		}
		return v;
	}

	/**
	 * All of the binding happens only when no row is offered for reuse. A recycled banner row is
	 * returned as it is, keeping the banners it was first built with.
	 */
	private View getBannerView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (null == rowView) {
			rowView = inflater.inflate(R.layout.layout_banner, null);
			BannerHolder holder = new BannerHolder(rowView);
			rowView.setTag(holder);
			bannerView = rowView;
			// This is an unchecked cast, so a banner item's data must be a List of
			// BannerByTagModel.
			banners = (List<BannerByTagModel>) items.get(position).getData();
			// With no banners, the carousel, indicator and viewFlow field are left unset, so
			// setBannerPlaying has nothing to act on.
			if (banners != null && banners.size() > 0) {
				bannerIndicator = holder.indicator;
				holder.viewFlow.setAdapter(new BannerPagerAdapter(context, banners, "app_account"));
				holder.viewFlow.setItemCount(banners.size());
				holder.viewFlow.setOnSwitchListener(bannerPageListener);
				// Creates one radio button per banner, so the indices BannerPageListener checks
				// run from 0 to size - 1.
				CommonUtils.setupDefaultRadioIndicators(holder.indicator, banners.size(),
						context);
				// A single banner gets no starting offset and no auto-advance.
				if (banners.size() > 1) {
					// Starts at a multiple of the banner count so the modulo in BannerPageListener
					// maps the first page to indicator 0. For example, 3 banners start at 3000,
					// and 3000 % 3 = 0, then 3001 % 3 = 1.
					holder.viewFlow.setSelection(banners.size() * 1000);
					holder.viewFlow.setFlowInterval(6000L);
					holder.viewFlow.startAutoFlow();
				}
				viewFlow = holder.viewFlow;
			}
		} else {
			BannerHolder holder = (BannerHolder) rowView.getTag();
		}
		return rowView;
	}

	/**
	 * The title row has no data to bind, so a recycled row is returned unchanged.
	 */
	private View getGameTitleView(int position, View convertView,
			ViewGroup parent) {
		View rowView = convertView;
		if (null == rowView) {
			rowView = inflater
					.inflate(R.layout.account_hot_game_title, null);
		}
		return rowView;
	}

	/**
	 * Looks up the four tiles of a game row once per inflated row. Each tile is a layout with an
	 * icon, a name and a count text, addressed as first to fourth.
	 */
	public class GameViewHolder {
		public GameViewHolder(View rowView) {

			firstLayout = (RelativeLayout) rowView
					.findViewById(R.id.layout_first_hot_game);
			firstIcon = (SimpleDraweeView) rowView
					.findViewById(R.id.img_first_icon);
			firstName = (TextView) rowView.findViewById(R.id.txt_first_name);
			firstDiscount = (TextView) rowView.findViewById(R.id.txt_first_dis);

			secondLayout = (RelativeLayout) rowView
					.findViewById(R.id.layout_second_hot_game);
			secondIcon = (SimpleDraweeView) rowView
					.findViewById(R.id.img_second_icon);
			secondName = (TextView) rowView.findViewById(R.id.txt_second_name);
			secondDiscount = (TextView) rowView
					.findViewById(R.id.txt_second_dis);

			thirdLayout = (RelativeLayout) rowView
					.findViewById(R.id.layout_third_hot_game);
			thirdIcon = (SimpleDraweeView) rowView
					.findViewById(R.id.img_third_icon);
			thirdName = (TextView) rowView.findViewById(R.id.txt_third_name);
			thirdDiscount = (TextView) rowView.findViewById(R.id.txt_third_dis);

			fourthLayout = (RelativeLayout) rowView
					.findViewById(R.id.layout_forth_hot_game);
			fourthIcon = (SimpleDraweeView) rowView
					.findViewById(R.id.img_forth_icon);
			fourthName = (TextView) rowView.findViewById(R.id.txt_forth_name);
			fourthDiscount = (TextView) rowView
					.findViewById(R.id.txt_forth_dis);

		}

		RelativeLayout firstLayout;
		SimpleDraweeView firstIcon;
		TextView firstName;
		TextView firstDiscount;

		RelativeLayout secondLayout;
		ImageView secondIcon;
		TextView secondName;
		TextView secondDiscount;

		RelativeLayout thirdLayout;
		ImageView thirdIcon;
		TextView thirdName;
		TextView thirdDiscount;

		RelativeLayout fourthLayout;
		ImageView fourthIcon;
		TextView fourthName;
		TextView fourthDiscount;
	}

	/**
	 * The data is a List of Game, and at most its first four entries are shown, one per tile in
	 * order. A null entry turns its tile into the all-games tile and hides the tiles after it.
	 * Entries past the fourth are ignored, and an empty list binds nothing.
	 */
	private View getGameRowView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;
		GameViewHolder hotHolder;
		if (null == rowView) {
			rowView = inflater.inflate(R.layout.layout_account_games_item,
					null);
			hotHolder = new GameViewHolder(rowView);
			rowView.setTag(hotHolder);
		} else
			hotHolder = (GameViewHolder) rowView.getTag();

		// This is an unchecked cast, so a game-row item's data must be a non-null List of Game.
		List<Game> hotGames = (List<Game>) items.get(position).getData();
		int size = hotGames.size();

		if (size > 0) {
			Game hotGame1 = hotGames.get(0);

			if (hotGame1 != null) { // 正常游戏显示数据

				hotHolder.firstLayout.setVisibility(View.VISIBLE);
				hotHolder.firstIcon.setImageURI(Uri.parse(hotGame1.getGame_pic_url()));
				hotHolder.firstName.setText(hotGame1.getGame_name());
				// Fills the count with a plain String.replace of "%s", not String.format. For
				// example, a count of 12 replaces "%s" with "12".
				String countText = context.getString(R.string.zaishouzhanghao).replace(
						"%s", hotGame1.getAccount_product_count() + "");
				hotHolder.firstDiscount.setText(countText);
				hotHolder.firstDiscount.setVisibility(View.VISIBLE);
				// The Game is stored as the tile's tag so the one shared gameItemClickListener can
				// tell which game was tapped.
				hotHolder.firstLayout.setTag(hotGame1);
				hotHolder.firstLayout.setOnClickListener(gameItemClickListener);
			} else {
				// A null entry marks the end of the real games. Its tile shows the more_icon, the
				// quanbuyouxi text and no count, and it opens the full game list.
				hotHolder.firstLayout.setVisibility(View.VISIBLE);
				hotHolder.firstName.setText(R.string.quanbuyouxi);
				hotHolder.firstDiscount.setVisibility(View.GONE);
				hotHolder.firstIcon.setImageResource(R.drawable.more_icon);
				hotHolder.firstLayout.setOnClickListener(allGamesClickListener);
				// INVISIBLE rather than GONE keeps the later tiles' space, so the all-games tile
				// stays in its column.
				hotHolder.secondLayout.setVisibility(View.INVISIBLE);
				hotHolder.thirdLayout.setVisibility(View.INVISIBLE);
				hotHolder.fourthLayout.setVisibility(View.INVISIBLE);
			}

			// Each later tile is bound only when the list is long enough to reach its index. For
			// example, a list of 2 binds the first two tiles and leaves the third and fourth as
			// they were.
			if (size > 1) {
				Game hotGame2 = hotGames.get(1);
				if (hotGame2 != null) { // 正常游戏显示数据
					hotHolder.secondLayout.setVisibility(View.VISIBLE);
					hotHolder.secondIcon.setImageURI(Uri.parse(hotGame2
							.getGame_pic_url()));
					hotHolder.secondName.setText(hotGame2.getGame_name());
					String countText = context.getString(R.string.zaishouzhanghao)
							.replace("%s",
									hotGame2.getAccount_product_count() + "");
					hotHolder.secondDiscount.setText(countText);
					hotHolder.secondDiscount.setVisibility(View.VISIBLE);
					hotHolder.secondLayout.setTag(hotGame2);
					hotHolder.secondLayout
							.setOnClickListener(gameItemClickListener);
				} else {
					hotHolder.secondLayout.setVisibility(View.VISIBLE);
					hotHolder.secondName.setText(R.string.quanbuyouxi);
					hotHolder.secondDiscount.setVisibility(View.GONE);
					hotHolder.secondIcon.setImageResource(R.drawable.more_icon);
					hotHolder.secondLayout
							.setOnClickListener(allGamesClickListener);
					hotHolder.thirdLayout.setVisibility(View.INVISIBLE);
					hotHolder.fourthLayout.setVisibility(View.INVISIBLE);
				}

				if (size > 2) {
					Game hotGame3 = hotGames.get(2);
					if (hotGame3 != null) { // 正常游戏显示数据
						hotHolder.thirdLayout.setVisibility(View.VISIBLE);
						hotHolder.thirdIcon.setImageURI(Uri.parse(hotGame3
								.getGame_pic_url()));
						hotHolder.thirdName.setText(hotGame3.getGame_name());
						String countText = context.getString(R.string.zaishouzhanghao)
								.replace(
										"%s",
										hotGame3.getAccount_product_count()
												+ "");
						hotHolder.thirdDiscount.setText(countText);
						hotHolder.thirdDiscount.setVisibility(View.VISIBLE);
						hotHolder.thirdLayout.setTag(hotGame3);
						hotHolder.thirdLayout
								.setOnClickListener(gameItemClickListener);
					} else {
						hotHolder.thirdLayout.setVisibility(View.VISIBLE);
						hotHolder.thirdName.setText(R.string.quanbuyouxi);
						hotHolder.thirdDiscount.setVisibility(View.GONE);
						hotHolder.thirdIcon
								.setImageResource(R.drawable.more_icon);
						hotHolder.thirdLayout
								.setOnClickListener(allGamesClickListener);
						hotHolder.fourthLayout.setVisibility(View.INVISIBLE);
					}

					if (size > 3) {
						Game hotGame4 = hotGames.get(3);
						if (hotGame4 != null) { // 正常游戏显示数据
							hotHolder.fourthLayout.setVisibility(View.VISIBLE);
							hotHolder.fourthIcon.setImageURI(Uri
									.parse(hotGame4.getGame_pic_url()));
							hotHolder.fourthName.setText(hotGame4.getGame_name());

							String countText = context.getString(R.string.zaishouzhanghao)
									.replace("%s",
											hotGame4.getAccount_product_count()
													+ "");
							hotHolder.fourthDiscount.setText(countText);
							hotHolder.fourthDiscount.setVisibility(View.VISIBLE);
							hotHolder.fourthLayout.setTag(hotGame4);
							hotHolder.fourthLayout
									.setOnClickListener(gameItemClickListener);
						} else {
							hotHolder.fourthLayout.setVisibility(View.VISIBLE);
							hotHolder.fourthName.setText(R.string.quanbuyouxi);
							hotHolder.fourthDiscount.setVisibility(View.GONE);
							hotHolder.fourthIcon
									.setImageResource(R.drawable.more_icon);
							hotHolder.fourthLayout
									.setOnClickListener(allGamesClickListener);
						}
					}
				}
			}
		}
		return rowView;
	}

	/**
	 * The product title row, like the game title row, is a static layout with nothing to bind.
	 */
	private View getProductTitleView(int position, View convertView,
			ViewGroup parent) {
		View rowView = convertView;
		if (null == rowView) {
			rowView = inflater
					.inflate(R.layout.account_hot_pro_title, null);
		}
		return rowView;
	}

	/**
	 * Looks up a product card's views once per inflated row. These are the game header, price and
	 * flags, up to three thumbnails and up to three comment tags.
	 */
	public class ProductViewHolder {
		public ProductViewHolder(View rowView) {
			gameIcon = (SimpleDraweeView) rowView
					.findViewById(R.id.img_game_icon);
			gameName = (TextView) rowView.findViewById(R.id.txt_game_name);
			serverChannel = (TextView) rowView
					.findViewById(R.id.txt_server_channel);
			publisher = (TextView) rowView.findViewById(R.id.txt_publisher);
			publishTime = (TextView) rowView.findViewById(R.id.txt_publish_time);
			price = (TextView) rowView.findViewById(R.id.txt_price);

			discountText = (TextView) rowView.findViewById(R.id.txt_xuchongyouhui);
			quickDeliveryText = (TextView) rowView.findViewById(R.id.txt_kuaisufahuo);
			title = (TextView) rowView.findViewById(R.id.txt_title);
			desc = (TextView) rowView.findViewById(R.id.txt_desc);
			imagesLayout = (LinearLayout) rowView.findViewById(R.id.layout_imgs);

			firstImage = (SimpleDraweeView) rowView
					.findViewById(R.id.img_pro_first);
			secondImage = (SimpleDraweeView) rowView
					.findViewById(R.id.img_pro_second);
			thirdImage = (SimpleDraweeView) rowView
					.findViewById(R.id.img_pro_third);

			firstComment = (TextView) rowView
					.findViewById(R.id.txt_commend_first);
			secondComment = (TextView) rowView
					.findViewById(R.id.txt_commend_second);
			thirdComment = (TextView) rowView
					.findViewById(R.id.txt_commend_third);
			commentLayout = (LinearLayout) rowView
					.findViewById(R.id.layout_commend);

			confirmIcon = (ImageView) rowView.findViewById(R.id.img_is_confirm);

		}

		SimpleDraweeView gameIcon;
		TextView gameName;
		TextView serverChannel;
		TextView publisher;
		TextView publishTime;
		TextView price;
		TextView discountText;
		TextView quickDeliveryText;
		TextView title;
		TextView desc;

		LinearLayout imagesLayout;
		SimpleDraweeView firstImage;
		SimpleDraweeView secondImage;
		SimpleDraweeView thirdImage;

		TextView firstComment;
		TextView secondComment;
		TextView thirdComment;

		LinearLayout commentLayout;
		ImageView confirmIcon;

	}

	/**
	 * Binds one ProductInfoModel into a card, resetting each view it touches so a recycled card
	 * does not show the previous product. It then stores the product on the row for
	 * ProductDetailClickListener.
	 */
	private View getProductView(int position, View convertView,
			ViewGroup parent) {
		View rowView = convertView;
		ProductViewHolder proHolder;
		if (null == rowView) {
			rowView = inflater.inflate(R.layout.item_account_hot_pro,
					null);
			proHolder = new ProductViewHolder(rowView);
			rowView.setTag(proHolder);
		} else
			proHolder = (ProductViewHolder) rowView.getTag();

		// This is an unchecked cast, so a product item's data must be a non-null ProductInfoModel.
		final ProductInfoModel product = (ProductInfoModel) items.get(position)
				.getData();

		if (product.game_pic != null && !product.game_pic.equals("")) {
			proHolder.gameIcon.setImageURI(Uri.parse(product.game_pic));
		} else {
			// Clearing the URI stops a recycled card from keeping the last product's icon.
			proHolder.gameIcon.setImageURI((Uri) null);
		}

		// A new listener per bind captures this product, so a tap on the icon opens the game of
		// the product currently shown.
		proHolder.gameIcon.setOnClickListener(new ProductClickListener(this, product));
		proHolder.gameName.setText(product.game_name);
		// This is string concatenation, so a null channel or server name appears as the text
		// "null".
		proHolder.serverChannel.setText(product.channel_name + "/"
				+ product.server_name);
		if (product.seller_user_nick_name != null
				&& !product.seller_user_nick_name.equals("")) {
			proHolder.publisher.setText(product.seller_user_nick_name);
			proHolder.publisher.setVisibility(View.VISIBLE);
		} else
			proHolder.publisher.setVisibility(View.INVISIBLE);

		if (product.publish_time != null && !product.publish_time.equals("")) {
			proHolder.publishTime.setText(product.publish_time);
			proHolder.publishTime.setVisibility(View.VISIBLE);
		} else
			proHolder.publishTime.setVisibility(View.GONE);
		if (product.is_confirmed)
			proHolder.confirmIcon.setVisibility(View.VISIBLE);
		else
			proHolder.confirmIcon.setVisibility(View.GONE);

		// The price is formatted by StringUtils.formatPrice and shown after a fixed prefix
		// character.
		proHolder.price.setText("\uffe5"
				+ StringUtils.formatPrice(product.product_price));
		if (product.is_fendedex_sc_account == true)
			proHolder.discountText.setVisibility(View.VISIBLE);
		else
			proHolder.discountText.setVisibility(View.GONE);
		if (product.quick_delivery)
			proHolder.quickDeliveryText.setVisibility(View.VISIBLE);
		else
			proHolder.quickDeliveryText.setVisibility(View.GONE);

		proHolder.title.setText(product.product_title);
		proHolder.desc.setText(product.product_info);

		// The small thumbnails are shown, and the big URLs are handed to the photo viewer. The
		// viewer opens at the thumbnail's index in the big list, so both arrays are expected to
		// share the same order.
		String[] bigUrls = product.getImgs_big();
		String[] imgs = product.getImgs_small();

		// Slots follow array indices 0 to 2, and the loop stops after index 2. Binding index 0
		// hides slots two and three, and binding index 1 hides slot three, so stale recycled
		// thumbnails are cleared. An empty entry skips its slot. For example, ["a", "", "c"] shows
		// the first and third thumbnails and leaves the second invisible.
		if (imgs != null && imgs.length > 0) {

			proHolder.imagesLayout.setVisibility(View.VISIBLE);
			// set image
			for (int i = 0; i < imgs.length; i++) {

				if (imgs[i] != null && !imgs[i].equals("")) {
					if (i == 0) {
						proHolder.firstImage.setImageURI(Uri.parse(imgs[i]));
						proHolder.firstImage.setVisibility(View.VISIBLE);
						proHolder.secondImage.setVisibility(View.INVISIBLE);
						proHolder.thirdImage.setVisibility(View.INVISIBLE);

						proHolder.firstImage
								.setOnClickListener(photoClickListener);
						// tag_first holds the thumbnail's index and tag_second holds the URL list,
						// and photoClickListener reads both.
						proHolder.firstImage.setTag(R.id.tag_first, 0);
						// A fresh java.util.ArrayList is needed because PhotoViewClickListener
						// casts the tag to ArrayList, and Arrays.asList returns a different,
						// fixed-size list type.
						List<String> tmpList = new ArrayList<String>();
						tmpList.addAll(Arrays.asList(bigUrls));
						proHolder.firstImage.setTag(R.id.tag_second, tmpList);
					} else if (i == 1) {
						proHolder.secondImage.setImageURI(Uri.parse(imgs[i]));
						proHolder.secondImage.setVisibility(View.VISIBLE);
						proHolder.thirdImage.setVisibility(View.INVISIBLE);

						proHolder.secondImage
								.setOnClickListener(photoClickListener);
						proHolder.secondImage.setTag(R.id.tag_first, 1);
						List<String> tmpList = new ArrayList<String>();
						tmpList.addAll(Arrays.asList(bigUrls));
						proHolder.secondImage.setTag(R.id.tag_second, tmpList);
					} else if (i == 2) {
						proHolder.thirdImage.setImageURI(Uri.parse(imgs[i]));
						proHolder.thirdImage.setVisibility(View.VISIBLE);
						proHolder.thirdImage
								.setOnClickListener(photoClickListener);
						proHolder.thirdImage.setTag(R.id.tag_first, 2);
						List<String> tmpList = new ArrayList<String>();
						tmpList.addAll(Arrays.asList(bigUrls));
						proHolder.thirdImage.setTag(R.id.tag_second, tmpList);
						break;
					}
				}
			}

		} else
			proHolder.imagesLayout.setVisibility(View.GONE);

		// Comment tags follow the same pattern as the thumbnails. Up to three are shown, each
		// earlier index hides the later labels, and a missing or empty list hides the whole strip.
		if (product.comment_tags != null && product.comment_tags.size() > 0) {
			proHolder.commentLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < product.comment_tags.size(); i++) {
				CommentDataModel tag = product.comment_tags.get(i);
				if (i == 0) {
					proHolder.firstComment.setText(tag.getTag_name());
					proHolder.firstComment.setVisibility(View.VISIBLE);
					proHolder.secondComment.setVisibility(View.GONE);
					proHolder.thirdComment.setVisibility(View.GONE);
				} else if (i == 1) {
					proHolder.secondComment.setText(tag.getTag_name());
					proHolder.secondComment.setVisibility(View.VISIBLE);
					proHolder.thirdComment.setVisibility(View.GONE);
				} else if (i == 2) {
					proHolder.thirdComment.setText(tag.getTag_name());
					proHolder.thirdComment.setVisibility(View.VISIBLE);
					break;
				}
			}
		} else {
			proHolder.commentLayout.setVisibility(View.GONE);
		}

		// The product is stored under a keyed tag because the row's plain tag already holds the
		// ProductViewHolder used for recycling.
		rowView.setTag(R.id.tag_first, product);
		rowView.setOnClickListener(new ProductDetailClickListener(this));
		return rowView;
	}

	/**
	 * Called by HotListTouchListener on every touch. It acts only once the banner row has created
	 * a carousel with at least one banner.
	 */
	public void setBannerPlaying(boolean play) {
		if (!CommonUtils.isNullOrEmpty(viewFlow)) {
			if (play) {
				viewFlow.startAutoFlow();
			} else {
				viewFlow.stopAutoFlow();
			}
		}
	}


	
}
