package com.evrorex.tp005.Article;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrorex.tp005.base.BasePager;
import com.loopj.android.http.RequestParams;

/**
 * One article, the one of extra "id": its title and its text.
 */
public class ArticleShow extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show(this, "21", "", "content");
	}

	/**
	 * Asks for the item of extra "id" in module mid, and shows its title over the prefix and the
	 * value of field. MallShow shows goods with it too.
	 */
	public static void show(final Activity activity, final String mid, final String prefix,
			final String field) {
		BasePager pager = new BasePager(activity) {
			private TextView view;

			@Override
			public View initView() {
				view = new TextView(context);
				return view;
			}

			@Override
			public void inData(int position) {
				RequestParams params = new RequestParams();
				params.put("act", "show");
				params.put("mid", mid);
				params.put("itemid", activity.getIntent().getStringExtra("id"));
				setRequst(params, "show");
			}

			@Override
			public void setOnclick() {
			}

			@Override
			protected void onfinish(String content, String tag) {
				if (content != null) {
					JSONObject item = JSON.parseArray(content).getJSONObject(0);
					view.setText(item.getString("title") + "\n\n" + prefix + item.getString(field));
				}
			}
		};
		activity.setContentView(pager.initView());
		pager.inData(0);
	}
}
