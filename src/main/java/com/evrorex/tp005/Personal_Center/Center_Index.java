package com.evrorex.tp005.Personal_Center;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The personal centre: a plain stand-in screen, as sign-in is not rebuilt here.
 */
public class Center_Index extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView view = new TextView(this);
		view.setText("个人中心");
		setContentView(view);
		setTitle("个人中心");
	}
}
