/*
 * Provides one shared TextView that shows a no-signal message; the constructor sizes it from the
 * screen width, and initPlay places it at a random spot. The constructor picks a scale factor,
 * resolutionDiv, from the display width and divides the fixed sizes by it. startAniTimer runs a
 * background timer that keeps changing alphaValue and posts VIEW_SETALPHA to a main-thread
 * handler, which applies it; cleanAniTimer stops the timer and restores full opacity. The handler
 * can also start cached three-second AlphaAnimation fades.
 */
package com.elraro.skyiptv.screensaver;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obbetia.framework.skysdk.android.SkySystemUtil;
import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.elraro.skyiptv.R;

import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class IPTVTextView extends TextView{

	private static IPTVTextView     mInstance     = null;
	/**
	 *  屏幕宽度
	 */
	public int                      width         = 0;
	/**
	 *  屏幕高度
	 */
	public int                      height        = 0;
	/**
	 *  提示框宽度
	 */
	private final int               DIALOG_WIDTH  = 500;
	/**
	 *  提示框高度
	 */
	private final int               DIALOG_HEIGHT = 120;

	private float                   resolutionDiv;                 /**
	                                                                 * 根据分辨率做出的布局拉伸参数
	                                                                 */

	private int                     paddingX      = 0;

	float dpidiv;

	/**
	 * Distinct message codes. VIEW_FADEIN and VIEW_FADEOUT also serve as the values of
	 * mViewPlayState.
	 */
	private static final int VIEW_FADEIN = 0x1987;
	private static final int VIEW_FADEOUT = 0x1988;
	private static final int VIEW_SETALPHA = 0x1989;
	/**
	 * Static flag read by the timer task between steps; clearing it ends the current run at its
	 * next step.
	 */
	private static boolean isFadeFlag = false;
	/**
	 * Single-thread scheduler for the alpha pulse; it is null when no pulse runs, and
	 * cleanAniTimer checks for that.
	 */
	private ScheduledThreadPoolExecutor aniTimer;
	private int mViewPlayState = 0;
	/**
	 * Written by the timer thread and read on the main thread when VIEW_SETALPHA is handled, so
	 * each message applies the value current at handling time, not at sending time.
	 */
	private double alphaValue = 0;
	class MyHandler extends Handler
	{
		public MyHandler(Looper looper)
		{
			super(looper);
		}

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{

				case VIEW_FADEIN:
					startAnimation(getFadeInAnimation());
					break;
				case VIEW_FADEOUT:
					startAnimation(getFadeOutAnimation());
					break;
				case VIEW_SETALPHA:
					SkyLogger.d("lwr", "Alpha:"+alphaValue);
					setAlpha((float)alphaValue);
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	}

	public void initPlay()
	{
		// Random top-left corner: x lies in [0, (width−500)/resolutionDiv), which on a 1280 screen
		// is (1280−500)/1.5 = 520.
		this.setX((float)(Math.random()*(width-DIALOG_WIDTH)/resolutionDiv));
		this.setY((float)(Math.random()*(height-DIALOG_HEIGHT)/resolutionDiv));
	}
	/**
	 * Bound to the main Looper so that alpha changes requested from the timer thread are applied
	 * on the UI thread.
	 */
	private Handler mHandler = new MyHandler(Looper.getMainLooper());
	
	private Animation mAlphaInAnim = null;
	private Animation mAlphaOutAnim = null;
	/**
	 * From/to pairs for AlphaAnimation: the fade-in goes from 0.8 to 0.2 and the fade-out from 0.2
	 * to 0.8.
	 */
	private float[] mAlphaInParams = {0.8f, 0.2f};
	private float[] mAlphaOutParams = {0.2f, 0.8f};


	private IPTVTextView(Context context){

		super(context);

		width = SkySystemUtil.getDisplayWidth(context);
		height = SkySystemUtil.getDisplayHeight(context);

		// The width selects a divisor for all fixed sizes: 3840 doubles them (0.5), 1280 takes two
		// thirds (1.5), and unlisted widths use 1.0.
		switch (width)
		{
			case 1920:
				resolutionDiv = 1.0f;
				break;
			case 3840:
				resolutionDiv = 0.5f;
				break;
			case 1280:
				resolutionDiv = 1.5f;
				break;
			case 1366:
				resolutionDiv = 1.4f;
				break;
			
			default:
				resolutionDiv = 1.0f;
				break;
		}

		dpidiv = resolutionDiv * SkySystemUtil.getDisplayDensity(context);
		// Side padding comes to 30 px at 1920 and 20 at 1280.
		paddingX = (int)(30.0f / resolutionDiv);

		this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				(int)(DIALOG_HEIGHT / resolutionDiv), Gravity.CENTER));
		this.setGravity(Gravity.CENTER);
		// Also divided by density: at width 1280 and density 1.0, 40/1.5 = 26.67 is cast to 26 and
		// set in sp by setTextSize(float).
		this.setTextSize((int)(40.0f / dpidiv));
		this.setText(" ");
		this.setTextColor(Color.WHITE);
		this.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nosignal, 0,  R.drawable.nosignal, 0);
		this.setCompoundDrawablePadding(paddingX);						/* 图片和文字之间有一点的间隔 */
		this.setPadding(paddingX, 0, paddingX, 0);				/* 左右两个方向有一点的空白 */
	}
	
	public static IPTVTextView getIPTVInfoView(Context context){
		
		if(mInstance == null){
			mInstance = new IPTVTextView(context);
		}
		return mInstance;
	}
	/**
	 * Shows at most the first two entries, joined by a comma; an empty list keeps the current text
	 * but still shows the view, and null does nothing. An exception while setting text returns
	 * before any icon, alpha or visibility change.
	 */
	public void showTitleList(List<String> txtList, boolean isfocus){
		if(txtList != null){
			int size = txtList.size();
			try{
				if(size == 1){
					this.setText(txtList.get(0));
				}
				else if(size > 1){

					this.setText(txtList.get(0)+","+txtList.get(1));
				}
			}catch(Exception ex){
				return;
			}
			
			SkyLogger.d("lwr", "showTitleList type TVPLUGIN....");
			this.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);	/* 去掉左右图标 */
			this.setCompoundDrawablePadding(paddingX);						/* 图片和文字之间有一点的间隔 */
			this.setPadding(paddingX, 0, paddingX, 0);
			if(isfocus){
				this.setAlpha(1);
			}
			else{
				this.setAlpha(0.05f);
			}

			this.setVisibility(View.VISIBLE);

		}
	}
	/**
	 * 恢复view完全不透明
	 */
	public void setInfoViewAlpha(){
		SkyLogger.d("lwr", "setInfoViewAlpha");
		this.setAlpha(1);
	}

	/**
	 * Same text rule as showTitleList, but icons, alpha and visibility are left alone and errors
	 * are ignored.
	 */
	public void updateTitle(List<String> txtList){
		try{
			if(txtList != null){
				int size = txtList.size();
				if(size == 1){
					this.setText(txtList.get(0));
				}
				else if(size > 1){
					this.setText(txtList.get(0)+","+txtList.get(1));
				}
			}
		}
		catch(Exception e){}
	}

	public void hideNoSignalView()
	{
		this.setVisibility(View.GONE);
		
	}

	/**
	 * The timer has a 1000 ms period, but each run takes 21 steps of 150 ms (about 3.15 s);
	 * ScheduledThreadPoolExecutor does not overlap runs of one task, so each run starts right
	 * after the previous one ends.
	 */
	public void startAniTimer(){
		mViewPlayState = VIEW_FADEIN;
		cleanAniTimer();
		isFadeFlag = true;
		aniTimer = new ScheduledThreadPoolExecutor(1);
		aniTimer.scheduleAtFixedRate(new Runnable(){

			@Override
			public void run()
			{
				for(int i=0; i<21; i++){
					SkyLogger.d("lwr", "isFadeFlag:"+isFadeFlag);
					if(!isFadeFlag){
						SkyLogger.d("lwr", "---<><><>---");
						break;
					}
					try{
						Thread.sleep(150);
					}
					catch(Exception e){
						// cleanAniTimer interrupts the sleep: the task ends without another step.
						break;
					}
					switch(mViewPlayState){
						case VIEW_FADEIN:
							Message msgFadein = mHandler.obtainMessage();
							msgFadein.what = VIEW_SETALPHA;
							// Alpha falls by 0.03 per step: i=0 gives 0.8, i=10 gives 0.5 and i=20
							// gives 0.2; the last step flips the state so the next run sweeps
							// back.
							alphaValue = 0.8-i*0.03;
							SkyLogger.d("lwr", "==VIEW_FADEIN=="+i+"||"+alphaValue);
							mHandler.sendMessage(msgFadein);
							if(i==20){
								mViewPlayState = VIEW_FADEOUT;
							}
							break;
						case VIEW_FADEOUT:
							Message msgFadeout = mHandler.obtainMessage();
							msgFadeout.what = VIEW_SETALPHA;
							// Mirror sweep from 0.2 up to 0.8 at i=20.
							alphaValue = 0.2+i*0.03;
							SkyLogger.d("lwr", "==VIEW_FADEOUT=="+i+"||"+alphaValue);
							mHandler.sendMessage(msgFadeout);
							if(i==20){
								mViewPlayState = VIEW_FADEIN;
							}
						break;
				}
				}
			
			}
			
			
		},0,1000,TimeUnit.MILLISECONDS);  
	}
	/**
	 * Acts only when a timer exists. shutdownNow interrupts a sleeping step, the running task is
	 * awaited and its pending alpha steps are dropped, so the restored full opacity stays.
	 */
	public void cleanAniTimer(){
		if(aniTimer != null){
			isFadeFlag = false;
			this.setAlpha(1);
			aniTimer.shutdownNow();
			try{
				aniTimer.awaitTermination(1, TimeUnit.SECONDS);
			}
			catch(InterruptedException e){
				e.printStackTrace();
			}
			mHandler.removeMessages(VIEW_SETALPHA);
			aniTimer = null;
			SkyLogger.d("lwr", "cleanAniTimer");
		}
	}
	
	/**
	 * The animation is created on first use and reused afterwards.
	 */
	private Animation getFadeInAnimation()
	{
		if(mAlphaInAnim == null)
		{
			mAlphaInAnim = createFadeAnimation(mAlphaInParams);
		}
		return mAlphaInAnim;
	}

	private Animation getFadeOutAnimation()
	{
		if(mAlphaOutAnim == null)
		{
			mAlphaOutAnim = createFadeAnimation(mAlphaOutParams);
		}
		return mAlphaOutAnim;
	}

	private Animation createFadeAnimation(float[] params){
		Animation fadeAnim = new AlphaAnimation(params[0], params[1]);
		fadeAnim.setDuration(3000);
		return fadeAnim;
	}
}
