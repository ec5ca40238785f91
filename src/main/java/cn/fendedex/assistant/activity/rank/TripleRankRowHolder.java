/*
 * Holds the views of a block that shows a title and three game entries, each with a layout, icon,
 * name, like count and download button. The constructor looks them up by id in the given root
 * view; ids ending in 1, 2 and 3 fill the row1, row2 and row3 fields. The fields are
 * package-private, so code in this package reads them directly.
 */
package cn.fendedex.assistant.activity.rank;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class TripleRankRowHolder {

    TextView titleView;

    LinearLayout row1Layout;
    SimpleDraweeView row1Icon;
    TextView row1Name;
    TextView row1Like;
    Button row1Download;

    LinearLayout row2Layout;
    SimpleDraweeView row2Icon;
    TextView row2Name;
    TextView row2Like;
    Button row2Download;

    LinearLayout row3Layout;
    SimpleDraweeView row3Icon;
    TextView row3Name;
    TextView row3Like;
    Button row3Download;

    /**
     * Each id must be present in the layout passed in, or its field stays null. The three groups
     * share one id pattern, so an extra entry needs its own fields and lookups here.
     */
    public TripleRankRowHolder(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.txt_top_title);
        row1Layout = (LinearLayout) rootView.findViewById(R.id.layout1);
        row1Icon = (SimpleDraweeView) rootView.findViewById(R.id.img_game_icon1);
        row1Name = (TextView) rootView.findViewById(R.id.txt_game_name1);
        row1Download = (Button) rootView.findViewById(R.id.btn_game_download1);
        row1Like = (TextView) rootView.findViewById(R.id.txt_people_like1);

        row2Layout = (LinearLayout) rootView.findViewById(R.id.layout2);
        row2Icon = (SimpleDraweeView) rootView.findViewById(R.id.img_game_icon2);
        row2Name = (TextView) rootView.findViewById(R.id.txt_game_name2);
        row2Download = (Button) rootView.findViewById(R.id.btn_game_download2);
        row2Like = (TextView) rootView.findViewById(R.id.txt_people_like2);

        row3Layout = (LinearLayout) rootView.findViewById(R.id.layout3);
        row3Icon = (SimpleDraweeView) rootView.findViewById(R.id.img_game_icon3);
        row3Name = (TextView) rootView.findViewById(R.id.txt_game_name3);
        row3Download = (Button) rootView.findViewById(R.id.btn_game_download3);
        row3Like = (TextView) rootView.findViewById(R.id.txt_people_like3);
    }
}
