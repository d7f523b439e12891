/*
 * Supplies the count, items and ids of a list to an Android list widget, so subclasses only have
 * to build the row views; the list must not be null.
 */
package com.evrorex.tp005.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A BaseAdapter over a list. Subclasses make the rows in getView.
 */
public abstract class MyBaseAdapter<T, Q> extends BaseAdapter {
	protected List<T> list;
	protected Context context;

	public MyBaseAdapter(List<T> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row's position, so an item's id changes whenever the list's order changes.
		return position;
	}
}
