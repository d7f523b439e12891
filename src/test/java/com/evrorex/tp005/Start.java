package com.evrorex.tp005;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evrorex77015yz.templte.R;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app: MainActivity under Robolectric, with the stub server running. Once the
 * responses and images have arrived, it writes a PNG of the screen and prints where.
 */
public class Start extends AppTest {

	@Test
	public void start() throws Exception {
		open();
		waitFor(() -> pixel(view(R.id.image5), 0.5f) == 0xff6a1b9a
				&& pixel(view(R.id.guanggaowei2), 0.5f) == 0xff1565c0);
		pass(100);
		View screen = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/home.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The home page is drawn in " + file);
	}
}
