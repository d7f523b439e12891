package com.evrorex.tp005.looppager;

/**
 * A pager that builds its pages lazily. The home page only implements its page-change listener.
 */
public class LazyViewPager {

	public interface OnPageChangeListener {

		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}
}
