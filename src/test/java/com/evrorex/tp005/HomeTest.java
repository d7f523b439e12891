/*
 * Robolectric tests of what the home page shows once the stub server's data has loaded. They cover
 * the search hint, the banner and its dots, two ad slots, the tools grid, five category tiles, the
 * goods grid and the news list. One test also checks the toast shown for an empty article list.
 * Image checks wait for pixel colours, because images arrive after the sections do.
 */
package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.AbsListView;

import com.evrorex77015yz.templte.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The home page's sections, as the stub server fills them.
 */
public class HomeTest extends AppTest {

	@Test
	public void opensOnTheHomePage() {
		open();
		assertEquals("搜索商品", text(R.id.search));
		assertTrue(view(R.id.ll1).isShown());
	}

	@Test
	public void bannerTakesTheAdsOfSlot2WithADotEach() {
		open();
		assertEquals(3, ((ViewGroup) view(R.id.ll)).getChildCount());
		// Three ads make five pages, because LoopViewPager adds a copy of the last ad before the
		// first and a copy of the first after the last.
		assertEquals(5, ((android.support.v4.view.ViewPager) view(R.id.pager)).getAdapter().getCount());
	}

	@Test
	public void adSlots7And8ShowTheirFirstEntry() {
		open();
		// The test waits rather than asserting at once, because the images land after loaded()
		// holds; it checks the centre pixel of each slot.
		waitFor(() -> pixel(view(R.id.guanggaowei), 0.5f) == 0xff2e7d32
				&& pixel(view(R.id.guanggaowei2), 0.5f) == 0xff1565c0);
	}

	@Test
	public void toolsGridShowsAtMostFourMallTypes() {
		open();
		AbsListView tools = (AbsListView) view(R.id.tools);
		// The child count is the number of cells laid out.
		assertEquals(4, tools.getChildCount());
		assertEquals("手机", text(tools.getChildAt(0), R.id.name));
		assertEquals("服饰", text(tools.getChildAt(3), R.id.name));
	}

	@Test
	public void tilesShowTheFirstFiveCategoriesWithRoundImages() {
		open();
		assertEquals("数码", text(R.id.title1));
		assertEquals("活力出发", text(R.id.intro5));
		// The round crop leaves the corners clear and the middle purple.
		waitFor(() -> pixel(view(R.id.image1), 0.5f) == 0xff6a1b9a);
		// This is the alpha of the top-left pixel; 0 means transparent, which is outside the
		// circle CircleTransform draws.
		assertEquals(0, pixel(view(R.id.image1), 0) >>> 24);
	}

	@Test
	public void goodsGridShowsSixGoods() {
		open();
		AbsListView goods = (AbsListView) view(R.id.sy_goods_gv);
		assertEquals(6, goods.getChildCount());
		assertEquals("¥1999", text(goods.getChildAt(0), R.id.price));
		assertEquals("电饭煲", text(goods.getChildAt(3), R.id.title));
	}

	@Test
	public void newsListShowsSixArticles() {
		open();
		AbsListView news = (AbsListView) view(R.id.sy_news_lv);
		assertEquals(6, news.getChildCount());
		assertEquals("头条二：周末特卖", text(news.getChildAt(1), R.id.title));
		assertEquals("简介202", text(news.getChildAt(1), R.id.body));
		assertEquals("3评论", text(news.getChildAt(1), R.id.copyfrom));
		assertEquals("2023-11-15", text(news.getChildAt(1), R.id.time));
	}

	@Test
	public void anEmptyArticleListShowsTheToast() {
		// openWithout empties module 21's list in the stub for this open only. It then waits for
		// the toast instead of for every section to load.
		openWithout("module", "21", () -> "抱歉，暂无相关数据".equals(ShadowToast.getTextOfLatestToast()));
	}
}
