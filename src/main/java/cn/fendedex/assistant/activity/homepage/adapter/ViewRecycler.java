/*
 * Keeps detached item views in per-type scrap piles keyed by position, so a view can be handed
 * back when it is needed again. setViewTypeCount must run first, because it creates the piles.
 * With one type every call uses the default pile; otherwise the type selects the pile.
 * scrapActiveViews moves active views into the piles, then prunes them. retrieveView prefers the
 * view scrapped at the same position.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class ViewRecycler {

    @SuppressWarnings("unchecked")
    public void setViewTypeCount(int viewTypeCount) {
        // At least one type is required, since pile 0 doubles as the default pile.
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }
        this.viewTypeCount = viewTypeCount;
        defaultScrapViews = scrapViews[0];
        scrapViewsByType = scrapViews;
    }

    /**
     * Negative types, such as the -1 left in cleared slots, are never recycled; a subclass may
     * override this to narrow it further.
     */
    protected boolean shouldRecycleViewType(int viewType) {
        return viewType >= 0;
    }

    /**
     * @param position position of the view to retrieve
     * @param type view type
     * @return A view previously used for the specified position if it exists,
     *         otherwise another scrap view of that type, or null if there is none.
     */
    View retrieveView(int position, int type) {
        if (viewTypeCount == 1) {
            return removeScrapViewAt(defaultScrapViews, position);
        } else if (type >= 0 && type < scrapViewsByType.length) {
            return removeScrapViewAt(scrapViewsByType[type], position);
        }
        return null;
    }

    @SuppressLint("NewApi")
    void addScrapView(View scrap, int position, int viewType) {
        // With several types, viewType must lie between 0 and the type count minus 1, because it
        // indexes the pile array directly.
        if (viewTypeCount == 1) {
            defaultScrapViews.put(position, scrap);
        } else {
            scrapViewsByType[viewType].put(position, scrap);
        }
        // The accessibility delegate is cleared so a scrapped view carries none over from its last
        // binding; the call exists only from API 14 on.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            scrap.setAccessibilityDelegate(null);
    }

    @SuppressLint("NewApi")
    void scrapActiveViews() {
        final View[] activeViews = this.activeViews;
        final int[] types = this.activeViewTypes;
        final boolean multipleScraps = viewTypeCount > 1;
        SparseArray<View> scrapView = defaultScrapViews;
        for (int i = activeViews.length - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                int whichScrap = types[i];
                // The slot is emptied and its type set to -1 before the type check, so views that
                // are not recycled also leave the active arrays.
                activeViews[i] = null;
                types[i] = -1;
                if (!shouldRecycleViewType(whichScrap)) {
                    continue;
                }
                if (multipleScraps) {
                    scrapView = scrapViewsByType[whichScrap];
                }
                scrapView.put(i, victim);
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                    victim.setAccessibilityDelegate(null);
            }
        }
        pruneScrapViews();
    }

    private View[] activeViews = new View[0];

    private int viewTypeCount;
    private SparseArray<View>[] scrapViewsByType;
    private SparseArray<View> defaultScrapViews;

    private int[] activeViewTypes = new int[0];

    private void pruneScrapViews() {
        // Each pile is cut to at most as many views as there are active slots. Removal starts from
        // the highest keys, since SparseArray keeps keys sorted: keys 0, 2, 5 and 9 with 2 slots
        // lose 9, then 5.
        final int maxViews = activeViews.length;
        final int viewTypeCount = this.viewTypeCount;
        final SparseArray<View>[] scrapViews = scrapViewsByType;
        for (int i = 0; i < viewTypeCount; ++i) {
            final SparseArray<View> scrapPile = scrapViews[i];
            int size = scrapPile.size();
            final int extras = size - maxViews;
            size--;
            for (int j = 0; j < extras; j++) {
                scrapPile.remove(scrapPile.keyAt(size--));
            }
        }
    }

    static View removeScrapViewAt(SparseArray<View> scrapViews, int position) {
        View result = null;
        int numViews = scrapViews.size();
        if (numViews > 0) {
            //下面这种模式是为了优先取到和position一样的view
            for (int i = 0; i < numViews; ++i) {
                int viewId = scrapViews.keyAt(i);
                result = scrapViews.get(viewId);
                if (viewId == position) {
                    scrapViews.remove(viewId);
                    return result;
                }
            }
            // When no key matches, the view with the highest position is taken; an empty pile
            // yields null.
            int index = numViews - 1;
            result = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
        }
        return result;
    }
}
