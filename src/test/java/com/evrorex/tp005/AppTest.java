package com.evrorex.tp005;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.stub.StubServer;
import com.evrorex77015yz.templte.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Opens the app from MainActivity with the stub server of stubs/ running, and waits for its
 * responses on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
	protected MainActivity main;

	@Before
	public void startServer() throws Exception {
		StubServer.start();
		StubServer.asked.clear();
	}

	/** Opens the home page and waits until all seven sections have come back. */
	protected void open() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(this::loaded);
	}

	/** Opens the home page while the stub answers an empty list for data[group][key]. */
	protected void openWithout(String group, String key, BooleanSupplier until) {
		JSONArray kept = StubServer.data.getJSONObject(group).getJSONArray(key);
		StubServer.data.getJSONObject(group).put(key, new JSONArray());
		try {
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
			waitFor(until);
		} finally {
			StubServer.data.getJSONObject(group).put(key, kept);
		}
	}

	protected boolean loaded() {
		return ((AbsListView) view(R.id.sy_news_lv)).getAdapter() != null
				&& view(R.id.guanggaowei).hasOnClickListeners()
				&& view(R.id.guanggaowei2).hasOnClickListeners()
				&& ((AbsListView) view(R.id.tools)).getAdapter() != null
				&& ((AbsListView) view(R.id.sy_goods_gv)).getAdapter() != null
				&& text(R.id.title5).length() > 0
				&& ((android.view.ViewGroup) view(R.id.ll)).getChildCount() == 3;
	}

	/**
	 * Runs the main looper until the condition holds, for at most 20 s. The app's clock runs on
	 * with the real time, so its own timers fire as they would: the 2 s retries of failed
	 * requests, and Picasso's timed hand-over of images.
	 */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			pass(10);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Lets the app's clock run on by ms, with the frames and timers that fall in it. */
	protected static void pass(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The image of the banner's page on screen, which must be one page. */
	protected View shownPage() {
		ViewGroup pager = (ViewGroup) view(R.id.pager);
		View shown = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				assertTrue("two pages on screen", shown == null);
				shown = pager.getChildAt(i);
			}
		}
		assertTrue("no page on screen", shown != null);
		return shown.findViewById(R.id.header_imageview);
	}

	protected View view(int id) {
		return main.findViewById(id);
	}

	protected String text(int id) {
		return text(main.getWindow().getDecorView(), id);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Starts the activity that the given one started last, as Android would. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue(intent.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The colour of the image's pixel at (f, f) of its size. */
	protected static int pixel(View view, float f) {
		return pixel(((ImageView) view).getDrawable(), f);
	}

	protected static int pixel(Drawable d, float f) {
		if (!(d instanceof BitmapDrawable)) {
			return 0;
		}
		Bitmap b = ((BitmapDrawable) d).getBitmap();
		return b.getPixel((int) ((b.getWidth() - 1) * f), (int) ((b.getHeight() - 1) * f));
	}
}
