/*
 * Feeds a ListView with mixed rows. Each HomeItem carries one of six type codes; getView switches
 * on that code, then inflates or recycles a matching layout and caches its child views in a holder
 * stored as the view tag. The head row binds a looping banner ViewFlow with radio indicators and
 * an unread-message badge. The middle row binds one BannerByTagModel, the bottom row binds up to
 * four, and the three space types inflate fixed layouts. Clicks go out through this package's
 * listener classes, which use the adapter's context; the banners and indicator fields set by the
 * head row are read by IndicatorPageListener on each page switch.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.widget.ViewFlow;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 发现适配器
 * 
 */
public class HomepageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Caller's list, stored without copying; getCount, getItemViewType and getView all index into
	 * it, so changes must be followed by notifyDataSetChanged.
	 */
	private List<HomeItem> items;
	/**
	 * Package-visible so the listener classes can start activities from it; several of them cast
	 * it to Activity.
	 */
	Context context;
	private int unreadCount = 0;// 消息未读条数

	/**
	 * One shared instance serves every bottom tile. It finds the clicked model through the view's
	 * tag, so each tile must carry its BannerByTagModel as its tag.
	 */
	View.OnClickListener itemClickListener = new MiddleNavClickListener(this);
	
	/**
	 * Row type codes returned by getItemViewType. ListView requires them to lie in 0 to
	 * getViewTypeCount() - 1, which the six codes 0 to 5 satisfy.
	 */
	public final static int TYPE_HEAD = 0;
	public final static int TYPE_MIDDLE = 1;
	public final static int TYPE_SPACE = 2;
	public final static int TYPE_SPACE_TOP = 3;
	public final static int TYPE_BOTTOM = 4;
	public final static int TYPE_SPACE_GRAY_BOTTOM = 5;
	
	public HomepageAdapter(Context context, List<HomeItem> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);

	}

	/**
	 * Only stores the count; the badge changes the next time the head row is bound by getView.
	 */
	public void setUnreadCount(int count) {
		this.unreadCount = count;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the row's data object, not the HomeItem. A null list, an empty list or a
		// position at or past the end gives null instead of throwing.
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
		return items.get(position).getType();
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of type codes, so that ListView keeps a separate recycle pool per
		// type and never hands one type's view to another.
		return 6;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// convertView comes from the pool of this same type, so each create method can rely on the
		// holder tag set when it inflated that view.
		int type = getItemViewType(position);
		switch (type) {
		case TYPE_HEAD:
			view = createHeadView(position, convertView, parent);
			break;
		case TYPE_MIDDLE:
			view = createMiddleView(position, convertView, parent);
			break;
		case TYPE_SPACE:
			view = createSpaceView(position, convertView, parent);
			break;
		case TYPE_SPACE_TOP:
			view = createSpaceTopView(position, convertView, parent);
			break;
		case TYPE_BOTTOM:
			view = createBottomView(position, convertView, parent);
			break;
		case TYPE_SPACE_GRAY_BOTTOM:
			view = createSpaceGrayBottomView(position, convertView, parent);
			break;
		}
		return view;
	}
	
	/**
	 * The space rows bind no data; a recycled view is returned as it is.
	 */
	private View createSpaceGrayBottomView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView =inflater.inflate(R.layout.item_discove_space_white_gray_bottom, null);
		}
		return convertView;
	}

	
	private View createSpaceTopView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView =inflater.inflate(R.layout.item_discove_space_white_top, null);
		}
		return convertView;
	}
	
	private View createSpaceView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView =inflater.inflate(R.layout.item_discove_space, null);
		}
		return convertView;
	}

	/**
	 * Binds up to four tiles from a List<BannerByTagModel>. Tiles fill in list order; the first
	 * missing index and every later slot are set INVISIBLE, so they keep their space in the row.
	 * Example: a list of two shows the first and second tiles and hides the third and fourth. A
	 * null or empty list rebinds nothing.
	 */
	private View createBottomView(int position, View convertView, ViewGroup parent) {
		
		BottomViewHolder holder;
		
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_discove_bottom, null);
			holder = new BottomViewHolder(convertView);
			
			convertView.setTag(holder);
		}else{
			holder = (BottomViewHolder) convertView.getTag();
		}
		
		// Unchecked cast: a TYPE_BOTTOM item must hold a List<BannerByTagModel>.
		List<BannerByTagModel> dataList = (List<BannerByTagModel>) items.get(position).getData();
		if (dataList != null && dataList.size() > 0) {
			
			BannerByTagModel firstModel = dataList.get(0);
			holder.firstTitle.setText(firstModel.getName());
			// The image is replaced only when a URL is present; a null or empty URL leaves the
			// image view as it was.
			if (firstModel.getImage_url() != null&& !firstModel.getImage_url().equals("")) {
				Uri uri = Uri.parse(firstModel.getImage_url());
				holder.firstImage.setImageURI(uri);
			}
			// 设置折扣
			bindBubble(firstModel.getBubble(), holder.firstDiscount);
			// This tag is what the shared MiddleNavClickListener reads back on click.
			holder.firstLayout.setTag(firstModel);
			holder.firstLayout.setOnClickListener(itemClickListener);
			
			// The nested size checks make the branches exclusive, so each later slot is set either
			// VISIBLE with new data or INVISIBLE.
			if (dataList.size() > 1) {
				holder.secondLayout.setVisibility(View.VISIBLE);
				BannerByTagModel secondModel = dataList.get(1);
				holder.secondTitle.setText(secondModel.getName());
				if (secondModel.getImage_url() != null&& !secondModel.getImage_url().equals("")) {
					Uri uri = Uri.parse(secondModel.getImage_url());
					holder.secondImage.setImageURI(uri);
				}
				// 设置折扣
				bindBubble(secondModel.getBubble(), holder.secondDiscount);
				holder.secondLayout.setTag(secondModel);
				holder.secondLayout.setOnClickListener(itemClickListener);
				if (dataList.size() > 2) {
					holder.thirdLayout.setVisibility(View.VISIBLE);
					BannerByTagModel thirdModel = dataList.get(2);
					holder.thirdTitle.setText(thirdModel.getName());
					if (thirdModel.getImage_url() != null&& !thirdModel.getImage_url().equals("")) {
						Uri uri = Uri.parse(thirdModel.getImage_url());
						holder.thirdImage.setImageURI(uri);
					}
					// 设置折扣
					bindBubble(thirdModel.getBubble(), holder.thirdDiscount);
					holder.thirdLayout.setTag(thirdModel);
					holder.thirdLayout.setOnClickListener(itemClickListener);
					if (dataList.size() > 3) {
						holder.fourthLayout.setVisibility(View.VISIBLE);
						BannerByTagModel fourModel = dataList
								.get(3);
						holder.fourthTitle.setText(fourModel
								.getName());
						if (fourModel.getImage_url() != null
								&& !fourModel.getImage_url()
										.equals("")) {
							Uri uri = Uri.parse(fourModel
									.getImage_url());
							holder.fourthImage.setImageURI(uri);
						}
						// 设置折扣
						bindBubble(fourModel.getBubble(),
								holder.fourthDiscount);
						holder.fourthLayout.setTag(fourModel);
						holder.fourthLayout.setOnClickListener(itemClickListener);
					} else {
						holder.fourthLayout.setVisibility(View.INVISIBLE);
					}
				} else {
					holder.thirdLayout.setVisibility(View.INVISIBLE);
					holder.fourthLayout.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.secondLayout.setVisibility(View.INVISIBLE);
				holder.thirdLayout.setVisibility(View.INVISIBLE);
				holder.fourthLayout.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}
	
	
	/**
	 * Caches each tile's layout, image, title and discount views, found once when the row is
	 * inflated.
	 */
	public class BottomViewHolder{
		RelativeLayout firstLayout;
		SimpleDraweeView firstImage;
		TextView firstTitle;
		TextView firstDiscount;
		
		RelativeLayout secondLayout;
		SimpleDraweeView secondImage;
		TextView secondTitle;
		TextView secondDiscount;
		
		RelativeLayout thirdLayout;
		SimpleDraweeView thirdImage;
		TextView thirdTitle;
		TextView thirdDiscount;
		
		RelativeLayout fourthLayout;
		SimpleDraweeView fourthImage;
		TextView fourthTitle;
		TextView fourthDiscount;
		
		public BottomViewHolder(View v){
			firstLayout = (RelativeLayout) v.findViewById(R.id.layout_first);
			firstImage = (SimpleDraweeView) v.findViewById(R.id.img_first);
			firstTitle = (TextView) v.findViewById(R.id.txt_first);
			firstDiscount = (TextView) v.findViewById(R.id.txt_first_dis);
			
			secondLayout = (RelativeLayout) v.findViewById(R.id.layout_second);
			secondImage = (SimpleDraweeView) v.findViewById(R.id.img_second);
			secondTitle = (TextView) v.findViewById(R.id.txt_second);
			secondDiscount = (TextView) v.findViewById(R.id.txt_second_dis);
			
			thirdLayout = (RelativeLayout) v.findViewById(R.id.layout_third);
			thirdImage = (SimpleDraweeView) v.findViewById(R.id.img_third);
			thirdTitle = (TextView) v.findViewById(R.id.txt_third);
			thirdDiscount = (TextView) v.findViewById(R.id.txt_third_dis);
			
			fourthLayout = (RelativeLayout) v.findViewById(R.id.layout_forth);
			fourthImage = (SimpleDraweeView) v.findViewById(R.id.img_forth);
			fourthTitle = (TextView) v.findViewById(R.id.txt_forth);
			fourthDiscount = (TextView) v.findViewById(R.id.txt_forth_dis);
		}
	}
	
	/**
	 * Binds one BannerByTagModel per row. The bubble text drives a tag label that shows only when
	 * the text is non-empty and is otherwise GONE, so it takes no space.
	 */
	private View createMiddleView(int position, View convertView, ViewGroup parent) {
		
		MiddleViewHolder holder;
		
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_discove_middle, null);
			holder = new MiddleViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (MiddleViewHolder) convertView.getTag();
		}
		
		// Unchecked cast: a TYPE_MIDDLE item must hold a single BannerByTagModel.
		BannerByTagModel model = (BannerByTagModel) items.get(position).getData();
		if (model.getImage_url() != null && !model.getImage_url().equals("")) {
			holder.image.setImageURI(Uri.parse(model.getImage_url()));
		}
		holder.title.setText(model.getName());
		
		if (model.getBubble() != null && !model.getBubble().equals("")) {
			holder.tag.setVisibility(View.VISIBLE);
			holder.tag.setText(model.getBubble());
		} else {
			holder.tag.setVisibility(View.GONE);
		}

		// 商品的点击事件
		convertView.setOnClickListener(new BottomNavClickListener(this, model));

		return convertView;
	}

	public class MiddleViewHolder {
		SimpleDraweeView image;
		TextView title;
		TextView tag;

		public MiddleViewHolder(View v) {
			image = (SimpleDraweeView) v.findViewById(R.id.img_msg_icon);
			title = (TextView) v.findViewById(R.id.txt_title);
			tag = (TextView) v.findViewById(R.id.txt_tag);
		}
	}

	/**
	 * One listener reused by every head row. It reads the banners and indicator fields rather than
	 * per-row data, so it follows whichever head row was bound last.
	 */
	ViewFlow.ViewFlowListener pageListener = new IndicatorPageListener(this);
	
	private View createHeadView(int position, View convertView, ViewGroup parent) {
		
		HeadViewHolder holder;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_discove_head, null);
			holder = new HeadViewHolder(convertView);
			convertView.setTag(holder);
			
			// The height is set once, at inflation, from the screen width: a 1080 px wide display
			// gives 1080 × 0.3888889 ≈ 420 px.
			ViewGroup.LayoutParams lp = holder.viewFlow.getLayoutParams();
			lp.height = (int) (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() * 0.3888889f);
			holder.viewFlow.setLayoutParams(lp);
			
			convertView.setTag(holder);
		}else{
			holder = (HeadViewHolder) convertView.getTag();
		}
		
		// 滚动图
		banners = (List<BannerByTagModel>) items.get(position).getData();
		
		// A null or empty banner list skips the carousel setup, so banners and indicator keep
		// their previous values.
		if (banners != null && banners.size() > 0) {
			// Published for IndicatorPageListener, which checks a button in this group on each
			// page switch.
			indicator = holder.indicator;
			
			// Each bind installs a new BannerPagerAdapter, passing the banners and the tag string
			// along with the context.
			holder.viewFlow.setAdapter(new BannerPagerAdapter(context, banners, "discover_head_banner"));
			holder.viewFlow.setItemCount(banners.size());
			holder.viewFlow.setViewFlowListener(pageListener);
			CommonUtils.setupDefaultRadioIndicators(holder.indicator, banners.size(), context);
			// With two or more banners the ViewFlow starts at a multiple of the count, so position
			// % size is 0 and matches the first indicator; 3 banners start at 3000.
			if (banners.size() > 1) {
				holder.viewFlow.setSelection(banners.size() * 1000);
				holder.viewFlow.startAutoFlowing(6000L);
				holder.viewFlow.stopAutoFlow();
			}
		}

		// The badge text caps at 99: a count of 150 shows "99+", a count of 7 shows "7", and zero
		// or less hides the badge.
		if (unreadCount > 0) {
			holder.tagText.setText(unreadCount > 99 ? "99+" : unreadCount + "");
			holder.tagText.setVisibility(View.VISIBLE);
		}else{
			holder.tagText.setVisibility(View.GONE);
		}

		// A new listener is attached on every bind; it needs only the adapter's context.
		holder.messageLayout.setOnClickListener(new MessageCenterClickListener(this));

		return convertView;

	}

	public class HeadViewHolder {
		RelativeLayout messageLayout;
		TextView tagText;

		public ViewFlow viewFlow;
		public RadioGroup indicator;

		public HeadViewHolder(View v) {
			messageLayout = (RelativeLayout) v.findViewById(R.id.layout_msg);
			tagText = (TextView) v.findViewById(R.id.txt_tag);
			viewFlow = (ViewFlow) v.findViewById(R.id.viewflow);
			indicator = (RadioGroup) v.findViewById(R.id.indicator);
		}
	}

	/**
	 * Set by createHeadView and read by IndicatorPageListener; null until a head row with at least
	 * one banner has been bound.
	 */
	List<BannerByTagModel> banners;
	RadioGroup indicator;
	
	/**
	 * Shows the discount bubble in bold text, or hides it with GONE when the text is null or
	 * empty. The grow-in animation scales from zero to full size around the left-bottom corner
	 * over 1000 ms. It plays only when the view was not already VISIBLE, so rebinding a recycled
	 * tile that already shows a bubble does not replay it.
	 */
	private void bindBubble(String bubble, TextView discountText) {

		Animation translate = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f);
		translate.setDuration(1000);

		boolean showAnim = true;
		if (discountText.getVisibility() == View.VISIBLE) {
			showAnim = false;
		}

		discountText.getPaint().setFakeBoldText(true);

		if (bubble != null && !bubble.equals("")) {
			discountText.setVisibility(View.VISIBLE);
			discountText.setText(bubble);
			if (showAnim) {
				discountText.startAnimation(translate);
			}
		} else {
			discountText.setVisibility(View.GONE);
		}
	}
}
