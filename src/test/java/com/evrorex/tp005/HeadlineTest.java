/*
 * Robolectric tests of the home page's timed parts: headlines in two bars that change every 3 s,
 * taps on either bar, and banner dots that follow the 4 s page turns. The tests drive these by
 * moving the main looper's clock forward.
 */
package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.evrorex77015yz.templte.R;

import org.junit.Test;

/**
 * The headline rotation and the banner's dots.
 */
public class HeadlineTest extends AppTest {

	@Test
	public void headlinesTurnOneEveryThreeSeconds() {
		open();
		for (String title : new String[] {"头条二：周末特卖", "头条三：会员日", "头条四：新品发布"}) {
			// After each 3 s step, both bars should show the next headline.
			pass(3000);
			assertEquals(title, text(R.id.text));
			assertEquals(title, text(R.id.text2));
		}
	}

	@Test
	public void bothHeadlineBarsOpenTheArticleShowing() {
		open();
		pass(3000);
		view(R.id.lbtext2).performClick();
		// After one turn the second headline is showing, and a tap opens the article with id 202.
		assertEquals("202", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
		view(R.id.lbtext).performClick();
		assertEquals("202", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void onlyTheCurrentPagesDotIsLit() {
		open();
		assertEquals("100", lit());
		// One turn of LoopViewPager's 4 s rotation lights the second dot.
		pass(4000);
		assertEquals("010", lit());
		// 8 s is two more turns: one to the third page, then one past it.
		pass(8000);
		// After the last page the banner loops to the first.
		assertEquals("100", lit());
	}

	/** A digit a dot, 1 where it is lit (red). */
	private String lit() {
		ViewGroup dots = (ViewGroup) view(R.id.ll);
		StringBuilder lit = new StringBuilder();
		for (int i = 0; i < dots.getChildCount(); i++) {
			// Reads each dot background's top-left pixel; a background that is not a bitmap reads
			// 0 and counts as unlit.
			lit.append(pixel(dots.getChildAt(i).getBackground(), 0) == 0xffe53935 ? 1 : 0);
		}
		return lit.toString();
	}
}
