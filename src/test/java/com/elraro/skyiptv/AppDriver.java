package com.elraro.skyiptv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elraro.framework.player.kernel.SkyMediaPlayer;
import com.elraro.skyiptv.screensaver.IPTVTextView;
import com.obbetia.webSDK.server.EpgWebService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipInputStream;

/**
 * Runs the app as its host does: the EPG web service in place of the maker's server, IPTVActivity
 * launched with window focus, keys delivered to the activity on top, each activity the app starts
 * launched over it, and the texts on screen read back.
 */
public class AppDriver {
	/** A TV screen: 1920 x 1080 at density 1. */
	public static final String TV = "w1920dp-h1080dp-land-mdpi";
	public static final String SAMPLE_SQL = "stubs/epg/sample.sql";
	/** The tests' database: CCTV-1 综合, 湖南卫视 and 凤凰HD, programmes every 2 hours for 3 days. */
	public static final String SMALL_SQL = "src/test/resources/epg/small.sql";
	/** A play URL for channel 1 of the tests' database. */
	public static final String PLAY_URL = "http://live.example/10001.m3u8";

	public final EpgWebService service;
	public ActivityController<IPTVActivity> main;
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();

	/**
	 * Starts the service on the given script and points the app's CURRENT_SERVER at it.
	 */
	public AppDriver(String sqlScript) throws IOException {
		if (Boolean.getBoolean("log")) {
			ShadowLog.stream = System.out;
		}
		service = EpgWebService.start(new File(sqlScript));
		System.setProperty("CURRENT_SERVER", service.url());
	}

	public IPTVActivity launch() {
		main = Robolectric.buildActivity(IPTVActivity.class).setup();
		main.windowFocusChanged(true);
		stack.add(main);
		return main.get();
	}

	/**
	 * Puts the service's database in the app's iptv folder, as a former start left it, with the
	 * next update time given in epoch seconds.
	 */
	public void installDatabase(long nextUpdateTime) throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "iptv");
		dir.mkdirs();
		ZipInputStream zip = new ZipInputStream(new URL(service.url() + "/download/epg.zip").openStream());
		zip.getNextEntry();
		Files.copy(zip, new File(dir, "epg.db").toPath());
		zip.close();
		Files.write(new File(dir, "nexttime.txt").toPath(), String.valueOf(nextUpdateTime).getBytes());
	}

	/**
	 * The current channel's result is on screen: it plays, or its message shows.
	 */
	public boolean channelResultShown() {
		return SkyMediaPlayer.getInstance().isPlaying()
				|| IPTVTextView.getIPTVInfoView(stack.get(0).get()).isShown();
	}

	public Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	/**
	 * Runs the main looper, the clock going on by 100 ms a turn, until the condition holds.
	 */
	public boolean waitFor(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			turn();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Lets the app run for a second of its clock: ten turns of 100 ms, each giving its threads
	 * 60 ms of wall time.
	 */
	public void settle() {
		for (int i = 0; i < 10; i++) {
			turn();
			try {
				Thread.sleep(60);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Runs the main looper, the clock going on by 100 ms. */
	private void turn() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		follow();
	}

	public boolean waitForText(String text, long timeoutMs) {
		return waitFor(() -> screenText().contains(text), timeoutMs);
	}

	/** Runs what is due on the main looper, the clock standing still. */
	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		follow();
	}

	public void key(int keyCode) {
		Activity activity = top();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		idle();
	}

	/**
	 * Launches an activity the top one started, in this app, over it; closes the top one when it
	 * finishes and gives the focus back to the one below.
	 */
	private void follow() {
		Activity activity = top();
		Intent next = shadowOf(activity).peekNextStartedActivity();
		if (next != null && next.getComponent() != null
				&& next.getComponent().getPackageName().equals(activity.getPackageName())) {
			shadowOf(activity).getNextStartedActivity();
			try {
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				stack.get(stack.size() - 1).windowFocusChanged(false);
				ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
				controller.windowFocusChanged(true);
				stack.add(controller);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		} else if (activity.isFinishing() && stack.size() > 1) {
			stack.remove(stack.size() - 1).pause().stop().destroy();
			stack.get(stack.size() - 1).windowFocusChanged(true);
		}
	}

	/** The texts drawn (shown, with a visible area), bottom activity first. */
	public List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (ActivityController<? extends Activity> controller : stack) {
			collect(controller.get().getWindow().getDecorView(), texts);
		}
		return texts;
	}

	public String screenText() {
		return String.join("\n", texts());
	}

	/** The texts drawn in the view. */
	public static List<String> textsOf(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0
				&& view.isShown() && view.getGlobalVisibleRect(new Rect())) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Draws the screen, bottom activity first, into a PNG file. */
	public void screenshot(File png) throws Exception {
		View bottom = stack.get(0).get().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(bottom.getWidth(), bottom.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (ActivityController<? extends Activity> controller : stack) {
			controller.get().getWindow().getDecorView().draw(canvas);
		}
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
