/*
 * Wraps a ViewPager and its page views, tracking a current and a previous logical position. When
 * the logical position changes, it moves the pager relative to its current item. The adapter is
 * built from this controller. moveToPosition and resetPosition need the pager, which only the
 * two-argument constructor sets.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class ViewPagerController {
	public ViewPager viewPager;
	public PagerAdapter pagerAdapter;
	public ArrayList<View> views;
	public int currentPosition = 0;
	public int previousPosition = 1;
	
	public ViewPagerController(ArrayList<View> v) {
		this.views = v;
		createAdapter();
	}
	
	public ViewPagerController(ArrayList<View> v, ViewPager vp) {
		this.views = v;
		this.viewPager = vp;
		createAdapter();
		this.viewPager.setAdapter(this.pagerAdapter);
	}
	
	public void setCurrentPosition(int position) {
		this.previousPosition = this.currentPosition;
		this.currentPosition = position;
	}
	
	public void moveToPosition(int position) {
		this.previousPosition = this.currentPosition;
		this.currentPosition = position;
		int count = this.currentPosition - this.previousPosition;
		int abs = count;
		int direction = 1; //1:right -1:left
		// Moves are relative to the pager's current item. With more than four views, the pager
		// steps one item at a time, so going from 1 to 4 takes three forward steps. With four
		// views, a change of plus or minus 2 takes two steps. Otherwise a change of 1, or one
		// below -1, steps forward once, as when three views go from 2 to 0. A change of -1 or of 2
		// and above steps back once.
		if (this.views.size() > 4) {
			if(count < 0) {
				direction = -1;
				abs = -1 * count;
			}
			while(abs > 0) {
				this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() + direction);
				abs--;
			}
		} else if(this.views.size() == 4 && count == 2) {
			this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() + 1);
			this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() + 1);
		} else if(this.views.size() == 4 && count == -2) {
			this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() - 1);
			this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() - 1);
		} else if (count <= 1 && count != -1) {
			if(count < -1 || count == 1) {
				this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() + 1);
			}
		} else {
			this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() - 1);
		}
	}
	
	public void resetPosition(boolean loop) {
		if (this.views.size() == 2) {
			this.viewPager.setCurrentItem(0);
		} else if (loop) {
			int multiple = 20;
			// Twenty times the view count, for example 60 for three views, is a multiple of the
			// count, so this index is 0 modulo the count.
			this.viewPager.setCurrentItem(this.views.size() * multiple);
		} else {
			this.viewPager.setCurrentItem(0);
		}
	}
	
	private void createAdapter() {
		this.pagerAdapter = new CarouselPagerAdapter(this);
	}
}
