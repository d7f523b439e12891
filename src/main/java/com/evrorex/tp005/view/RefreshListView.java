package com.evrorex.tp005.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-to-refresh header. Pulled down at its top, the header opens by half the
 * pull; released once it is fully open, the list refreshes until onRefreshComplete.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
	private TextView header;
	private int headerHeight;
	private float downY;
	private boolean refreshing;
	private OnRefreshListener onRefreshListener;
	private ScrollViewListener scrollViewListener;
	// The heights of the rows seen so far, by position, for getMscrollY.
	private SparseIntArray heights = new SparseIntArray();

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setText("下拉刷新");
		header.setPadding(0, 0, 0, (int) (30 * getResources().getDisplayMetrics().density));
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		setHeaderTop(-headerHeight);
		addHeaderView(header, null, false);
		setOnScrollListener(this);
	}

	private void setHeaderTop(int top) {
		header.setPadding(0, top, 0, header.getPaddingBottom());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every touch-down passes here, also one that a row takes.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int pull = (int) (ev.getY() - downY) / 2;
			if (refreshing || getFirstVisiblePosition() != 0) {
				// The pull counts from where the top is reached.
				downY = ev.getY();
			} else if (pull > 0) {
				setHeaderTop(pull - headerHeight);
				header.setText(pull > headerHeight ? "松开刷新" : "下拉刷新");
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!refreshing && header.getPaddingTop() > 0) {
				refreshing = true;
				setHeaderTop(0);
				header.setText("正在刷新...");
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh();
				}
			} else if (!refreshing) {
				setHeaderTop(-headerHeight);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setText("下拉刷新");
		setHeaderTop(-headerHeight);
	}

	/** How far, in px, the list has scrolled from its top. */
	public int getMscrollY() {
		View c = getChildAt(0);
		if (c == null) {
			return 0;
		}
		int y = -c.getTop();
		for (int i = 0; i < getFirstVisiblePosition(); i++) {
			y += heights.get(i);
		}
		return y;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		for (int i = 0; i < getChildCount(); i++) {
			heights.put(firstVisibleItem + i, getChildAt(i).getHeight());
		}
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	public interface ScrollViewListener {
		void onScrollChanged(AbsListView pView, int pFirstVisibleItem, int pVisibleItemCount,
				int pTotalItemCount);
	}
}
