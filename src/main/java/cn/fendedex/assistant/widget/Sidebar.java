/*
 * Draws a vertical index strip of "#" and A to Z and, while it is touched, maps the finger's y
 * position to one of those entries. It shows that entry in a floating header, found in the parent
 * by id, and scrolls the attached ListView to the matching row. onDraw stores the per-entry height
 * that indexAt later divides by. setListView must be called for scrolling to happen; without it a
 * touch only switches the background and header visibility.
 */
package cn.fendedex.assistant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.game.adapter.GameListAdapter;
import cn.fendedex.assistant.entity.game.GameListItem;

public class Sidebar extends View {
    private Context context;
    /**
     * Order matters: index 0 ("#") is drawn at the top and jumps to the list's first position,
     * while the other entries are matched by their letter text.
     */
    private String[] letters = {"#",
            "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z"};

    private Paint paint;
    private TextView headerView; //header view show current select letter
    private ListView listView; // listview control by this sidebar
    /**
     * Height of one entry in pixels. It is set in onDraw and read by indexAt, and stays 0 until
     * the first draw.
     */
    private float itemHeight;

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(AppHelper.dpToPx(10));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float cx = getWidth() / 2;
        // Both divisions are done on ints before widening to float, so a 540-pixel-high view with
        // 27 entries gives itemHeight 20, and any remainder is left as empty space at the bottom.
        itemHeight = getHeight() / letters.length;

        for (int i = letters.length - 1; i > -1; i--) {
            // Each baseline sits at the bottom of its slot, so entry i occupies the band from
            // i*itemHeight to (i+1)*itemHeight, which is the band indexAt maps back to.
            canvas.drawText(letters[i], cx, itemHeight * (i + 1), paint);
        }
    }

    /**
     * Truncates y/itemHeight and clamps the result to 0..26, so drags above or below the strip
     * select "#" or "Z". With itemHeight 20, y=95 gives index 4, which is "D".
     */
    private int indexAt(float y) {
        int index = (int) (y / itemHeight);
        if (index < 0)
            index = 0;
        if (index > letters.length - 1)
            index = letters.length - 1;

        return index;
    }

    private void updateSelection(MotionEvent event) {
        if (listView == null) return;

        int index = indexAt(event.getY());
        String letter = letters[index];
        headerView.setText(letter);

        // The cast requires the list's adapter to be a GameListAdapter holding GameListItem
        // entries, whose text is compared with the letter and whose listPosition is the row to
        // jump to.
        GameListAdapter adapter = (GameListAdapter) listView.getAdapter();

        try{
            if (!letter.equals("#")) {
            /*
                search the list from its end for the item carrying the selected letter
            */
                for (int i = adapter.getCount() - 1; i > -1; i--) {
                    GameListItem item = (GameListItem) adapter.getItem(i);

                    if (item.text.equals(letter)) {
                        listView.setSelection(item.listPosition);
                        // Because the search runs from the end, break stops at the highest-index
                        // item carrying that letter.
                        break;
                    }
                }
            } else {
                // "#" jumps straight to the top of the list without searching.
                listView.setSelection(0);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The header is looked up in the parent on the first press and cached for the
                // later events.
                if (headerView == null) {
                    headerView = (TextView) ((View) getParent()).findViewById(R.id.floating_header);
                }
                updateSelection(event);
                headerView.setVisibility(View.VISIBLE);
                setBackgroundResource(R.drawable.sidebar_background_pressed);
                // Returning true on DOWN is what makes the view receive the following MOVE and UP
                // events.
                result = true;
                break;
            case MotionEvent.ACTION_MOVE:
                updateSelection(event);
                result = true;
                break;
            case MotionEvent.ACTION_UP:
                headerView.setVisibility(View.INVISIBLE);
                setBackgroundColor(Color.TRANSPARENT);
                result = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                headerView.setVisibility(View.INVISIBLE);
                setBackgroundColor(Color.TRANSPARENT);
                result = true;
                break;
            default:
                result = super.onTouchEvent(event);
                break;
        }

        return result;
    }
}
