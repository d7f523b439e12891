package com.evrorex.tp005.mall;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.base.BasePager;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of one category, under the title of extra "name". Extra "id" is a category's catid
 * and extra "mycatid" a mall type's typeid; each is sent to the list request under its own name.
 */
public class MallList extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("name"));
		BasePager pager = new BasePager(this) {
			private ListView listView;

			@Override
			public View initView() {
				listView = new ListView(context);
				return listView;
			}

			@Override
			public void inData(int position) {
				RequestParams params = new RequestParams();
				params.put("act", "list");
				params.put("mid", "16");
				params.put("catid", getIntent().getStringExtra("id"));
				params.put("mycatid", getIntent().getStringExtra("mycatid"));
				setRequst(params, "list");
			}

			@Override
			public void setOnclick() {
			}

			@Override
			protected void onfinish(String content, String tag) {
				listView.setAdapter(new ArrayAdapter<String>(context,
						android.R.layout.simple_list_item_1, rows(content)));
			}
		};
		setContentView(pager.initView());
		pager.inData(0);
	}

	/** A row of title and ¥price for each goods item of a list response; none if it failed. */
	public static List<String> rows(String content) {
		List<String> rows = new ArrayList<String>();
		if (content != null) {
			for (MallBean mallBean : JSON.parseArray(content, MallBean.class)) {
				rows.add(mallBean.title + "  ¥" + mallBean.price);
			}
		}
		return rows;
	}
}
