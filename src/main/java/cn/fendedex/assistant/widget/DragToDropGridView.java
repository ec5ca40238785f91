package cn.fendedex.assistant.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.ArrayList;

import cn.fendedex.assistant.util.ImageUtil;

/**
 * Square-cell grid whose column count grows with width. A long press picks up a child. Releasing
 * within 200 px of touch-down puts it back; releasing farther away removes it. A vertical drag
 * with nothing picked up scrolls the grid.
 */
@SuppressLint("WrongCall")
public class DragToDropGridView extends ViewGroup implements View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener {

    public interface OnItemRemovedListener {
        void onItemRemoved(int pos);
    }

    // Fraction of a column's width that a cell fills
    public static float cellScale = 0.9f;

    // The number of milliseconds for animation events
    public static int animDuration = 150;

    protected int columnCount;
    protected int cellSize;
    protected int cellGap;
    protected int scrollOffset = 0;
    protected float lastDeltaY = 0.0F;
    protected Handler handler = new Handler();
    protected int densityDpi;
    // State
    protected int dragIndex = -1;
    protected int downX = -1;
    protected int downY = -1;
    protected int lastX = -1;
    protected int lastY = -1;
    protected boolean clickEnabled = true;
    protected boolean touching = false;
    // Child state
    protected ArrayList<Integer> displayPositions = new ArrayList<Integer>();
    // Listeners
    protected OnItemRemovedListener removeListener;
    protected OnClickListener clickListener;
    protected Runnable longPressTask = new LongPressTask(this);
    private AdapterView.OnItemClickListener itemClickListener;

    public DragToDropGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Setup events
        setupListeners();

        // Schedule the long press task
        handler.removeCallbacks(longPressTask);
        // Posted once, 500 ms after construction; nothing in this class posts it again.
        handler.postAtTime(longPressTask, SystemClock.uptimeMillis() + 500);

        // Lets getChildDrawingOrder draw the dragged child above all others
        setChildrenDrawingOrderEnabled(true);

