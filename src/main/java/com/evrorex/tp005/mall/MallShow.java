package com.evrorex.tp005.mall;

import android.app.Activity;
import android.os.Bundle;

import com.evrorex.tp005.Article.ArticleShow;

/**
 * One goods item, the one of extra "id": its title and ¥price.
 */
public class MallShow extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArticleShow.show(this, "16", "¥", "price");
	}
}
