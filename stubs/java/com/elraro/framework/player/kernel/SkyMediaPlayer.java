/*
 * Stand-in for the TV's player kernel (a hardware renderer): a plain player that decodes nothing.
 * It owns a SurfaceView as its player view, accepts a path when it parses as a URI with a scheme,
 * keeps the playing state and display mode, and reports to the listener from its own thread.
 */
package com.elraro.framework.player.kernel;

import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import com.elraro.framework.player.kernel.listener.SkyAbstractPlayerListener;
import com.elraro.framework.player.kernel.parameter.SkyPlayerParameter;
import com.obbetia.framework.skysdk.android.SkySystemUtil;

public class SkyMediaPlayer {
	private static final String TAG = "SkyMediaPlayer";
	private static SkyMediaPlayer mInstance = null;

	// The kernel's own thread: every listener callback runs here, never inside the caller's call.
	private final ExecutorService mKernelThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "SkyMediaPlayer-kernel");
			t.setDaemon(true);
			return t;
		}
	});
	private SkyAbstractPlayerListener mListener = null;
	private SurfaceView mPlayerView = null;
	private volatile boolean mPlaying = false;
	private volatile String mPath = null;
	private boolean mIsTV = false;
	private volatile SkyPlayerParameter.SKY_CFG_TV_DISPLAY_MODE_ENUM_TYPE mDisplayMode =
			SkyPlayerParameter.SKY_CFG_TV_DISPLAY_MODE_ENUM_TYPE.SKY_CFG_TV_DISPLAY_MODE_AUTO;

	private SkyMediaPlayer() {
	}

	public static synchronized SkyMediaPlayer getInstance() {
		if (mInstance == null) {
			mInstance = new SkyMediaPlayer();
		}
		return mInstance;
	}

	public void isTV(boolean isTV) {
		mIsTV = isTV;
	}

	public void init(Context context, SkyAbstractPlayerListener listener) {
		mListener = listener;
		mPlayerView = new SurfaceView(context);
		Log.d(TAG, "init isTV:" + mIsTV);
		mKernelThread.execute(new Runnable() {
			@Override
			public void run() {
				mListener.onInitDone(true);
			}
		});
	}

	public View getPlayerView() {
		return mPlayerView;
	}

	public void load(final String path) {
		Log.d(TAG, "load:" + path);
		mPlaying = false;
		mPath = path;
		mKernelThread.execute(new Runnable() {
			@Override
			public void run() {
				if (isPlayable(path)) {
					mListener.onPrepared();
				} else {
					mListener.onError(SkyPlayerParameter.SkyPlayerError.ERROR_SOURCE);
				}
			}
		});
	}

	private static boolean isPlayable(String path) {
		try {
			return path != null && new URI(path).getScheme() != null;
		} catch (Exception e) {
			return false;
		}
	}

	public void start() {
		if (mPath != null) {
			mPlaying = true;
		}
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void stop() {
		Log.d(TAG, "stop");
		mPlaying = false;
	}

	public void release() {
		Log.d(TAG, "release");
		mPlaying = false;
		mPath = null;
	}

	public void setDisplayMode(SkyPlayerParameter.SKY_CFG_TV_DISPLAY_MODE_ENUM_TYPE mode) {
		mDisplayMode = mode;
	}

	public SkyPlayerParameter.SKY_CFG_TV_DISPLAY_MODE_ENUM_TYPE getDisplayMode() {
		return mDisplayMode;
	}

	/** Receive speed in KB/s, as the SDK measures it; 0 when not playing. */
	public int getDownloadSpeed() {
		return mPlaying ? (int) SkySystemUtil.getNetConnectionSpeed()[0] : 0;
	}
}
