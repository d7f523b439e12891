package com.evrorex.tp005.looppager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewPager that loops. Its adapter is wrapped with a copy of the last page before the first
 * and a copy of the first after the last, and coming to rest on a copy jumps to the page it
 * copies. Once an adapter is set it turns a page every ROTATE_MS while isStop is false. Its
 * page-change listener gets the real positions, 0 to n - 1.
 */
public class LoopViewPager extends ViewPager {
	private static final int ROTATE_MS = 4000;
	public boolean isStop;
	private boolean boundaryCaching;
	private PagerAdapter adapter;
	private OnPageChangeListener listener;
	private int realPosition = -1;
	private Handler handler = new Handler();

	private Runnable imageTimerTask = new Runnable() {
		@Override
		public void run() {
			if (!isStop) {
				jumpFromCopy();
				setCurrentItem(getCurrentItem() + 1);
				handler.postDelayed(this, ROTATE_MS);
			}
		}
	};

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (listener != null) {
					listener.onPageScrolled(toReal(position), positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				int real = toReal(position);
				if (listener != null && real != realPosition) {
					listener.onPageSelected(real);
				}
				realPosition = real;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == SCROLL_STATE_IDLE) {
					jumpFromCopy();
				}
				if (listener != null) {
					listener.onPageScrollStateChanged(state);
				}
			}
		});
	}

	private int toReal(int position) {
		int n = adapter.getCount();
		return (position - 1 + n) % n;
	}

	private void jumpFromCopy() {
		int position = getCurrentItem();
		if (position == 0 || position == adapter.getCount() + 1) {
			setCurrentItem(toReal(position) + 1, false);
		}
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
		realPosition = -1;
		super.setAdapter(new LoopAdapter());
		setCurrentItem(1, false);
		handler.postDelayed(imageTimerTask, ROTATE_MS);
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void stopImageTimerTask() {
		handler.removeCallbacks(imageTimerTask);
	}

	public void setBoundaryCaching(boolean flag) {
		boundaryCaching = flag;
	}

	private class LoopAdapter extends PagerAdapter {
		// The two boundary pages of this adapter, by wrapped position, kept while boundary
		// caching is on.
		private SparseArray<Object> boundaryPages = new SparseArray<Object>();

		@Override
		public int getCount() {
			return adapter.getCount() + 2;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object page = boundaryPages.get(position);
			return page != null ? page : adapter.instantiateItem(container, toReal(position));
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (boundaryCaching && (position == 0 || position == getCount() - 1)) {
				boundaryPages.put(position, object);
			} else {
				adapter.destroyItem(container, toReal(position), object);
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return adapter.isViewFromObject(view, object);
		}
	}
}
