/*
 * Goods search screen built in code: a keyword box, a button and a result list stacked vertically.
 * Nothing loads when the screen opens. Each button press posts a goods list request with the
 * keyword, and the response is turned into title-and-price rows by MallList.rows, which replace
 * the list's adapter.
 */
package com.evrorex.tp005.other;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evrorex.tp005.base.BasePager;
import com.evrorex.tp005.mall.MallList;
import com.loopj.android.http.RequestParams;

/**
 * Goods search: the keyword is sent to the list request, and the goods that come back are listed.
 */
public class SerchFylist extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BasePager pager = new BasePager(this) {
			private EditText keyword;
			private Button search;
			private ListView listView;

			@Override
			public View initView() {
				LinearLayout layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.VERTICAL);
				keyword = new EditText(context);
				keyword.setHint("搜索商品");
				search = new Button(context);
				search.setText("搜索");
				listView = new ListView(context);
				layout.addView(keyword);
				layout.addView(search);
				layout.addView(listView);
				return layout;
			}

			// Left empty, and onCreate never calls it, so the list stays empty until the first
			// search.
			@Override
			public void inData(int position) {
			}

			@Override
			public void setOnclick() {
				search.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						RequestParams params = new RequestParams();
						params.put("act", "list");
						params.put("mid", "16");
						// The text is sent exactly as typed, with no trimming, and an empty
						// keyword is posted too.
						params.put("keyword", keyword.getText().toString());
						setRequst(params, "search");
					}
				});
			}

			@Override
			protected void onfinish(String content, String tag) {
				// A failed request arrives as null content, which rows turns into no rows, so a
				// failure clears the earlier results.
				listView.setAdapter(new ArrayAdapter<String>(context,
						android.R.layout.simple_list_item_1, MallList.rows(content)));
			}
		};
		setContentView(pager.initView());
		// This call must come after initView, because the listener goes on the button that
		// initView creates.
		pager.setOnclick();
	}
}
