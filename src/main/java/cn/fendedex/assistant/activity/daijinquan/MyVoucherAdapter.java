/*
 * Backs the my-vouchers list with four row kinds, chosen by each item's type: a head with a banner
 * carousel and scrolling text links, an account row, voucher cards, and a take-voucher button.
 * getView dispatches by type to a builder that recycles rows through tagged holders. The head
 * builder stores the banners, indicator, switcher and text links in fields that the page listener,
 * timer task, handler and view factories read back through their adapter reference. Text links
 * rotate on a timer whose task posts to a handler, so the views are changed on the handler's
 * thread.
 */
package cn.fendedex.assistant.activity.daijinquan;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.homepage.adapter.BannerPagerAdapter;
import cn.fendedex.assistant.activity.homepage.adapter.HomeItem;
import cn.fendedex.assistant.http.vo.model.myvoucher.MyVoucherListModel;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.ViewFlow;

import java.util.List;
import java.util.Timer;

public class MyVoucherAdapter extends BaseAdapter{
    /**
     * Each item carries a type from the constants below and the data that its row builder casts
     * to.
     */
    private List<HomeItem> items;
	Context context;
	
	/**
	 * Row type codes; getViewTypeCount returns 4, so the types must stay within 0 to 3 for view
	 * recycling to work.
	 */
	static public final int TYPE_HEAD = 0;
	static public final int TYPE_ACCOUNT = 1;
	static public final int TYPE_VOUCHER = 2;
	static public final int TYPE_TAKE_VOUCHER = 3;
	
	/**
	 * Shared with the view factories, which inflate the broadcast layout through it.
	 */
	LayoutInflater inflater;
	