        // The context must be an Activity, or this cast throws ClassCastException.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        densityDpi = metrics.densityDpi;
    }

    protected void setupListeners() {
        setOnTouchListener(this);
        // super is required here because this class overrides setOnClickListener to store the
        // outside listener. Calling the override would leave the view without its own onClick.
        super.setOnClickListener(this);
        setOnLongClickListener(this);
    }

    // Keep the external listener; this view stays its own click listener
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        // displayPositions holds one entry per child at the same index, with -1 meaning the child
        // sits at its own index. addView and removeViewAt must update both together.
        displayPositions.add(-1);
    }

    @Override
    public void removeViewAt(int index) {
        super.removeViewAt(index);
        displayPositions.remove(index);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Width in dp is px / (dpi / 160). For example, 1080 px at 480 dpi gives 360 dp, so
        // remaining is 80. The loop then gives 3 columns (80 - 40 = 40) and 4 columns (40 - 80 <
        // 0).
        float minWidth = (r - l) / (densityDpi / 160f);
        // Width (in dp) beyond the minimum for two columns; each further column needs 40dp more than the last
        float remaining = minWidth - 280;

        int incSize = 40;
        columnCount = 2;
        while (remaining > 0) {
            columnCount++;
            remaining -= incSize;
            incSize += 40;
        }

        // For example, 1080 px over 4 columns gives 270, which becomes 243 at 0.9. The gap is
        // (1080 - 972) / 5 = 21 after integer division, and it is spaced evenly around all
        // columns.
        cellSize = (r - l) / columnCount;
        cellSize = Math.round(cellSize * cellScale);
        cellGap = (r - l - (cellSize * columnCount)) / (columnCount + 1);

        for (int childIndex = 0; childIndex < getChildCount(); childIndex++) {
            // Skip the item that is being dragged
            if (childIndex == dragIndex) {
                continue;
            }
            Point xy = indexToPoint(childIndex);
            View child = getChildAt(childIndex);
            child.layout(xy.x, xy.y, xy.x + cellSize, xy.y + cellSize);
        }
    }

    /**
     * With 5 children and dragIndex 1, the draw order is 0, 2, 3, 4, 1.
     */
    protected int getChildDrawingOrder(int childCount, int index) {
        // If we have a drag active, move it to the end of the list so it is drawn last and above all other children
        if (dragIndex != -1) {
            if (index == childCount - 1) {
                return dragIndex;
            } else if (index >= dragIndex) {
                return index + 1;
            }
        }
        return index;
    }

    /**
     * Takes view coordinates. Only y is shifted by scrollOffset into content coordinates. Returns
     * -1 for a gap, for a point outside the cells, or for a point past the last child.
     */
    public int pointToPosition(int x, int y) {
        int xIndex = coordToIndex(x);

        int yIndex = coordToIndex(y + scrollOffset);

        if (xIndex == -1 || yIndex == -1) {
            return -1;
        }

        int index = xIndex + yIndex * columnCount;
        if (index >= getChildCount()) {
            // We are within the bounds of the columns but we are past the last child
            return -1;
        }
        return index;
    }

    /**
     * Cells start at cellGap and repeat every cellSize + cellGap. With cellSize 243 and gap 21,
     * coord 100 gives 0, and coord 270 falls in a gap and gives -1. A point exactly on a cell's
     * leading edge also gives -1.
     */
    protected int coordToIndex(int coord) {
        int pos = coord - (cellGap);
        int index = 0;
        while (pos > 0) {
            if (pos < cellSize) {
                return index;
            }
            pos -= cellSize + cellGap;
            index++;
        }
        return -1;
    }

    /**
     * Finds a drop point for the view at x,y
     *
     * @param x x center of view
     * @param y y center of view
     * @return The position to drop or -1 if no valid drop
     */
    protected int findDropPosition(int x, int y) {
        // Probes a quarter cell to each side of the centre so the target changes once the dragged
        // view overlaps a neighbour's edge.
        int oldY = coordToIndex(y + scrollOffset);
        if (oldY == -1) {
            // Can't drop off a row
            return -1;
        }

        // Find our left or right edge of our child. We hit that edge somewhere if we are in a valid target
        int leftPos = pointToPosition(x - (cellSize / 4), y);

        // No need to handle crossing rows as drop position would be -1 and rejected above
        int rightPos = pointToPosition(x + (cellSize / 4), y);

        if ((leftPos == -1 && rightPos == -1) || leftPos == rightPos) {
            // We aren't changing anything
            return -1;
        }
        if (rightPos > -1) {
            // This is the way we are going
        } else if (leftPos > -1) {
            // Only the left edge hit a child, drop after it
            rightPos = leftPos + 1;
        } else {
            // Neither edge is over a child
            return -1;
        }
        // We are backing up 1 since this child (dragIndex) is in the way and we are going right
        if (dragIndex < rightPos) {
            rightPos--;
        }
        return rightPos;
    }

    /**
     * Gives the top-left of the cell in row-major order, in view coordinates after scrolling.
     */
    protected Point indexToPoint(int index) {
        int yIndex = index / columnCount;
        int xIndex = index % columnCount;
        int x = cellGap + (xIndex * (cellSize + cellGap));
        int y = cellGap + (yIndex * (cellSize + cellGap));
        y -= scrollOffset;
        return new Point(x, y);
    }

    public int indexOfView(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) == view) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View view) {
        if (!clickEnabled) {
            return;
        }
        if (clickListener != null) {
            clickListener.onClick(view);
        }
        if (itemClickListener != null) {
            if (this.getTouchedPosition() != -1) {
                // Passes no parent AdapterView. The row (position / columnCount) is passed as the
                // id.
                itemClickListener.onItemClick(null, getChildAt(this.getTouchedPosition()), this.getTouchedPosition(), this.getTouchedPosition() / columnCount);
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (!clickEnabled) {
            return false;
        }
        int index = getTouchedPosition();
        // While ImageUtil.pathList has fewer than 5 entries, the last child cannot be picked up.
        if (ImageUtil.pathList.size() < 5 && index == getChildCount() - 1) {
            return false;
        }
        if (index != -1) {
            dragIndex = index;
            animatePickUp();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                clickEnabled = true;
                downX = (int) event.getX();
                downY = (int) event.getY();
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
                if (dragIndex != -1) {
                    // Dropped near where the drag started: put it back in place, otherwise remove it
                    int nowX = (int) event.getX();
                    int nowY = (int) event.getY();
                    // The 200 limit is raw pixels and is not scaled by density.
                    if (Math.abs(nowX - downX) <= 200 && Math.abs(nowY - downY) <= 200) {
                        final View child = getChildAt(dragIndex);
                        Point xy = indexToPoint(dragIndex);
                        child.layout(xy.x, xy.y, xy.x + cellSize, xy.y + cellSize);
                        child.clearAnimation();
                        if (child instanceof ImageView) {
                            ((ImageView) child).setAlpha(255);
                        }
                    } else {
                        // The animation starts before removal and gets the child while dragIndex
                        // still points at it. removeListener is called without a null check, so it
                        // must be set before anything is dragged away. It receives the index the
                        // child had before removal.
                        this.playRemoveAnimation();
                        removeViewAt(dragIndex);
                        removeListener.onItemRemoved(dragIndex);
                    }

                    dragIndex = -1;
                }
                touching = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // deltaY is positive when the finger moves up, which scrolls content toward the
                // end.
                int deltaY = lastY - (int) event.getY();
                if (dragIndex != -1) {
                    // We are dragging a view around the screen
                    int xPos = (int) event.getX();
                    int yPos = (int) event.getY();

                    // Center the enlarged (1.5x cell size) thumbnail on the touch point
                    xPos -= ((3 * cellSize) / 4);
                    yPos -= ((3 * cellSize) / 4);

                    getChildAt(dragIndex).layout(xPos, yPos, xPos + ((3 * cellSize) / 2), yPos + ((3 * cellSize) / 2));

                } else {
                    // Not dragging a view so we must be scrolling the list
                    scrollOffset += deltaY;
                    clampScrollOffset();

                    // More than 2 px of movement turns this gesture into a scroll and suppresses
                    // the click. ACTION_DOWN re-enables it.
                    if (Math.abs(deltaY) > 2) {
                        clickEnabled = false;
                    }

                    // force a layout
                    onLayout(true, getLeft(), getTop(), getRight(), getBottom());
                }
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                lastDeltaY = deltaY;
                break;
        }

        // touch events are eaten only when we are dragging
        return dragIndex != -1;
    }

    /**
     * Lays the child out at 1.5x cellSize, centred on its cell. It then scales up from 0.667
     * (about 1 / 1.5), so it starts at its normal size and grows. It also fades to half alpha, and
     * fillAfter keeps the end state.
     */
    protected void animatePickUp() {
        View child = getChildAt(dragIndex);
        int childCenterX = indexToPoint(dragIndex).x + (cellSize / 2);
        int childCenterY = indexToPoint(dragIndex).y + (cellSize / 2);

        childCenterX -= ((3 * cellSize) / 4);
        childCenterY -= ((3 * cellSize) / 4);

        child.layout(childCenterX, childCenterY, childCenterX + ((3 * cellSize) / 2),
                childCenterY + ((3 * cellSize) / 2));
        AnimationSet set = new AnimationSet(true);

        ScaleAnimation scale = new ScaleAnimation(0.667f, 1.0f, 0.667f, 1.0f,
                ((3 * cellSize) / 4), ((3 * cellSize) / 4));
        scale.setDuration(animDuration);

        AlphaAnimation alpha = new AlphaAnimation(1.0f, .5f);
        alpha.setDuration(animDuration);

        set.addAnimation(scale);
        set.addAnimation(alpha);

        set.setFillEnabled(true);
        set.setFillAfter(true);
        child.clearAnimation();

        child.startAnimation(set);
    }

    /**
     * Plays on the dragged child just before it is removed from the grid.
     */
    protected void playRemoveAnimation() {
        View child = this.getChildAt(this.dragIndex);
        AnimationSet set = new AnimationSet(true);

        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(500);
        rotate.setInterpolator(new AccelerateInterpolator());
        rotate.setRepeatCount(0);

        ScaleAnimation scale = new ScaleAnimation(1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(500);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0f);
        alpha.setDuration(500);

        set.addAnimation(rotate);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        set.setFillEnabled(true);
        set.setFillAfter(true);
        child.clearAnimation();

        child.startAnimation(set);
    }

    /**
     * Animates every child except the dragged one toward the slot it would take if the dragged
     * item moved to closestIndex. displayPositions records that slot so the next call starts from
     * there.
     */
    protected void animateShift(int closestIndex) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);


            // Don't animate the child that is being dragged
            if (i == dragIndex) {
                continue;
            }
            int newPos = i;
            if (dragIndex < closestIndex && i >= dragIndex + 1 && i <= closestIndex) {
                // If the dragged item has been moved forward past us...move us forward one
                newPos = i - 1;
            } else if (closestIndex < dragIndex && i >= closestIndex && i < dragIndex) {
                // If the dragged item has move backward a space...move us backward to take its place
                newPos = i + 1;
            }
            int oldPos = displayPositions.get(i) != -1 ? displayPositions.get(i) : i;

            if (oldPos != newPos) {
                // We need a move for this child
                Point nowXY = indexToPoint(oldPos);
                Point oldXY = indexToPoint(newPos);

                // TranslateAnimation offsets are relative to the child's current layout position.
                // Both the start and the end are therefore expressed as distances from
                // getLeft/getTop.
                Point oldOffset = new Point(nowXY.x - child.getLeft(), nowXY.y - child.getTop());
                Point newOffset = new Point(oldXY.x - child.getLeft(), oldXY.y - child.getTop());

                TranslateAnimation translate = new TranslateAnimation(Animation.ABSOLUTE, oldOffset.x,
                        Animation.ABSOLUTE, newOffset.x,
                        Animation.ABSOLUTE, oldOffset.y,
                        Animation.ABSOLUTE, newOffset.y);
                translate.setDuration(animDuration);
                translate.setFillEnabled(true);
                translate.setFillAfter(true);
                child.clearAnimation();

                child.startAnimation(translate);
                displayPositions.set(i, newPos);
            }
        }
    }

    public void resetScroll() {
        scrollOffset = 0;
    }

    public void scrollToEnd() {
        // Clamping brings MAX_VALUE down to the bottom-most offset.
        scrollOffset = Integer.MAX_VALUE;
        clampScrollOffset();
    }

    protected void clampScrollOffset() {
        int maxScroll = getMaxScrollOffset();
        // Content shorter than the view gives a negative maximum, so it is floored at 0 and no
        // scrolling is possible.
        maxScroll = Math.max(maxScroll, 0);
        if (scrollOffset < -0) {
            // Clamp to top
            scrollOffset = -0;
            lastDeltaY = 0;
        } else if (scrollOffset > (maxScroll + 0)) {
            // Clamp to bottom
            scrollOffset = (maxScroll + 0);
            lastDeltaY = 0;
        } else if (scrollOffset < 0) {
            // Bounce to top
            if (scrollOffset >= -3) {
                // Barely a tap, just settle to the pixel
                scrollOffset = 0;
                return;
            }
            if (!touching) {
                // Move 1/3 of the way to the target
                scrollOffset -= (scrollOffset / 3);
            }
        } else if (scrollOffset > maxScroll) {
            // Bounce to bottom
            if (scrollOffset <= (maxScroll + 3)) {
                scrollOffset = maxScroll;
                return;
            }
            if (!touching) {
                scrollOffset += (maxScroll - scrollOffset) / 3;
            }
        }
    }

    protected int getMaxScrollOffset() {
        int childCount = getChildCount();
        // For example, 7 children in 4 columns make 2 rows. The content height is then 2 * 243 + 3
        // * 21 = 549, and the view height is subtracted from that.
        int rowsNum = (int) Math.ceil((double) childCount / columnCount);
        int cellsHeight = rowsNum * cellSize;
        return cellsHeight + (cellGap * (rowsNum + 1)) - getHeight();
    }

    public int getTouchedPosition() {
        // Uses the last touch point, so it only means something during or after a touch.
        return pointToPosition(this.lastX, this.lastY);
    }

    public void setOnItemRemovedListener(OnItemRemovedListener listener) {
        removeListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
