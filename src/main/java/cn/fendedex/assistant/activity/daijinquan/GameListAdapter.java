/*
 * Lists the games a voucher applies to, each row showing an icon, a name and a start button that
 * launches the game or prompts. Without showAll the list is capped at eight rows. Rows are
 * recycled through a holder stored in the view's tag, and each bind attaches a new click listener
 * for that row's game.
 */
package cn.fendedex.assistant.activity.daijinquan;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.myvoucher.MyVoucherListModel;

import java.util.List;

public class GameListAdapter extends BaseAdapter{
	private List<MyVoucherListModel.Game> games;
	/**
	 * When false, getCount caps the rows at eight, e.g. 12 games show 8.
	 */
	private boolean showAll;
	Context context;
	public GameListAdapter(Context context, List<MyVoucherListModel.Game> games, boolean showAll) {
		this.context = context;
		this.games = games;
		this.showAll = showAll;
	}

	@Override
	public int getCount() {
		if(showAll){
			return games.size();
		}else{
			if(games.size() > 8){
				return 8;
			}
			return games.size(); 
		}
	}

	@Override
	public Object getItem(int position) {
		return games.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		GameHolder holder;
		// A recycled row reuses the holder kept in its tag, so each view's child lookups run only
		// once.
		if(v == null){
			v = LayoutInflater.from(context).inflate(R.layout.item_voucher_detail, null);
			holder = new GameHolder(v);
			v.setTag(holder);
		}else{
			holder = (GameHolder)v.getTag();
		}
		MyVoucherListModel.Game game = games.get(position);
		// The icon is only updated when a picture address is present.
		if(game.getGame_pic() != null && !game.getGame_pic().equals("")){
			holder.icon.setImageURI(Uri.parse(game.getGame_pic()));
		}
		holder.name.setText(game.getGame_name());
		// A new listener on each bind ties the button to this row's current game, not the game the
		// recycled view showed before.
		holder.startButton.setOnClickListener(new GameStartClickListener(this, game));
		return v;
	}

	/**
	 * Caches the row's child views, looked up once at inflation.
	 */
	public class GameHolder{
		com.facebook.drawee.view.SimpleDraweeView icon;
		TextView name;
		Button startButton;
		public GameHolder(View v){
			icon = (com.facebook.drawee.view.SimpleDraweeView)v.findViewById(R.id.img_icon);
			name = (TextView)v.findViewById(R.id.txt_name);
			startButton = (Button)v.findViewById(R.id.btn_start_game);
		}
	}
}
