package cn.fendedex.assistant.activity.rank;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Caches the child views of one ranked-game row, so RankGameAdapter can rebind a recycled row
 * without looking them up again. The constructor finds each view by id inside the given row view.
 * RankGameAdapter calls methods on these fields without null checks, so every id used here must
 * exist in the inflated layout.
 */
public class SingleRankRowHolder {
    public View rootView;
    public SimpleDraweeView icon;
    public TextView name;
    public TextView description;
    public TextView discount;
    public TextView type;
    public Button downloadButton;
    public TextView likeCount;
    public TextView firstTag;
    public TextView secondTag;
    public TextView thirdTag;

    // 排名数字
    public TextView sortNum;

    public SingleRankRowHolder(View v) {
        rootView = v.findViewById(R.id.root_layout);
        icon = (SimpleDraweeView) v.findViewById(R.id.img_game_icon);
        name = (TextView) v.findViewById(R.id.txt_game_name);
        type = (TextView) v.findViewById(R.id.txt_game_type);
        description = (TextView) v.findViewById(R.id.txt_game_des);
        downloadButton = (Button) v.findViewById(R.id.btn_game_download);
        discount = (TextView) v.findViewById(R.id.txt_game_dis);
        // sortNum, the three tags and likeCount are looked up even though RankGameAdapter only
        // ever hides them.
        sortNum = (TextView) v.findViewById(R.id.txt_sort_num);

        firstTag = (TextView) v.findViewById(R.id.txt_first_tag);
        secondTag = (TextView) v.findViewById(R.id.txt_second_tag);
        thirdTag = (TextView) v.findViewById(R.id.txt_third_tag);

        likeCount = (TextView) v.findViewById(R.id.txt_people_like);
    }
}
