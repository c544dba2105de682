/* Stand-in for the TV UI library's loading spinner: a rotating arc. */
package com.obbetia.ui.api;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class SkyLoadingView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private static final long STEP_MS = 50;
	private float angle = 0;
	private boolean running = false;

	private final Runnable spin = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			angle = (angle + 12) % 360;
			invalidate();
			postDelayed(this, STEP_MS);
		}
	};

	public SkyLoadingView(Context context) {
		super(context);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(4);
	}

	public void setStrokeWidth(int width) {
		paint.setStrokeWidth(width);
		invalidate();
	}

	public void startAnim() {
		if (running) {
			return;
		}
		running = true;
		postDelayed(spin, STEP_MS);
	}

	public void stopAnim() {
		running = false;
		removeCallbacks(spin);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float half = paint.getStrokeWidth() / 2;
		oval.set(half, half, getWidth() - half, getHeight() - half);
		canvas.drawArc(oval, angle, 270, false, paint);
	}
}
