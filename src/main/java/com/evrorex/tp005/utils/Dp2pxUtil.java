package com.evrorex.tp005.utils;

import android.content.Context;

public class Dp2pxUtil {

	/** dp to px, rounded. For example, 250 dp at density 3 is 750 px. */
	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
