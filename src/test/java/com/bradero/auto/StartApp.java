/*
 * Launches Main under Robolectric and saves its first screen as a PNG by drawing the decor view
 * onto a bitmap of the same size. NATIVE graphics mode makes the drawing produce real pixels.
 */
package com.bradero.auto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start here (README): runs Main in Robolectric, its host, and writes a screenshot of
 * its first screen to target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		View window = main.getWindow().getDecorView();
		// setup() has already run layout, so the decor view has a width and a height.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
				Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		File file = new File("target/main.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Prints the absolute path, so the file can be found from whatever working directory the
		// test ran in.
		System.out.println("Screenshot of the first screen: " + file);
	}
}
