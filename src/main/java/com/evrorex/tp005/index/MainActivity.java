/*
 * Launcher activity: it shows the home page built by Index113, and when the scanner returns a
 * result it passes that text to WebViewActivty as the address to load.
 */
package com.evrorex.tp005.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.pager.Index113;

/**
 * The launcher: it shows the home page, and opens an address that the scanner returns.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Index113 index = new Index113(this);
		setContentView(index.initView());
		// Click listeners are attached after initView has built the views and after they are
		// placed on screen.
		index.setOnclick();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Scans that were cancelled and results for other request codes are ignored.
		if (requestCode == Index113.REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
			Intent it = new Intent(this, WebViewActivty.class);
			// The scanner's "result" extra becomes the "data" extra that WebViewActivty loads; no
			// "title" extra is set.
			it.putExtra("data", data.getStringExtra("result"));
			startActivity(it);
		}
	}
}
