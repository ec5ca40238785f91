/*
 * Implements a slide-to-unlock bar: a thumb image is dragged horizontally through its left margin,
 * while a cover text view grows to the same width behind it. onTouchEvent starts a drag only when
 * the press lands on the thumb and recomputes the offset on each move. On release it either enters
 * the unlocked state and calls the listener, or animates back to the start through animateReset.
 * Once unlocked, touches are consumed without effect until animateReset is called. thumbOffset
 * mirrors the thumb's left margin and is what the hit test and the release check read.
 */
package cn.fendedex.assistant.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;

public class SlideToUnlockBar extends RelativeLayout {
    public interface UnlockListener{
        void onUnlock();
    }
    /**
     * Called on a successful unlock. While it is null, reaching the end on release neither unlocks
     * nor resets, so the thumb stays where it is.
     */
    private UnlockListener unlockListener=null;
    ImageView thumbView;
    TextView coverView;
    /**
     * Thumb hit width in pixels, 50dp converted in initViews. thumbOffset travels from 0 to the
     * measured width minus this value.
     */
    private int thumbWidth=0;
    private boolean dragging = false;
    private boolean unlocked=false;

    private int thumbOffset = 0;

    //these two variables store the thumb offset and x coordinate where the drag started
    int touchStartOffset = 0;
    float touchStartX = 0;

    public SlideToUnlockBar(Context context) {
        super(context);
        initViews(context, null);
    }

    public SlideToUnlockBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public SlideToUnlockBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true adds the layout's children to this bar, so the
        // findViewById calls below find the thumb and cover directly.
        layoutInflater.inflate(R.layout.slide_to_unlock_bar, this, true);

        thumbView = (ImageView) findViewById(R.id.unlock_thumb_view);
        coverView = ((TextView) findViewById(R.id.cover_layer_view));
        thumbWidth = 50;
        thumbWidth =dpToPx(thumbWidth);
    }

 /**
  * Slides the thumb and the cover back to zero over 300ms and clears the unlocked flag.
  * thumbOffset is set back to 0 here and any drag in progress is ended.
  */
 public void animateReset(){
     unlocked=false;
     dragging = false;
     this.thumbOffset = 0;
     coverView.setAlpha(0.7f);
     coverView.setText("");
     thumbView.setImageResource(R.drawable.slide_arrow);
     RelativeLayout.LayoutParams layoutParams = (LayoutParams) thumbView.getLayoutParams();
     // The animation starts from the current margin rather than from thumbOffset, which was just
     // zeroed, so the thumb slides back from where it is actually drawn.
     ValueAnimator resetOffsetAnim = ValueAnimator.ofInt(layoutParams.leftMargin, 0);
     resetOffsetAnim.addUpdateListener(new ThumbMarginUpdater(this, layoutParams));
     resetOffsetAnim.setDuration(300);
     resetOffsetAnim.start();

     RelativeLayout.LayoutParams layoutParams2 = (LayoutParams) coverView.getLayoutParams();
     ValueAnimator resetCoverAnim = ValueAnimator.ofInt(layoutParams2.width,0);
     resetCoverAnim.addUpdateListener(new CoverWidthUpdater(this, layoutParams2));
     resetCoverAnim.setDuration(300);
     resetCoverAnim.start();
 }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // After an unlock every event is consumed without moving anything, so the bar stays in its
        // finished state until animateReset clears the flag.
        if(unlocked){
            return  true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A drag starts only if the press falls inside the thumb's current horizontal span.
            // For example, with thumbOffset 0 and a 150px thumb, x=100 starts a drag and x=200
            // does not.
            if (event.getX() > this.thumbOffset && event.getX() < this.thumbOffset + thumbWidth) {
                dragging = true;
                touchStartX = event.getX();
                touchStartOffset = this.thumbOffset;
            }
        } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_UP) {
            // A release counts as success only when the thumb has reached its clamped maximum, the
            // measured width minus the thumb width.
            if (this.thumbOffset >= getMeasuredWidth() - thumbWidth) {
                if(unlockListener!=null){
                    coverView.setAlpha(1);
                    coverView.setText("验证成功");
                    thumbView.setImageResource(R.drawable.slide_finish);
                    unlocked=true;
                    unlockListener.onUnlock();
                }
            } else {
                dragging = false;
                this.thumbOffset = 0;
                animateReset();
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture always animates the thumb back to the start.
            animateReset();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && dragging) {
            //calculate the difference of x coordinate
            float dif = event.getX() - touchStartX;
            // The offset is computed from the drag start rather than accumulated per move, then
            // clamped to 0..(width - thumbWidth). For example, a drag from offset 0 at x=40 to
            // x=340 on a 600px bar with a 150px thumb gives 300.
            this.thumbOffset = (int) (touchStartOffset + dif);
            if (this.thumbOffset <= 0) {
                this.thumbOffset = 0;
            }
            if (this.thumbOffset >= getMeasuredWidth() - thumbWidth) {
                this.thumbOffset = getMeasuredWidth() - thumbWidth;
            } else {
                int percent = (int) (this.thumbOffset * 100 / ((this.getMeasuredWidth() - this.thumbWidth) * 1.0f));
            }

            moveThumb(this.thumbOffset);
            setCoverWidth(this.thumbOffset);
            // Stops parent views from intercepting the rest of the horizontal drag once the thumb
            // is moving.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always returns true so the bar keeps receiving the rest of the gesture, even when the
        // press missed the thumb.
        return true;
    }

    private void moveThumb(int n) {
        if (thumbView != null) {
            LayoutParams params = (LayoutParams) thumbView.getLayoutParams();
            // The thumb is positioned only by its left margin inside the RelativeLayout.
            params.setMargins(n, 0, 0, 0);
            thumbView.setLayoutParams(params);
        }
    }

    private void setCoverWidth(int n) {
        if (coverView != null) {
            LayoutParams params = (LayoutParams) coverView.getLayoutParams();
            // The cover's width equals the thumb offset, so it covers exactly the distance the
            // thumb has travelled.
            params.width = n;
            coverView.setLayoutParams(params);
        }
    }

    private int dpToPx(int dp) {
        return Math.round((float) dp * getResources().getDisplayMetrics().density);
    }

    public void setUnlockListener(UnlockListener unlockListener) {
        this.unlockListener = unlockListener;
    }
}
