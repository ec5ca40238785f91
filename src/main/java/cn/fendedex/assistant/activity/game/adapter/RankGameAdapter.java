/*
 * Feeds a ranking list with two row kinds: a tag selector row and game rows. The tag row is a
 * radio group built once from a list of tag strings. Game rows show a name, icon, texts, up to
 * three tags, a discount and one action button. Checking a tag goes through TagCheckedListener,
 * which stores the id and tells the registered TagSelectListener; selectNextTag moves the check to
 * the following button along the same path. The action button starts a download when the game has
 * a download_url and the config switch allows downloads, and otherwise opens GameInfoActivity, as
 * tapping the row does.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.rank.SingleRankRowHolder;
import cn.fendedex.assistant.entity.ViewDataItem;
import cn.fendedex.assistant.http.base.connection.NetworkUtils;
import cn.fendedex.assistant.http.vo.model.rank.RankGame;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.download.DownloadHelper;

import java.util.ArrayList;
import java.util.List;

public class RankGameAdapter extends BaseAdapter{
	public static final int TYPE_TAG = 0;
	public static final int TYPE_RANK = 1;

	private Context context;
	private LayoutInflater inflater;
	private List<ViewDataItem> items;

	/**
	 * Reused buffer, cleared and refilled each time a tag group is built.
	 */
	List<String> tags = new ArrayList<String>();
	/**
	 * The group from the most recently inflated tag row; it is null until one is inflated, and
	 * selectNextTag depends on it.
	 */
	RadioGroup tagGroup;
	TagSelectListener tagListener;
	/**
	 * Written by TagCheckedListener with the id of the last checked button.
	 */
	int checkedId;
	int screenWidth;
	boolean downloadEnabled;

	public RankGameAdapter(Context context, List<ViewDataItem> items){
		super();
		this.context = context;
		this.items = items;

		this.inflater = LayoutInflater.from(context);

		WindowManager wm = (WindowManager) context
			.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// Width in pixels of the default display; bindTagView splits it among the tag buttons.
		screenWidth = outMetrics.widthPixels;

		// Read once here, so a later change to the config switch doesn't reach an existing
		// adapter.
		downloadEnabled = SharedPrefs.getAppConfig().download_switch > 0;
	}

	@Override
	public int getCount() {
		return items == null? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// These return null and 0; the row data is read straight from items instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Must be 0 or 1; items must be non-null here, even though getCount allows a null list.
		return items.get(position).getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;

		switch(getItemViewType(position)){
		case TYPE_TAG:
			v = bindTagView(position, convertView, parent);
			break;
		case TYPE_RANK:
			v = bindRankView(position, convertView, parent);
			break;
		}
		return v;
	}

	private View bindTagView(int position, View convertView, ViewGroup parent) {
		View v;
		TagGroupHolder holder;
		if(convertView == null){
			v = inflater.inflate(R.layout.fix_radiogroup, null);
			holder = new TagGroupHolder(v);
			// The listener and the group reference are set only on inflation, so a recycled tag
			// row keeps the ones it already has.
			holder.tagGroup.setOnCheckedChangeListener(checkedListener);
			setTagGroup(holder.tagGroup);

			v.setTag(holder);
			v.setBackgroundColor(Color.WHITE);
		}else{
			v = convertView;
			holder = (TagGroupHolder) v.getTag();
		}

		// Buttons are added only once per group; a group that already has children is returned as
		// it is.
		if (holder.tagGroup.getChildCount() > 0)
			return v;

		if(tags.size() > 0)
			tags.clear();
		// The item data must be a List of Strings; a raw cast puts it into the buffer.
		tags.addAll((List)items.get(position).getData());

		int width = AppHelper.dpToPx(45);

		for (String tag : tags) {
			RadioButton rb = (RadioButton) inflater.inflate(
					R.layout.radiobutton, null);

			if (screenWidth > 0 && width > 0) {
				// Extra pixels left after fitting whole cells are spread over every button. For
				// example, screenWidth 1080 and width 158 give 6 cells with 132 pixels left; 132 /
				// 6 = 22, so each button is 180 wide.
				int cellCount = screenWidth / width; // 分列数
				int modCount = screenWidth % width;
				rb.setWidth(modCount / cellCount + width);
			}

			// "*" and "#" get fixed labels; "*" is also pre-checked, so adding it to the group
			// makes it the group's checked button.
			if ("*".equals(tag)) {
				rb.setText("新");
				rb.setChecked(true);
			} else if ("#".equals(tag)) {
				rb.setText("热");
			} else {
				rb.setText(tag);
			}
			// The id is the tag's hash, which TagCheckedListener turns back into a char for the
			// tag listener.
			rb.setId(tag.hashCode());
			holder.tagGroup.addView(rb);
		}
		return v;
	}

	private View bindRankView(int position, View convertView, ViewGroup parent) {
		View v;
		SingleRankRowHolder holder;

		if(convertView == null){
			v=inflater.inflate(R.layout.item_rank_game_list, parent, false);
			holder = new SingleRankRowHolder(v);
			// The rank number is hidden for every row of this list.
			holder.sortNum.setVisibility(View.GONE);
			v.setTag(holder);
		}else{
			v = convertView;
			holder = (SingleRankRowHolder) v.getTag();
		}

		RankGame game = (RankGame) items.get(position).getData();

		holder.name.setText(game.game_name);

		// A null pic sets a null URI, so a recycled row loses its old image.
		if (game.game_pic != null)
			holder.icon.setImageURI(Uri.parse(game.game_pic));
		else
			holder.icon.setImageURI((Uri) null);

		holder.type.setText(game.middle_txt);
		holder.description.setText(game.bottom_txt);

		//标签
		holder.firstTag.setVisibility(View.GONE);
		holder.secondTag.setVisibility(View.GONE);
		holder.thirdTag.setVisibility(View.GONE);
		// 有tag标签加上，没有则不加
		if (game.tags != null && game.tags.size() > 0) {
			// All three tag views are hidden first, because recycled rows keep their old
			// visibility. Tags then fill the slots by position, and empty strings leave their slot
			// hidden; for example, [A, "", B, C] shows A first, hides the second slot, shows B
			// third and drops C.
			int loop = 0;
			for (String s : game.tags) {
				if (loop == 0) {
					if (s == null || s.equals("")) {
						holder.firstTag.setVisibility(View.GONE);
					} else {

						holder.firstTag.setVisibility(View.VISIBLE);
						holder.firstTag.setText(s);
					}
				} else if (loop == 1) {
					if (s == null || s.equals("")) {
						holder.secondTag.setVisibility(View.GONE);
					} else {
						holder.secondTag.setVisibility(View.VISIBLE);
						holder.secondTag.setText(s);
					}
				} else if (loop == 2) {
					if (s == null || s.equals("")) {
						holder.thirdTag.setVisibility(View.GONE);
					} else {
						holder.thirdTag.setVisibility(View.VISIBLE);
						holder.thirdTag.setText(s);
					}
					break;// 最多显示3个tag
				}
				++loop;
			}
		}

		// The like-count text appears only for a non-empty user_desc.
		if(game.user_desc == null || game.user_desc.equals("")){
			holder.likeCount.setVisibility(View.GONE);
		}else{
			holder.likeCount.setText(game.user_desc);
			holder.likeCount.setVisibility(View.VISIBLE);
		}

		holder.rootView.setOnClickListener(new RankGameInfoClickListener(this, game));

		// The discount is shown only for values strictly between 0 and 10: 8.5 shows, while 0 or
		// 10 hide it.
		if (game.rech_highest_discount > 0
				&& game.rech_highest_discount < 10)
		{
			holder.discount.setText(context.getString(R.string.chongzhi)
					+ StringUtils.formatNumber(game.rech_highest_discount)
					+ context.getString(R.string.zhe_qi));
			holder.discount.setVisibility(View.VISIBLE);
		} else {
			holder.discount.setVisibility(View.GONE);
		}

		// The button text and listener are reset on every bind, so a recycled row never keeps
		// another game's action.
		if (StringUtils.isNotEmpty(game.download_url) && downloadEnabled) // 有下载且在下载开关开启的情况
		{
			holder.downloadButton.setText(context.getString(R.string.download));
			holder.downloadButton.setOnClickListener(new RankDownloadClickListener(this, game));
		} else {
			holder.downloadButton.setText(context.getString(R.string.qukankan));
			holder.downloadButton.setOnClickListener(new RankDetailClickListener(this, game));
		}

		return v;
	}

    public class TagGroupHolder {
        RadioGroup tagGroup;

        public TagGroupHolder(View v) {
            tagGroup = (RadioGroup) v.findViewById(R.id.rg_tag);
        }
    }

    public interface TagSelectListener {
    	void onTagSelected(String tag);
    }

    public void setTagListener(TagSelectListener listener){
    	tagListener = listener;
    }

    RadioGroup.OnCheckedChangeListener checkedListener = new TagCheckedListener(this);

    private void setTagGroup(RadioGroup rg){
    	tagGroup = rg;
    }

    public void selectNextTag() {// 尝试跳到下一个tag
        if (tagGroup != null) {
            int count = tagGroup.getChildCount();
            int cur = -1;
            // Finds the first checked button; with none checked, cur stays -1 and then becomes 0,
            // so the first tag is selected.
            for (int i = 0; i < count; ++i) {
                if (((RadioButton) tagGroup.getChildAt(i)).isChecked()) {
                    cur = i; // 找到当前tag
                    break;
                }
            }

            ++cur; // 下一个位置
            // Past the end only a toast appears: with 4 buttons and index 3 checked, cur becomes
            // 4. An empty group also ends here.
            if (cur >= count) {
                AppHelper.showToast("没有更多了"); // 没有了
                return;
            }

            RadioButton next = (RadioButton) tagGroup.getChildAt(cur);
            if (next != null) { // 选择本tag
                // Checking the button fires the group's change listener, which reports the new tag
                // just as a tap would.
                next.setChecked(true);
            }
        } else {
            AppHelper.showToast("not init");
        }
    }

    /**
     * Called only by RankDownloadClickListener, which is attached only for a non-empty
     * download_url, so trim() has a value. On Wi-Fi the task is added at once; otherwise the
     * helper's dialog handles it.
     */
    void downloadGame(RankGame game) {
		if (NetworkUtils.isWifiConnected(context)) {
			DownloadHelper.addDownloadTaskWithName(game.game_id, game.game_name,
					game.game_pic, game.download_url.trim(),
					context);
		} else {
			DownloadHelper.showWifiDownloadDialogWithPath(context, game.game_id,
					game.game_name, game.game_pic,
					game.download_url.trim());
		}
    }

    /**
     * Opens GameInfoActivity with the game's id, name and picture under the extras gameId,
     * gameName and game_image_url.
     */
    final void toGameInfo(RankGame game) {
		Intent intent = new Intent(context, GameInfoActivity.class);
		intent.putExtra("gameId", game.game_id);
		intent.putExtra("gameName", game.game_name);
		intent.putExtra("game_image_url", game.game_pic);
		context.startActivity(intent);
    }
}
