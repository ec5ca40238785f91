/*
 * Shows search results as rows of game icon and name from a single layout, reading each SearchGame
 * from the list by position. getView reuses convertView when one is given and looks up its two
 * views through ViewFinder.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.game.SearchGame;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.ViewFinder;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SearchGameAdapter  extends BaseAdapter {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;

    private Context context;
    private LayoutInflater inflater;
    private List<SearchGame> games;

    int screenWidth;
    boolean downloadEnabled;

	@Override
	public Object getItem(int position) {
		// Same as getGame, with no bounds check.
		return getGame(position);
	}

    public SearchGameAdapter(Context context, List<SearchGame> games) {
        super();
        this.context = context;
        this.games = games;
        this.inflater = LayoutInflater.from(context);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;

        downloadEnabled = SharedPrefs.getAppConfig().download_switch > 0;
    }

    @Override
	public int getCount() {
		// A null list counts as empty.
		return games == null? 0 : games.size();
	}

    public SearchGame getGame(int position){
    	return games.get(position);
    }

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		if(convertView == null){
			// Inflated against the parent without attaching it, so the row's layout params come
			// from the list.
			v = inflater.inflate(R.layout.item_game8868_search, parent, false);
		}else{
			v = convertView;
		}

        SimpleDraweeView drawee = (SimpleDraweeView) ViewFinder.findViewCached(v, R.id.sdv_game_pic);
        TextView tvGameName = (TextView) ViewFinder.findViewCached(v, R.id.tv_game_name);

        SearchGame game = getGame(position);
        // A null pic is parsed as an empty string, so the drawee gets an empty URI instead of
        // keeping a recycled row's old image.
        drawee.setImageURI(Uri.parse(null != game.game_pic ? game.game_pic : ""));
        tvGameName.setText(game.game_name);

		return v;
	}
}
