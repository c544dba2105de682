/* Stand-in for the TV UI library's toast: a text view shown in the activity's content for a while. */
package com.obbetia.ui.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SkyToastView extends TextView {
	public enum ShowTime {
		SHOTTIME(2000), LONGTIME(3500);

		private final int duration;

		ShowTime(int duration) {
			this.duration = duration;
		}
	}

	private final Context mContext;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String tostString = "";

	private final Runnable hide = new Runnable() {
		@Override
		public void run() {
			dismiss();
		}
	};

	public SkyToastView(Context context) {
		super(context);
		mContext = context;
		setTextColor(Color.WHITE);
		setBackgroundColor(0xB0000000);
		setGravity(Gravity.CENTER);
		setPadding(24, 12, 24, 12);
	}

	public void setTostString(String str) {
		tostString = str;
	}

	public void showToast(ShowTime time, FrameLayout.LayoutParams params) {
		handler.removeCallbacks(hide);
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		setText(tostString);
		FrameLayout content = (FrameLayout) ((Activity) mContext).findViewById(android.R.id.content);
		content.addView(this, params);
		handler.postDelayed(hide, time.duration);
	}

	public boolean isShowing() {
		return getParent() != null;
	}

	public void dismiss() {
		handler.removeCallbacks(hide);
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