	public MyVoucherAdapter(Context context, List<HomeItem> items) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
		
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null rather than throwing for a null or empty list or a position past the end.
		return items == null || items.size() <= 0 || position >= items.size() ? null : items.get(position).getData();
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
		return 4;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		// An unknown type leaves v null.
		switch(getItemViewType(position)){
		case TYPE_HEAD:
			v = this.getHeadView(position, convertView, parent);
			break;
		case TYPE_ACCOUNT:
			v = this.getAccountView(position, convertView, parent);
			break;
		case TYPE_VOUCHER:
			v = this.getVoucherView(position, convertView, parent);
			break;
		case TYPE_TAKE_VOUCHER:
			v = this.getTakeVoucherView(position, convertView, parent);
			break;
		default:
				break;
		}
		return v;
	}
	
	/**
	 * Shows a take-voucher button labelled with the first link's title; a null or empty list, or a
	 * null first link, hides the button.
	 */
	private View getTakeVoucherView(final int position, View convertView,
			ViewGroup parent) {
		View v = convertView;
		TakeVoucherHolder holder;
		if(convertView == null){
			v = inflater.inflate(R.layout.item_myvoucher_empty, null);
			holder = new TakeVoucherHolder(v);
			v.setTag(holder);
		}else{
			holder = (TakeVoucherHolder)v.getTag();
		}
		List<TextLinkByTagModel.TextLink> links = (List<TextLinkByTagModel.TextLink>)items.get(position).getData();
		if(links != null && links.size() > 0 && links.get(0) != null){
			holder.takeButton.setVisibility(View.VISIBLE);
			holder.takeButton.setText(links.get(0).title);
			// A fresh listener on each bind keeps the click tied to this row's links.
			holder.takeButton.setOnClickListener(new TakeVoucherClickListener(this, links));
		}else{
			holder.takeButton.setVisibility(View.GONE);
		}
		return v;
	}

	/**
	 * Fills a voucher card with the amount, name, validity range, up to four suitable-game icons
	 * and a type badge, and sets two click targets.
	 */
	private View getVoucherView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		VoucherHolder holder;
		if(convertView == null){
			v = inflater.inflate(R.layout.item_voucher, null);
			holder = new VoucherHolder(v);
			v.setTag(holder);
		}else{
			holder = (VoucherHolder)v.getTag();
		}
		
		MyVoucherListModel.Coupon coupon = (MyVoucherListModel.Coupon)items.get(position).getData();
		String strBa = "￥" + StringUtils.formatAmount(coupon.getBalance());
		SpannableStringBuilder span = new SpannableStringBuilder(strBa);
		// Only the digits after the currency sign are enlarged to 20dp, because the span starts at
		// the sign's length of 1; for a 3-character string it covers indices 1 to 3.
		span.setSpan(new TextAppearanceSpan(null, 0, AppHelper.dpToPx(20), null, null), "￥".length(), strBa.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		holder.balance.setText(span);
		holder.name.setText(coupon.getName());
		// Dashes inside each date become dots, so the single dash joining the two dates marks the
		// range.
		holder.time.setText(coupon.getBeg_time().replace("-", ".") + "-" + coupon.getEnd_time().replace("-", "."));
		// All four icons are hidden first so that a recycled card shows none left over from
		// another coupon; the loop below shows only as many as there are games.
		holder.firstIcon.setVisibility(View.GONE);
		holder.secondIcon.setVisibility(View.GONE);
		holder.thirdIcon.setVisibility(View.GONE);
		holder.fourthIcon.setVisibility(View.GONE);
		
		if(coupon.getSuit_game() != null){
			int i=0;
			// The first three games fill icons one to three. The fourth slot shows the fourth
			// game, or the more icon when there are five or more games, and the loop stops at the
			// fifth. For example, 6 games give three pictures and then the more icon, while 4
			// games give four pictures.
			for(MyVoucherListModel.Game game : coupon.getSuit_game()){
				if(i==0){
					if(game.getGame_pic() != null && !game.getGame_pic().equals("")){
						holder.firstIcon.setImageURI(Uri.parse(game.getGame_pic()));
					}else{
						// A missing picture clears the icon so a recycled view shows no stale
						// image.
						holder.firstIcon.setImageURI((Uri)null);
					}
					holder.firstIcon.setVisibility(View.VISIBLE);
				}else if(i==1){
					if(game.getGame_pic() != null && !game.getGame_pic().equals("")){
						holder.secondIcon.setImageURI(Uri.parse(game.getGame_pic()));
					}else{
						holder.secondIcon.setImageURI((Uri)null);
					}
					holder.secondIcon.setVisibility(View.VISIBLE);
				}else if(i==2){
					if(game.getGame_pic() != null && !game.getGame_pic().equals("")){
						holder.thirdIcon.setImageURI(Uri.parse(game.getGame_pic()));
					}else{
						holder.thirdIcon.setImageURI((Uri)null);
					}
					holder.thirdIcon.setVisibility(View.VISIBLE);
				}else if(i==4){
					break;
				}else if(i==3){
					if(coupon.getSuit_game().size() > 4){
						holder.fourthIcon.setImageResource(R.drawable.more_icon);
					}else{
						if(game.getGame_pic() != null && !game.getGame_pic().equals("")){
							holder.fourthIcon.setImageURI(Uri.parse(game.getGame_pic()));
						}else{
							holder.fourthIcon.setImageURI((Uri)null);
						}
					}
					holder.fourthIcon.setVisibility(View.VISIBLE);
				}
				i++;
			}
		}
		
		// The type badge shows only for a get type of 2.
		if(coupon.getGet_type() == 2){
			holder.typeIcon.setVisibility(View.VISIBLE);
		}else{
			holder.typeIcon.setVisibility(View.GONE);
		}
		
		// The button and the whole card get separate listeners: use may launch a game directly,
		// while a card click opens the detail screen.
		holder.useButton.setOnClickListener(new VoucherUseClickListener(this, coupon));
		v.setOnClickListener(new VoucherDetailClickListener(this, coupon));
		
		return v;
	}

	/**
	 * Shows the account name and a tip. When no password is set, the set-password row is shown and
	 * wired to a listener that picks its path by whether a mobile is bound.
	 */
	private View getAccountView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		AccountHolder holder;
		if(v == null){
			v = inflater.inflate(R.layout.item_myvoucher_account, null);
			holder = new AccountHolder(v);
			v.setTag(holder);
		}else{
			holder = (AccountHolder)v.getTag();
		}
		MyVoucherListModel model = (MyVoucherListModel)items.get(position).getData();
		holder.account.setText(model.getUser_account());
		String tipText;
		// The set-password row's visibility is set on both branches because the row view may be
		// recycled.
		if(!model.isSet_passwd()){
			tipText = context.getString(R.string.geicizhanghaoshezhimimahou);
			holder.setPasswordLayout.setVisibility(View.VISIBLE);
			holder.setPasswordLayout.setOnClickListener(new PasswordSetClickListener(this, model));
		}else{
			holder.setPasswordLayout.setVisibility(View.GONE);
			tipText = context.getString(R.string.shiyongcizhanghaodengluyouxi);
		}
		// For QQ login an extra sentence is appended. Because the span starts at tipText.length(), only
		// that appended part takes the colour. A size of 0 in the span leaves the text size as is.
		if(model.is_qq_login()){
			String qqTipText = tipText + context.getString(R.string.yekeyizaiyouxizhongshiyong);
			ColorStateList highlightColor = ColorStateList.valueOf(0xFFF8A82F);
			SpannableStringBuilder span = new SpannableStringBuilder(qqTipText);
			span.setSpan(new TextAppearanceSpan(null, 0, 0, highlightColor, null), tipText.length(), qqTipText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.tip.setText(span);
		}else{
			holder.tip.setText(tipText);
		}
		return v;
	}

	/**
	 * Binds the head row and, as a side effect, points the adapter's banners, indicator, switcher
	 * and text links at this row's views and data, which the page listener, timer task and handler
	 * use later.
	 */
	private View getHeadView(int position, View convertView, ViewGroup parent) {
		HeadHolder holder;
		View v = convertView;
		if(v == null){
			v = inflater.inflate(R.layout.item_myvoucher_head, null);
			holder = new HeadHolder(v);
			v.setTag(holder);
		}else{
			holder = (HeadHolder)v.getTag();
		}
		MyVoucherListModel model = (MyVoucherListModel)items.get(position).getData();
		this.banners = model.getHead_slider_list();
		// The indicator field is only set when banners exist; the page listener reads it together
		// with the banner count.
		if(this.banners != null && this.banners.size() > 0){
			holder.bannerFrame.setVisibility(View.VISIBLE);
			this.indicator = holder.indicator;
			holder.bannerFlow.setAdapter(new BannerPagerAdapter(context, this.banners, "coupon_banner"));
			holder.bannerFlow.setItemCount(this.banners.size());
			holder.bannerFlow.setOnSwitchListener(this.pageChangeListener);
			CommonUtils.setupRadioIndicators(holder.indicator, this.banners.size(), context);
			// With more than one banner, the flow starts at a large multiple of the count, e.g.
			// 3000 for 3 banners, which the page listener maps back to indicator 0 by modulo; auto
			// flow then switches every 6000 ms.
			if(this.banners.size() > 1){
				holder.bannerFlow.setSelection(this.banners.size()*1000);
				holder.bannerFlow.setFlowInterval(6000L);
				holder.bannerFlow.startAutoFlow();
			}
		}else{
			holder.bannerFrame.setVisibility(View.GONE);
		}
		
		// Set on every head bind, before the text link check, so showBroadcast and the timer task
		// read the switcher of the most recently bound head.
		this.switcher = holder.broadcastSwitcher;
		this.textLinks = model.getText_link_list();
		if(this.textLinks != null && this.textLinks.size() > 0){
			holder.textLinkLayout.setVisibility(View.VISIBLE);
			this.bindHeadView(holder);
		}else{
			holder.textLinkLayout.setVisibility(View.GONE);
		}
		
		return v;
	}
	
	/**
	 * With several links, sets the slide animations and starts the rotating timer; with one link,
	 * shows it once without a timer.
	 */
	private void bindHeadView(HeadHolder holder){
		holder.textLinkLayout.setVisibility(View.VISIBLE);
		if(this.textLinks.size() > 1){
			// The incoming view slides up from one own height below into place, and the outgoing
			// one moves up by its parent's height; both take 300 ms.
			TranslateAnimation in = new TranslateAnimation(
		            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
		            0f, Animation.RELATIVE_TO_SELF, 1.0f,
		            Animation.RELATIVE_TO_PARENT, 0f);
			TranslateAnimation out = new TranslateAnimation(
		            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
		            0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
		            Animation.RELATIVE_TO_PARENT, -1f);
		    in.setDuration(300);
		    in.setFillAfter(true);
		    out.setDuration(300);
			holder.broadcastSwitcher.setInAnimation(in);
			holder.broadcastSwitcher.setOutAnimation(out);
			// setFactory adds the ViewSwitcher's two children, and a ViewSwitcher holds at most
			// two; the child count check keeps a recycled head from adding more.
			if(holder.broadcastSwitcher.getChildCount() < 1){
				holder.broadcastSwitcher.setFactory(new BroadcastViewFactory(this));
			}
			this.startBroadcastTimer();
		}else{
			if(holder.broadcastSwitcher.getChildCount() < 1){
				holder.broadcastSwitcher.setFactory(new SingleLinkViewFactory(this));
			}
			// A single link is written straight into the current view, on the calling thread.
			showBroadcast(this.textLinks.get(0));
		}
	}
	
	/**
	 * State shared with the helper classes, which read these package-private fields through their
	 * adapter reference.
	 */
	ViewFlow.ViewFlowListener pageChangeListener = new BannerPageChangeListener(this);
	RadioGroup indicator;
	List<BannerByTagModel> banners;
	List<TextLinkByTagModel.TextLink> textLinks;
	ViewSwitcher switcher;
	/**
	 * Only one timer runs at a time, because startBroadcastTimer cancels any earlier one.
	 */
	Timer broadcastTimer;
	Handler broadcastHandler = new BroadcastHandler(this);
	/**
	 * Read and advanced by BroadcastTask on the timer thread, and reset to 0 whenever a timer
	 * starts.
	 */
	int broadcastIndex = 0;
	/**
	 * Restarts the rotation from the first link: the task fires at once, then every 3000 ms.
	 */
	private void startBroadcastTimer() {
		if(broadcastTimer != null){
			broadcastTimer.cancel();
			broadcastTimer = null;
		}
		broadcastIndex = 0;
		broadcastTimer = new Timer("start");
		broadcastTimer.schedule(new BroadcastTask(this), 0, 3000);
	}
	
	/**
	 * Writes a link's type and title into the switcher's current view and makes that view open the
	 * link on click; with several links, the handler calls this after showNext.
	 */
	void showBroadcast(TextLinkByTagModel.TextLink link){
		View v = switcher.getCurrentView();
		TextView title = (TextView)v.findViewById(R.id.txt_title);
		TextView content = (TextView)v.findViewById(R.id.txt_content);
		title.setText(link.type);
		content.setText(link.title);
		v.setOnClickListener(new TextLinkClickListener(this, link));
	}
	
	/**
	 * Child views of the head row, looked up once at inflation.
	 */
	public class HeadHolder{
		FrameLayout bannerFrame;
		RelativeLayout textLinkLayout;
		ViewSwitcher broadcastSwitcher;
		ViewFlow bannerFlow;
		RadioGroup indicator;
		public HeadHolder(View v){
			bannerFrame = (FrameLayout)v.findViewById(R.id.framelayout);
			textLinkLayout = (RelativeLayout)v.findViewById(R.id.layout_tv_content);
			broadcastSwitcher = (ViewSwitcher)v.findViewById(R.id.viewSwitcher);
			bannerFlow = (ViewFlow)v.findViewById(R.id.viewflow);
			indicator = (RadioGroup)v.findViewById(R.id.indicator);
		}
	}
	
	public class AccountHolder{
		TextView account;
		RelativeLayout setPasswordLayout;
		TextView tip;
		public AccountHolder(View v){
			account = (TextView)v.findViewById(R.id.txt_account);
			setPasswordLayout = (RelativeLayout)v.findViewById(R.id.layout_set_password);
			tip = (TextView)v.findViewById(R.id.txt_tip);
		}
	}
	
	/**
	 * Four icon slots hold the first games; the last slot may show the more icon instead.
	 */
	public class VoucherHolder{
		TextView balance;
		TextView name;
		TextView time;
		com.facebook.drawee.view.SimpleDraweeView firstIcon;
		com.facebook.drawee.view.SimpleDraweeView secondIcon;
		com.facebook.drawee.view.SimpleDraweeView thirdIcon;
		com.facebook.drawee.view.SimpleDraweeView fourthIcon;
		Button useButton;
		ImageView typeIcon;
		public VoucherHolder(View v){
			balance = (TextView)v.findViewById(R.id.txt_balance);
			name = (TextView)v.findViewById(R.id.txt_name);
			time = (TextView)v.findViewById(R.id.txt_time);
			firstIcon = (com.facebook.drawee.view.SimpleDraweeView)v.findViewById(R.id.img_first_icon);
			secondIcon = (com.facebook.drawee.view.SimpleDraweeView)v.findViewById(R.id.img_second_icon);
			thirdIcon = (com.facebook.drawee.view.SimpleDraweeView)v.findViewById(R.id.img_third_icon);
			fourthIcon = (com.facebook.drawee.view.SimpleDraweeView)v.findViewById(R.id.img_forth_icon);
			useButton = (Button)v.findViewById(R.id.btn_shiyong);
			typeIcon = (ImageView)v.findViewById(R.id.img_voucher_type);
		}
	}
	
	public class TakeVoucherHolder{
		Button takeButton;
		public TakeVoucherHolder(View v){
			takeButton = (Button)v.findViewById(R.id.btn_take_voucher);
		}
	}
}
