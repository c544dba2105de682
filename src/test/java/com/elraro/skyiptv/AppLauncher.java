package com.elraro.skyiptv;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start in its host, Robolectric (see README): starts the EPG web service on
 * -Depg.sql, launches IPTVActivity, waits for the first channel's result, then delivers the keys
 * of -Dkeys, printing the texts on screen after each step, and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.TV)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void run() throws Exception {
		AppDriver app = new AppDriver(System.getProperty("epg.sql", AppDriver.SAMPLE_SQL));
		System.out.println("EPG web service: " + app.service.url());
		app.launch();
		app.waitFor(app::channelResultShown, 60000);
		print("start", app);
		String keys = System.getProperty("keys", "");
		for (String key : keys.split(",")) {
			if (key.trim().isEmpty()) {
				continue;
			}
			app.key(KeyEvent.keyCodeFromString("KEYCODE_" + key.trim()));
			app.settle();
			print(key.trim(), app);
		}
		app.screenshot(new File("target/screen.png"));
		System.out.println("screen: target/screen.png");
	}

	private static void print(String step, AppDriver app) {
		System.out.println("== " + step + " ==");
		for (String text : app.texts()) {
			System.out.println("  " + text);
		}
	}
}
