/*
 * Tests that open the home page under Robolectric, tap its banner, ads, tiles, lists, search and
 * person icon, and check which screen starts next and what it shows. Each target screen is built
 * from the intent the home page started, and the helpers at the end read the first child of that
 * screen's content view. They wait until text or an adapter appears, as those screens fill in
 * later, and join list items as "[a, b]" so one string compare checks order and count.
 */
package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrorex.tp005.Article.ArticleShow;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.mall.MallShow;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex77015yz.templte.R;
import com.zxing.zxingdemoforlm.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The screens that the home page opens.
 */
public class ScreensTest extends AppTest {

	@Test
	public void bannerAndAdTapsOpenTheirLinks() {
		open();
		// Tapping the banner's shown page starts the web screen with the link of ad 2-1.
		shownPage().performClick();
		assertEquals("https://www.example.com/ad/2-1", loaded(next(main, WebViewActivty.class)));
		view(R.id.guanggaowei2).performClick();
		WebViewActivty web = next(main, WebViewActivty.class);
		assertEquals("https://www.example.com/ad/8-1", loaded(web));
		// The ad's title becomes the web screen's title.
		assertEquals("广告8-1", web.getTitle().toString());
	}

	@Test
	public void aPlaceholderWithAnEmptyLinkOpensNothing() {
		openWithout("ad", "2", () -> ((AbsListView) view(R.id.sy_news_lv)).getAdapter() != null);
		shownPage().performClick();
		// With the shown ad's link empty, the tap starts no activity at all.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void toolsTilesAndMoreOpenTheGoodsOfTheirCategory() {
		open();
		AbsListView tools = (AbsListView) view(R.id.tools);
		// Position 0 and id 0 pick the first tile, whose category is "手机".
		tools.performItemClick(tools.getChildAt(0), 0, 0);
		MallList types = next(main, MallList.class);
		assertEquals("手机", types.getTitle().toString());
		// Each row reads title, two spaces, then ¥ and price.
		assertEquals("[智能手机 X1  ¥1999, 手机壳  ¥29, 手机支架  ¥19]", rows(types));
		view(R.id.onclickll2).performClick();
		assertEquals("[电饭煲  ¥299, 牛奶  ¥59]", rows(next(main, MallList.class)));
		view(R.id.linear_more).performClick();
		MallList more = next(main, MallList.class);
		assertEquals("数码", more.getTitle().toString());
		// "More" lists the whole "数码" category, so the notebook missing from the "手机" tile appears
		// here as a fourth item.
		assertEquals("[智能手机 X1  ¥1999, 手机壳  ¥29, 笔记本电脑  ¥4999, 手机支架  ¥19]", rows(more));
	}

	@Test
	public void goodsNewsAndHeadlineTapsShowTheirItem() {
		open();
		AbsListView goods = (AbsListView) view(R.id.sy_goods_gv);
		goods.performItemClick(goods.getChildAt(2), 2, 2);
		// The item screen shows the title, a blank line, then the price or body.
		assertEquals("笔记本电脑\n\n¥4999", shown(next(main, MallShow.class)));
		AbsListView news = (AbsListView) view(R.id.sy_news_lv);
		news.performItemClick(news.getChildAt(1), 1, 1);
		assertEquals("头条二：周末特卖\n\n正文202", shown(next(main, ArticleShow.class)));
		// The headline text opens the first headline, 201, not the one tapped in the list.
		view(R.id.lbtext).performClick();
		assertEquals("头条一：新店开业\n\n正文201", shown(next(main, ArticleShow.class)));
	}

	@Test
	public void searchFindsTheGoodsWhoseTitleHoldsTheKeyword() {
		open();
		view(R.id.search).performClick();
		SerchFylist search = next(main, SerchFylist.class);
		// The search screen's layout is reached by index: child 0 the field, 1 the button, 2 the
		// results list.
		ViewGroup layout = (ViewGroup) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) layout.getChildAt(0)).setText("电");
		layout.getChildAt(1).performClick();
		waitFor(() -> ((ListView) layout.getChildAt(2)).getAdapter() != null);
		// Only titles holding "电" are listed, in the order the data holds them.
		assertEquals("[笔记本电脑  ¥4999, 电饭煲  ¥299]", items((ListView) layout.getChildAt(2)));
	}

	@Test
	public void personOpensTheCentreAndAScannedAddressOpensInTheWebView() {
		open();
		view(R.id.imgv).performClick();
		next(main, Center_Index.class);
		view(R.id.shoucang).performClick();
		// The scanner is started for a result, so its intent comes from the for-result queue.
		Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) layout.getChildAt(0)).setText("https://www.example.com/scanned");
		layout.getChildAt(1).performClick();
		// Robolectric does not deliver the result by itself; handing the scanner's code and intent
		// back lets the home page open the scanned address.
		shadowOf(main).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		assertEquals("https://www.example.com/scanned", loaded(next(main, WebViewActivty.class)));
	}

	private static String loaded(WebViewActivty web) {
		// The web screen's WebView is its content's first child; its shadow reports the last URL
		// loaded.
		return shadowOf((WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
	}

	private static Object content(Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static String shown(Activity show) {
		TextView text = (TextView) content(show);
		// Waits until the item's text has arrived, since an empty view means the answer is still
		// pending.
		waitFor(() -> text.length() > 0);
		return text.getText().toString();
	}

	private static String rows(MallList list) {
		ListView view = (ListView) content(list);
		waitFor(() -> view.getAdapter() != null);
		return items(view);
	}

	private static String items(ListView view) {
		StringBuilder items = new StringBuilder();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			// A separator goes before every item but the first, e.g. "[a, b]".
			items.append(i == 0 ? "" : ", ").append(view.getAdapter().getItem(i));
		}
		return "[" + items + "]";
	}
}
