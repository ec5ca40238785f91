/*
 * Shows the locally installed games in a list, each row with the game's icon, name and an on/off
 * switch image for its float view. initViews loads the games, saves each icon to a file and stores
 * the returned path on the GameInfo before building the adapter, because getView decodes the icon
 * from that path. The switch image shows the open state when getStatus() is 1. Its clicks go to
 * FloatViewSwitchListener, which is given the adapter, the game and the row's holder.
 */
package cn.fendedex.assistant.activity.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.game.GameInfo;
import cn.fendedex.assistant.util.GameInfoUtil;

import java.util.List;

/***
 * 游戏浮窗设置
 */
public class FloatViewSettingActivity extends BaseProfileActivity implements View.OnClickListener {
	private ImageButton backButton;
	private ListView gameList;

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.activity_back_btn:
				this.goBack();
				break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_floatview_setting;
	}

	@Override
	protected void initViews() {
		backButton = (ImageButton)findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(this);

		gameList = (ListView)findViewById(R.id.my_game_list);
		// A transparent selector (color 0) keeps tapped rows from being highlighted.
		gameList.setSelector(new ColorDrawable(0));
		List<GameInfo> gameListData = GameInfoUtil.getLocalGames(this);
		// Icon paths must be set before the adapter is attached, since each row decodes
		// game.getImg() as a file path.
		for (int i = 0; i < gameListData.size(); i++) {
			String icon = GameInfoUtil.saveGameIcon(gameListData.get(i).getPackageName());
			gameListData.get(i).setImg(icon);
		}
		gameList.setAdapter(new GameListAdapter(this, gameListData));

		setTitle("游戏浮窗设置");
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void initData() {

	}

	class GameListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<GameInfo> games;

		public GameListAdapter(Context context, List<GameInfo> games) {
			this.inflater = LayoutInflater.from(context);
			this.games = games;
		}

		@Override
		public int getCount() {
			return this.games.size();
		}

		@Override
		public Object getItem(int position) {
			return this.games.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they change if the list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder tag;
			// Recycled rows get their ViewHolder back from the tag, so findViewById runs only when
			// a row is first inflated.
			if(convertView == null) {
				tag = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_floatview_setting, null);
				tag.icon=(ImageView)convertView.findViewById(R.id.item_img);
				tag.nameText=(TextView)convertView.findViewById(R.id.item_name);
				tag.switcher=(ImageView)convertView.findViewById(R.id.item_switcher);
				convertView.setTag(tag);
			}
			else {
				tag = (ViewHolder)convertView.getTag();
			}

			GameInfo game = (GameInfo)getItem(position);
			// The icon file is decoded again every time a row is bound.
			Bitmap bitmap = BitmapFactory.decodeFile(game.getImg());
			tag.icon.setImageBitmap(bitmap);
			tag.nameText.setText(game.getAppName());
			// Status 1 shows the open switch; any other value shows the closed one.
			if (game.getStatus() == 1) {
				tag.switcher.setImageResource(R.drawable.switch_open_btn);
			} else {
				tag.switcher.setImageResource(R.drawable.switch_close_btn);
			}
			// A new listener is set on each bind, so a recycled row acts on the game it now shows
			// rather than the one it held before.
			tag.switcher.setOnClickListener(new FloatViewSwitchListener(this, game, tag));

			return convertView;
		}
	}

	/**
	 * Holds a row's three child views so they are looked up once per inflated row.
	 */
	static class ViewHolder {
		public ImageView icon;
		public TextView nameText;
		public ImageView switcher;
	}
}
