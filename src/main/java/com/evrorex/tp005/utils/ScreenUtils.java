package com.evrorex.tp005.utils;

import android.content.Context;

public class ScreenUtils {

	/** The screen's height in px. */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
