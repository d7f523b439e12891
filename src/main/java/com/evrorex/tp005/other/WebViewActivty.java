package com.evrorex.tp005.other;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Loads the address of extra "data" in a WebView, under the title of extra "title".
 */
public class WebViewActivty extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		setTitle(getIntent().getStringExtra("title"));
		webView.loadUrl(getIntent().getStringExtra("data"));
	}
}
