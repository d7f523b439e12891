package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.stub.StubServer;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex77015yz.templte.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.TreeSet;

/**
 * Pull-to-refresh, the scroll effects and the section shortcuts of the home page.
 */
public class ViewsTest extends AppTest {

	@Test
	public void pullingDownAndReleasingAsksForTheSectionsAgain() {
		open();
		StubServer.asked.clear();
		pull();
		TextView header = (TextView) list().getChildAt(0);
		assertEquals("正在刷新...", header.getText().toString());
		// The tools grid holds four types, so only it is not asked again.
		waitFor(() -> StubServer.asked.size() == 6 && header.getText().toString().equals("下拉刷新"));
		assertEquals("[ad_app 2, ad_app 7, ad_app 8, column 16, list 16, list 21]", asked());
	}

	@Test
	public void aRefreshThatBringsEmptyListsKeepsTheShownOnes() {
		JSONObject kept = StubServer.data;
		StubServer.data = JSON.parseObject(kept.toJSONString());
		// With one type held, the refresh asks for the types too.
		StubServer.data.getJSONObject("type").getJSONArray("mall").subList(1, 5).clear();
		try {
			open();
			for (String list : new String[] {"type/mall", "column/16", "module/16", "module/21"}) {
				String[] at = list.split("/");
				StubServer.data.getJSONObject(at[0]).put(at[1], new JSONArray());
			}
			StubServer.asked.clear();
			ShadowToast.reset();
			pull();
			// The empty articles bring the toast; the other answers are given half a second.
			long end = System.currentTimeMillis() + 500;
			waitFor(() -> StubServer.asked.size() >= 7 && ShadowToast.getTextOfLatestToast() != null
					&& System.currentTimeMillis() > end);
		} finally {
			StubServer.data = kept;
		}
		// The headlines turn on, and each section opens what it shows.
		pass(4000);
		AbsListView tools = (AbsListView) view(R.id.tools);
		tools.performItemClick(tools.getChildAt(0), 0, 0);
		assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("mycatid"));
		view(R.id.onclickll1).performClick();
		assertEquals("11", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
		AbsListView goods = (AbsListView) view(R.id.sy_goods_gv);
		goods.performItemClick(goods.getChildAt(0), 0, 0);
		assertEquals("101", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
		// The banner was set anew: the copy of its last page, before the first, shows one page.
		((ViewPager) view(R.id.pager)).setCurrentItem(0, false);
		pass(100);
		shownPage();
	}

	@Test
	public void withTheServerDownThePageOpensAndAsksAgain() {
		StubServer.failing = true;
		try {
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
			pull();
			TextView header = (TextView) list().getChildAt(0);
			waitFor(() -> header.getText().toString().equals("下拉刷新"));
			// With no categories loaded, a tile only tells so.
			ShadowToast.reset();
			view(R.id.onclickll1).performClick();
			assertEquals("抱歉，暂无相关数据", ShadowToast.getTextOfLatestToast());
		} finally {
			StubServer.failing = false;
		}
		pass(2000);
		waitFor(this::loaded);
	}

	@Test
	public void scrollingFadesTheBarInAndShowsBackToTop() {
		open();
		View image = view(R.id.image);
		View totop = view(R.id.totop);
		assertEquals(0f, image.getAlpha(), 0);
		scroll(250);
		assertEquals(0.5f, image.getAlpha(), 0.01f);
		assertEquals(View.GONE, totop.getVisibility());
		scroll(800);
		assertEquals(View.VISIBLE, totop.getVisibility());
		totop.performClick();
		pass(100);
		assertEquals(View.GONE, totop.getVisibility());
		assertEquals(0, list().getMscrollY());
	}

	@Test
	public void sectionBarScrollsToTheGoodsAndTheNews() {
		open();
		assertTrue(top(R.id.sy_goods_gv) >= list().getHeight());
		view(R.id.sel_goods).performClick();
		pass(2000);
		assertTrue(top(R.id.sy_goods_gv) >= 0 && top(R.id.sy_goods_gv) < list().getHeight() / 2);
		list().setSelectionFromTop(0, 0);
		pass(100);
		view(R.id.sel_news).performClick();
		pass(2000);
		assertTrue(top(R.id.sy_news_lv) >= 0 && top(R.id.sy_news_lv) < list().getHeight() / 2);
	}

	private RefreshListView list() {
		return (RefreshListView) view(R.id.refresh_lv);
	}

	private void scroll(int px) {
		list().scrollListBy(px);
		pass(100);
	}

	/** The top of a section of the header, in the list's coordinates. */
	private int top(int id) {
		return view(R.id.ll1).getTop() + view(id).getTop();
	}

	/** A finger put on the banner, drawn 600 px down and lifted. */
	private void pull() {
		long t = SystemClock.uptimeMillis();
		list().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 300, 0));
		for (int y = 300; y <= 900; y += 50) {
			list().dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 500, y, 0));
		}
		list().dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 500, 900, 0));
	}

	/** The sections asked for, by act and slot or module. */
	private static String asked() {
		TreeSet<String> asked = new TreeSet<String>();
		for (Map<String, String> form : StubServer.asked) {
			asked.add(form.get("act") + " " + form.getOrDefault("itemid", form.get("mid")));
		}
		return asked.toString();
	}
}
