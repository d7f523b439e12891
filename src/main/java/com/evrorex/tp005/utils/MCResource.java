package com.evrorex.tp005.utils;

import android.content.Context;

import com.evrorex77015yz.templte.R;

/**
 * Looks resources up by name in the app's package, and puts image paths on the server's address.
 */
public class MCResource {
	private static String host;
	private Context context;

	public MCResource(Context context) {
		this.context = context;
		host = context.getString(R.string.host);
	}

	public int getLayoutId(String name) {
		return getId(name, "layout");
	}

	public int getViewId(String name) {
		return getId(name, "id");
	}

	public int getDrawableId(String name) {
		return getId(name, "drawable");
	}

	private int getId(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * The address of an image. A path is put on the server's address and a full http address
	 * stays. An empty or null one gives null, which Picasso shows as the placeholder.
	 */
	public static String valueOf(String url) {
		if (url == null || url.equals("")) {
			return null;
		}
		return url.startsWith("http") ? url : host + url;
	}
}
