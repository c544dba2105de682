/*
 * Builds one shared full-screen panel on a background drawable, with a centred disconnect message
 * and a button below it. It works out its own resolution and density divisors from the display
 * width instead of using UiManager. The constructor makes the root focusable and calls createView,
 * which adds both children and leaves the root hidden. Callers attach getRootView() and switch it
 * with showNetworkView and hideNetworkView. The button's click handler only writes a log line.
 */
package com.elraro.skyiptv.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.obbetia.framework.skysdk.android.SkySystemUtil;
import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.elraro.skyiptv.R;

public class IPTVNetworkView {

	private static IPTVNetworkView mInstance = null;

	private Context mContext = null;
	private RelativeLayout mRoot = null;
	/**
	 * Display size in pixels, filled in by createView and readable from outside.
	 */
	public int width = 0;
	public int height = 0;
	private float resolutionDiv;
	/**
	 * Height of the message line in 1920-wide design pixels; it is divided by resolutionDiv before
	 * use.
	 */
	private final int DIALOG_HEIGHT = 120;
	private int paddingX = 0;
	float dpidiv;
	private TextView mToastView = null;
	private Button mConnectBtn = null;

	private IPTVNetworkView(Context context) {
		mContext = context;
		mRoot = new RelativeLayout(context);
		mRoot.setGravity(Gravity.CENTER);
		mRoot.setFocusable(true);
		mRoot.requestFocus();
		mRoot.setFocusableInTouchMode(true);
		mRoot.setBackgroundResource(R.drawable.iptvbg);
		createView();
	}

	public static IPTVNetworkView getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new IPTVNetworkView(context);
		}

		return mInstance;
	}

	/**
	 * 创建界面
	 */
	private void createView() {
		width = SkySystemUtil.getDisplayWidth(mContext);
		height = SkySystemUtil.getDisplayHeight(mContext);
		// resolution divide
		switch (width) {
		case 1280:
			resolutionDiv = 1.5f;
			break;
		case 1920:
			resolutionDiv = 1.0f;
			break;
		case 3840:
			resolutionDiv = 1920.0f / 3840.0f;
			break;
		case 1366:
			resolutionDiv = 1.4f;
			break;
		default:
			resolutionDiv = 1.0f;
			break;
		}

		// dpi divide
		dpidiv = SkySystemUtil.getDisplayDensity(mContext) * resolutionDiv;

		// With resolutionDiv 1.5 this gives (int)(30/1.5)=20 px of side padding, and half of that
		// above and below the button text.
		paddingX = (int) (30 / resolutionDiv);

		// infoView
		mToastView = new TextView(mContext);
		// Id 1 anchors the button's BELOW rule so the button sits under the message.
		mToastView.setId(1);
		LayoutParams toastParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				(int) (DIALOG_HEIGHT / resolutionDiv));
		toastParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mRoot.addView(mToastView, toastParams);
		mToastView.setText(mContext.getString(R.string.netdisconnect));
		mToastView.setTextSize((int) (40 / dpidiv));
		mToastView.setTextColor(Color.WHITE);
		mToastView.setPadding(paddingX, 0, paddingX, 0);
		mToastView.setSingleLine();

		mConnectBtn = new Button(mContext);
		LayoutParams btnParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		btnParams.addRule(RelativeLayout.BELOW, 1);
		mRoot.addView(mConnectBtn, btnParams);
		mConnectBtn.setText(mContext.getString(R.string.netconnect));
		mConnectBtn.requestFocus();
		mConnectBtn.setTextSize((int) (40 / dpidiv));
		mConnectBtn.setTextColor(Color.WHITE);
		mConnectBtn.setPadding(paddingX, paddingX / 2, paddingX, paddingX / 2);
		mConnectBtn.setBackgroundResource(R.drawable.buttonbg);
		mConnectBtn.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.buttonbg, 0, R.drawable.buttonbg, 0);
		mConnectBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only logs the click; the view itself does nothing else on press.
				SkyLogger.d("lwr", "mConnectBtn");
			}
		});

		// Starts hidden; it appears only through showNetworkView.
		mRoot.setVisibility(View.GONE);
	}

	/**
	 * 获取界面自己的布局
	 */
	public View getRootView() {
		return mRoot;
	}

	/**
	 * 显示界面
	 */
	public void showNetworkView() {
		mRoot.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏界面
	 */
	public void hideNetworkView() {
		mRoot.setVisibility(View.GONE);
	}
}
