/*
 * Checks two screen saver parts: the no signal screen must load an image from a file path into a
 * single ImageView child, and the info text's fade must leave it fully opaque once the fade timer
 * is cleaned.
 */
package com.elraro.skyiptv.screensaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenSaverTest {

	@Test
	public void theNoSignalScreenShowsItsImage() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File png = new File(context.getFilesDir(), "nosignal.png");
		FileOutputStream out = new FileOutputStream(png);
		// An 8×8 PNG gives the saver a real file that decodes into a drawable.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		IPTVScreenSaver saver = IPTVScreenSaver.getIPTVScreenSaver(context);

		saver.showNoSignalScreenView(List.of(png.getPath()), List.of("no signal"));
		// The child is not added within the call, so the loop sleeps and drains the main looper up
		// to 100 times, about two seconds, until one appears.
		for (int i = 0; i < 100 && saver.getChildCount() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, saver.getChildCount());
		assertNotNull(((ImageView) saver.getChildAt(0)).getDrawable());
	}

	@Test
	public void stoppingTheFadeLeavesTheTextOpaque() throws Exception {
		IPTVTextView text = IPTVTextView.getIPTVInfoView(RuntimeEnvironment.getApplication());
		text.startAniTimer();
		// 400 ms lets the fade run some steps before it is stopped, so the test sees whether
		// stopping restores opacity.
		Thread.sleep(400);
		text.cleanAniTimer();
		// a step of the stopped task would arrive by now
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1f, text.getAlpha(), 0f);
	}
}
