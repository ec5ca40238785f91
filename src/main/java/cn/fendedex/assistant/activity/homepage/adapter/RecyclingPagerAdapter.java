/*
 * Base PagerAdapter that reuses page views: destroyed pages go to a ViewRecycler under their
 * position and view type, and instantiateItem hands a recycled view to the subclass's getView as
 * convertView. Subclasses implement getView and may override the two type methods; a type of
 * NO_TYPE turns recycling off for that position. notifyDataSetChanged has the recycler scrap its
 * active views before the pager refreshes.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclingPagerAdapter extends PagerAdapter {

	static final int NO_TYPE = -1;
	
	public RecyclingPagerAdapter() {
		this(new ViewRecycler());
	}
	
	RecyclingPagerAdapter(final ViewRecycler recycler) {
		this.recycler = recycler;
		
		// This calls an overridable method from the constructor, so a subclass's getViewTypeCount
		// runs before that subclass's fields are set and must not depend on them.
		recycler.setViewTypeCount(getViewTypeCount());
	}
	
    @Override
    public void notifyDataSetChanged() {
    	// The recycler scraps its active views before the pager asks for pages again.
    	recycler.scrapActiveViews();
    	
        super.notifyDataSetChanged();
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	final int type = getItemViewType(position);
    	// For NO_TYPE nothing is retrieved, so getView gets null and must create a new view.
    	final View view = type != NO_TYPE ? recycler.retrieveView(position, type) : null;
    	
    	Log.e("XX", "YYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYY");
    	
    	View itemView = getView(position, view, container);
    	container.addView(itemView);
    	
        return itemView;
    }
	
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final View view = (View)object;
        
        container.removeView(view);
        
    	// The type is looked up again by position; it must match the type used when the page was
    	// created, or the view is filed under the wrong type.
    	final int type = getItemViewType(position);
        
        if (type != NO_TYPE) {
        	recycler.addScrapView(view, position, type);
        }
    }
    
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Each page object is its view, so identity comparison is enough.
        return view == object;
    }
    
    private final ViewRecycler recycler;

	/*
	 * 实现该方法，逻辑和getView差不多，item的View对象=如果convertView为null，则重新new一个，否则复用
	 */
    public abstract View getView(int position, View convertView, ViewGroup container);
    
    /*
     * 复用类型数，默认为1
     */
	public int getViewTypeCount() {
		return 1;
	}
	
    /*
     * 返回0到getViewTypeCount() - 1之间的数
     */
	public int getItemViewType(int position) {
		// Every position has type 0 by default, matching the single type count.
		return 0;
	}
}
