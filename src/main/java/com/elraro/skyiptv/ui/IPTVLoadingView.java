/*
 * Builds one shared loading overlay: a spinning indicator in the middle of a RelativeLayout, with
 * a single-line white text below it, sized through UiManager's scale factors. The constructor sets
 * up UiManager's divisors first, then builds the views and leaves the root hidden. Callers add
 * getRootView() to their own layout. showLoadingView and hideLoadingView switch the text, the
 * animation and the visibility together, and keep IPTVApplicationUitls.isLoadingViewShown in step.
 */
package com.elraro.skyiptv.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.obbetia.ui.api.SkyLoadingView;
import com.elraro.skyiptv.utils.IPTVApplicationUitls;

/**
 * 加载提示界面
 * */
public class IPTVLoadingView {
	private static IPTVLoadingView instance = null;
	private RelativeLayout rootView = null;
	private SkyLoadingView mLoadView = null;
	private TextView mBufferInfo = null;

	/**
	 * 构造函数
	 * */
	private IPTVLoadingView(Context context) {

		SkyLogger.d("lwr", "IPTVLoadingView");

		// This must run before any size is computed, because getResolutionValue and
		// getTextDpiValue read the static divisors it sets; without it they use whatever values
		// were set before, 1.0 at first.
		UiManager.initDiv(context);

		rootView = new RelativeLayout(context);
		mLoadView = new SkyLoadingView(context);
		// Id 1 is the anchor that the text view's BELOW rule points at, so the text sits under the
		// spinner.
		mLoadView.setId(1);
		// On a 1280-wide display resolutionDiv is 1.5, so the stroke becomes (int)(6/1.5)=4 px and
		// the spinner 96/1.5=64 px square.
		mLoadView.setStrokeWidth(UiManager.getResolutionValue(6));
		RelativeLayout.LayoutParams loadparams = new RelativeLayout.LayoutParams(
				UiManager.getResolutionValue(96),
				UiManager.getResolutionValue(96));
		loadparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootView.addView(mLoadView, loadparams);

		mBufferInfo = new TextView(context);
		mBufferInfo.setTextColor(Color.WHITE);
		mBufferInfo.setTextSize(UiManager.getTextDpiValue(50));
		mBufferInfo.setSingleLine();

		RelativeLayout.LayoutParams bufferparams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		bufferparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bufferparams.addRule(RelativeLayout.BELOW, 1);
		rootView.addView(mBufferInfo, bufferparams);
		rootView.setVisibility(View.GONE);
	}

	/**
	 * 获取单例
	 * */
	public static IPTVLoadingView getInstance(Context context) {
		// The context is used only on the first call; later calls return the view built with that
		// first context.
		if (instance == null)
			instance = new IPTVLoadingView(context);

		return instance;
	}

	/**
	 * 显示加载提示界面
	 * */
	public void showLoadingView(String buffer) {
		IPTVApplicationUitls.isLoadingViewShown = true;
		mBufferInfo.setText(buffer);
		mLoadView.startAnim();
		rootView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Changes only the text; visibility, animation and the shown flag stay as they are.
	 */
	public void updateBufferView(String buffer)
	{
		mBufferInfo.setText(buffer);
	}

	/**
	 * 隐藏提示界面
	 * */
	public void hideLoadingView() {
		IPTVApplicationUitls.isLoadingViewShown = false;
		mBufferInfo.setText("");
		mLoadView.stopAnim();
		rootView.setVisibility(View.GONE);
	}
	
	/**
	 * 获取界面自己的布局
	 */
	public View getRootView() {
		return rootView;
	}

}
