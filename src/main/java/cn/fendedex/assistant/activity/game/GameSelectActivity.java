/*
 * Shows a game-selection screen with a grid of previously published games, restored from a JSON
 * list kept in SharedPrefs. When GameCache holds the full game model, it also shows a row of tag
 * buttons in a bar that sticks to the top while the page scrolls. initViews does all the setup: it
 * fills publishedGames and hides that section when it is empty. Only if the cached model exists
 * does it wire the scroll listener, build one radio button per tag and check the one matching
 * selectedTag. The tag listener keeps selectedTag in step with the checked button, and
 * onScrollChanged moves the sticky bar using the placeholder's top and the scroll offset.
 */
package cn.fendedex.assistant.activity.game;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.BaseProductActivity;
import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.http.vo.model.game.AllGameModel;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.widget.FixRadioGroup;
import cn.fendedex.assistant.widget.NoScrollGridView;
import cn.fendedex.assistant.widget.ObservableScrollView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 游戏选择
 */
public class GameSelectActivity extends BaseProductActivity 
	implements View.OnClickListener, ObservableScrollView.OnScrollListener {
	
	/**
	 * Fixed view ID for the hot tag button; every other tag button uses its tag string's hashCode
	 * as its ID.
	 */
	public static final int HOT_RADIO_ID = 1111111;

	private ImageButton	backButton;
	private TextView		titleView;
	private LayoutInflater inflater;
	
	//曾经发布数据
	List<Game> 			publishedGames;
	private NoScrollGridView publishedGridView;
	/**
	 * Holds the same list instance as publishedGames, so the grid shows whatever that list
	 * contains when it is laid out.
	 */
	private GameAdapter 	publishedAdapter;
	
	//所有游戏数据
	AllGameModel 			allGameModel = null;
	List<Game> 			allGames;
	NoScrollGridView	allGridView;
	GameAdapter 		allAdapter;
	
	//曾经发布游戏布局
	private LinearLayout	publishedLayout;
	
	//悬浮栏
	LinearLayout			stickyLayout;
	/**
	 * View inside the scroll content whose top is the sticky bar's resting offset before the page
	 * has scrolled past it.
	 */
	View placeholderView;
	ObservableScrollView scrollView;
	
	//GSON
	private Gson gson;
	
	//标签布局
	private FixRadioGroup	tagGroup;
	//标签
	private List<String>	tags = new ArrayList<String>();

	//正在选中的tag
	String selectedTag = "HOT";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_game_select;
	}

	@Override
	protected void initViews() {
		backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setText(R.string.select_game);
		
		//用于存储曾经发布游戏
		publishedLayout = (LinearLayout) findViewById(R.id.published_game_layout);
		// Created before parsing, so the adapter always gets a non-null list, even when no history
		// is stored.
		publishedGames = new LinkedList<Game>();
		//读取缓存,填充发布历史GridView
		gson = new GsonBuilder().create();
		
		String json = SharedPrefs.getGamePublishedHistory();
		// The anonymous TypeToken subclass keeps the generic type, so Gson builds a List<Game>
		// rather than raw maps; a null result adds nothing.
		List<Game> publishedList = gson.fromJson(json, new TypeToken<List<Game>>() {}.getType());
		if(publishedList != null)
			publishedGames.addAll(publishedList);
		
		// The whole published section is hidden when the history is empty, so there is no header
		// over an empty grid.
		if(publishedGames.size() <= 0){
			publishedLayout.setVisibility(View.GONE);
		}else{
			publishedLayout.setVisibility(View.VISIBLE);
		}
		
		publishedGridView = (NoScrollGridView) findViewById(R.id.published_game_gridview);
		publishedAdapter = new GameAdapter(this, publishedGames);
		publishedGridView.setAdapter(publishedAdapter);
		
		//曾经发布点击事件
		publishedGridView.setOnItemClickListener(new GameSelectItemClickListener(this));
		
		//所有游戏
		allGameModel = GameCache.getAllGame();
		// All scroll and tag setup depends on the cached model. Without it, scrollView,
		// stickyLayout and tagGroup stay null and no scroll listener is registered.
		if(allGameModel != null){
			//滚动控制器
			scrollView = (ObservableScrollView) findViewById(R.id.scroll_view);
			scrollView.setOnScrollListener(this);
			
			//获取布局控件
			stickyLayout = (LinearLayout) findViewById(R.id.sticky);
			placeholderView = findViewById(R.id.placeholder);
			
			// Re-applies the bar position after every layout pass, so the bar sits at the
			// placeholder before any scroll and follows content height changes.
			scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// 按当前滚动位置摆放悬浮栏
					onScrollChanged(scrollView.getScrollY());
				}
			});
			
			//加载TAG标签
			inflater = LayoutInflater.from(this);
			tagGroup = (FixRadioGroup) this.findViewById(R.id.rg_tag);
			tagGroup.setOnCheckedChangeListener(tagCheckListener);
			
			// Clearing first keeps tags from repeating if initViews runs more than once on this
			// instance.
			if (tags.size() > 0) {
				tags.clear();
			}
			// The hot tag always comes first, followed by the letters in the order the model lists
			// them.
			tags.add("HOT");
			tags.addAll(allGameModel.getOk_alphabet());

			// 动态计算标签宽度
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			// Example: with a 1100 px screen and a 135 px item, spanCount is 8, the spare 1100 %
			// 135 = 20 px gives 20 / 8 = 2, so each button is 137 px wide.
			int itemWidth = AppHelper.dpToPx(45);
			
			for (String tag : tags) {
				RadioButton radio = (RadioButton) inflater.inflate(
						R.layout.radiobutton, null);
				// The spare width is divided evenly, so the buttons fill the row without leaving a
				// gap at the right.
				if (screenWidth > 0 && itemWidth > 0) {
					int spanCount = screenWidth / itemWidth;
					radio.setWidth(screenWidth % itemWidth / spanCount + itemWidth);
				}

				if (tag.equals("HOT")) {
					radio.setText(R.string.hot);
					radio.setId(HOT_RADIO_ID);
					// Inserted at index 0, so the hot button leads the group whatever the
					// insertion order.
					tagGroup.addView(radio, 0);
				} else {
					radio.setText(tag);
					radio.setId(tag.hashCode());
					tagGroup.addView(radio);
				}

				// Compares the raw tag string with selectedTag, which starts as "HOT", so on first
				// build the hot button is checked.
				if (tag.equals(selectedTag)) {
					radio.setChecked(true);
				}

			}
			
			stickyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
				}
			});
		}
	}

	@Override
	protected void initData() {}

	@Override
	protected void loadData() {
	}

	//标签点击事件
	RadioGroup.OnCheckedChangeListener tagCheckListener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// -1 is what RadioGroup reports when the checked button is cleared; it leaves
			// selectedTag unchanged.
			if(checkedId == -1) return;
			
			// Stores the checked button's visible label, so for the hot button it holds the
			// R.string.hot text.
			selectedTag = ((RadioButton)findViewById(checkedId)).getText().toString();
		}
	};
	
	//通用点击监听
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.activity_back_btn:
				goBack();
				break;
		}
	}
	
	@TargetApi(11)
	@Override
	public void onScrollChanged(int scrollY) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Example: with the placeholder top at 300, scrollY 100 gives 300 and the bar stays in
			// place; scrollY 500 gives 500, which keeps the bar at the top of the viewport.
			// setTranslationY needs API 11, so nothing moves below that.
			stickyLayout.setTranslationY(Math.max(placeholderView.getTop(), scrollY));
		}
	}

	@Override
	public void onTouchDown() {
	}

	@Override
	public void onTouchUp() {
	}
	
	/**
	 * Grid adapter over a caller-owned game list; item IDs are positions, and each cell shows the
	 * game name and its image loaded from the picture URL.
	 */
	class GameAdapter extends BaseAdapter {
		private Context context;
		private List<Game> games;
		private LayoutInflater inflater;
		
		public GameAdapter(Context context, List<Game> games){
			this.context = context;
			this.games = games;
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {return games.size();}

		@Override
		public Object getItem(int position) {return games.get(position);}

		@Override
		public long getItemId(int position) {return position;}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a cell and its ViewHolder only when there is no view to recycle; recycled
			// views reuse the holder stored in their tag.
			if(view == null){
				view = inflater.inflate(R.layout.games_grid_item, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			}else
				holder = (ViewHolder) view.getTag();
			
			holder.nameView.setText(games.get(position).getGame_name());
			// set image
			final Uri imageUri = Uri.parse(games.get(position).getGame_pic_url());
			holder.logoView.setImageURI(imageUri);
			
			return view;
		}
		
		public class ViewHolder {
		    SimpleDraweeView logoView;
			TextView nameView;
			
			public ViewHolder(View view){
				logoView = (SimpleDraweeView) view.findViewById(R.id.game_logo_view);
				nameView = (TextView) view.findViewById(R.id.game_name_view);
			}
		}
	}
}
