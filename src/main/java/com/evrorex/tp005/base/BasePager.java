package com.evrorex.tp005.base;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.evrorex.tp005.utils.MCResource;
import com.evrorex77015yz.templte.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * A page of the app. Its requests are posted to the server's address (R.string.host), and each
 * response comes back to onfinish on the main thread under the tag it was sent with. A failed
 * request comes back too, with null content.
 */
public abstract class BasePager {
	public Context context;
	public MCResource gRes;
	private AsyncHttpClient client = new AsyncHttpClient();

	public BasePager(Context context) {
		this.context = context;
		gRes = new MCResource(context);
	}

	public abstract View initView();

	public abstract void inData(int position);

	public abstract void setOnclick();

	protected abstract void onfinish(String content, String tag);

	public void setRequst(RequestParams params, final String tag) {
		client.post(context.getString(R.string.host), params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				onfinish(content, tag);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
				onfinish(null, tag);
			}
		});
	}

	public void alertToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
