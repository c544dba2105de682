/*
 * Shows a screensaver layer that plays a list of image files as a slideshow with fades.
 * showNoSignalScreenView resets the shared state and starts a worker on SkyThreadPool. The worker
 * decodes each file into bm and runs a state machine that posts messages to ScreenViewHandler,
 * which attaches the image view, steps its alpha and recycles the old bitmap. Recycling is a
 * handshake: the worker waits on bmOperate until the handler sets bNotify, so the next decode does
 * not start before the recycle is done. A start counter and mIsRun stop workers from earlier
 * starts or after hiding.
 */
package com.elraro.skyiptv.screensaver;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.elraro.skyiptv.R;
import com.elraro.skyiptv.utils.SkyThreadPool;

import java.util.List;

public class IPTVScreenSaver  extends FrameLayout {

	/**  */
	private static IPTVScreenSaver	mInstance = null;
	private IPTVTextView	mTextView = null;
	private NoSignalScreenImageView	mNoSignalScreenImageView;
	/**
	 * Static slideshow state; each start resets it to TASK_STATE_PAUSED so the first image is
	 * decoded before any fade.
	 */
	private static ScreenImageTaskStateEnum	screenImageTaskState	= ScreenImageTaskStateEnum.TASK_STATE_PAUSED;
	private List<String>	srcImageList = null;
	/**
	 * Holds the index of the next file to decode; it is advanced modulo the list size after each
	 * decode, so with three files the order is 0, 1, 2, 0.
	 */
	private int						picIndex = 0;	/**< 当前播放图片index */
	/**
	 * Read only at the top of each worker cycle, so a worker may finish its current sleep phase
	 * (up to 4 × 3000 ms) before it stops.
	 */
	private static Boolean		mIsRun = true;	/**< 任务线程运行标志 */
	/** Counts the starts. A worker of an earlier start stops, as if mIsRun were cleared. */
	private static volatile int	mTaskCount = 0;
	private Bitmap			bm = null;	/**< 当前显示的bmp */
	/**
	 * Monitor for the recycle handshake: the worker waits on it and the handler notifies it.
	 */
	private Boolean			bmOperate = true;	/**< 操作过度状态bmp 状态锁 */
	/**
	 * Cleared by the worker before it asks for a recycle and set by the handler afterwards; the
	 * worker waits in a loop on this flag, so a wakeup before the recycle does not release it.
	 */
	private boolean			bNotify = false;	/**< 回收图片完成 */


	/**
	 * 播放图片模式
	 */
	private enum ScreenImageTaskStateEnum{
		TASK_STATE_PAUSED,	/**<	初始状态，加载首张图片 */
		TASK_STATE_PLAY_FADEIN,	/**<	过渡淡入播放 */
		TASK_STATE_PLAY_PLAY,	/**<	暂停播放图片 */
		TASK_STATE_PLAY_FADEOUT	/**<	过渡淡出播放 */
	}
	
	/**
	 * Worker timing: a hold phase sleeps SLEEP_COUNTS_FORFLIP × CHECK_INTERVAL = 4 × 3000 = 12000
	 * ms, and a fade phase sleeps SLEEP_COUNTS_FORFADE × CHECK_INTERVAL_FADE = 20 × 15 = 300 ms,
	 * with one alpha step after each sleep.
	 */
	private static final int CHECK_INTERVAL				= 3000; /**< 判断间隔 */
	private static final int FLIP_INTERVAL_VIEW			= 13000; /**< 切换没有信号布局间隔 */
	private static final int FLIP_INTERVAL_FADE			= 300; /**< 过度淡入淡出状态 时间间隔 */
	private static final int CHECK_INTERVAL_FADE		= 15; /**< 过度状态间隔时间 */
	private static final int SLEEP_COUNTS_FORFADE		= 20; /**< 过度淡入淡出状态执行次数 */
	private static final int SLEEP_COUNTS_FORFLIP		= 4;  /**< 正常状态播放次数 */

	/**
	 * Message codes for ScreenViewHandler; arg2 carries the list size for UI_STARTPLAY and arg1
	 * the alpha for UI_SETALPHA.
	 */
	private static final int UI_RECYCLE	= 2;	/**< Recycle bmp */
	private static final int UI_NOPICTURE	= 3;	/**< 没有图片，指定一个单色图片 */
	private static final int UI_SETALPHA	= 4;	/**< 设置透明度 */
	private static final int UI_STARTPLAY	= 1;	/**< 开始显示 */
	
	private IPTVScreenSaver(Context context){
		super(context);
		mNoSignalScreenImageView = new NoSignalScreenImageView(context);
		SkyLogger.d("lwr", "IPTVScreenSaver");
	}
	
	/**
	 * Lazy singleton: the Context of the first call is kept and the Contexts of later calls are
	 * ignored.
	 */
	public static IPTVScreenSaver getIPTVScreenSaver(Context context){
		if (null == mInstance) {
			mInstance = new IPTVScreenSaver(context);
			SkyLogger.d("lwr", "getIPTVScreenSaver");
		}
		return mInstance;
	}

	public void showScreenSaver(){
		this.setBackgroundResource(R.drawable.iptvbg);
	}
	public void hideScreenSaver(){
		this.setBackgroundColor(Color.TRANSPARENT);
	}

	private void showNoSignalView(List<String> txtList){
		SkyLogger.d("lwr", "showNoSignalView:"+txtList.get(0));
		try {
			mTextView.showTitleList(txtList, true);
			mTextView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void hideNoSignalView() {

		SkyLogger.d("lwr", "hideNoSignalView");
		try {
			mTextView.hideNoSignalView();
			mTextView.setVisibility(View.GONE);
			this.removeViewInLayout(mTextView);  
		} catch (Exception e) {
			e.printStackTrace();
		}

		
	}

	/**********************************************
	************public functions*****************
	**********************************************/

	public void hideNoSignalScreenView(){
		// The worker sees the cleared flag only at the top of its next cycle, so it can still post
		// messages until its current phase ends.
		SkyLogger.d("lwr", "hideNoSignalScreenView");
		mIsRun = false;	/**<	设置标志位退出 */
		this.removeAllViews();
	}
	
	public void showNoSignalScreenView(List<String> srcImageList, List<String> noSignalList){
		// The image view is made visible here but is attached to the layout only when the handler
		// gets UI_STARTPLAY.
		startScreenImageTask(srcImageList);
		mNoSignalScreenImageView.setVisibility(View.VISIBLE);

	}
	
	/**********************************************
	***********public END**********************
	**********************************************/
	private void startScreenImageTask(List <String> src){	/**< 开启屏幕保护线程 */
		// Incrementing mTaskCount before the worker starts makes any earlier worker see a count
		// that differs from its own and stop; the new worker captures the new count.
		SkyLogger.d("lwr", "start ScreenImageTask:"+src.size());
		screenImageTaskState	= ScreenImageTaskStateEnum.TASK_STATE_PAUSED;
		picIndex	= 0;	/**< 默认播放图片队列索引位置 */
		mIsRun	= true;		/**< 操作线程自由运行 */
		mTaskCount++;
		runScreenImageTask(src);
		SkyLogger.d("lwr", "start ScreenImageTask end");
	}

	/**
	 * Created with Handler's no-argument constructor, so it runs on the Looper of the thread that
	 * constructs the saver; the worker's view changes all go through it.
	 */
	private Handler	ScreenViewHandler	= new Handler(){	/**< 提供屏幕保护显示UI handle */
		public void handleMessage(Message msg){
			int arg = msg.arg1;
			int srcListSize = msg.arg2;
			SkyLogger.d("lwr", "srcListSize:"+srcListSize);
			switch(msg.what){
			case UI_STARTPLAY:
				if(srcListSize>=1)
				{
					// With several images the view starts at alpha 1 of 255 so the following
					// fade-in steps raise it; a single image is shown opaque at 255 because no
					// fades follow.
					if(srcListSize>1)
					{
						mNoSignalScreenImageView.setAlpha(1);
					}
					else
					{
						mNoSignalScreenImageView.setAlpha(255);
					}
					// Sets the whole layout fully opaque, as View.setAlpha takes a float from 0 to
					// 1.
					setAlpha(1);
					
					mNoSignalScreenImageView.setImageBitmap(bm);	/**< 设置图片内容 */
					// Added only once. hideNoSignalScreenView removes all children, so the next
					// start adds the image view back.
					if(getChildCount() == 0){
						SkyLogger.d("lwr", "~~~~~~~~~");
						addView(mNoSignalScreenImageView);	/**< 加载大图背景到根布局 */
					}
				}
				break;
			case UI_RECYCLE:
				// The image view drops the bitmap before bm is recycled, so the view does not keep
				// drawing a recycled bitmap; bNotify and notify then release the worker blocked in
				// TASK_STATE_PLAY_FADEOUT.
				synchronized(bmOperate)
				{
					try
					{
						if(mNoSignalScreenImageView!=null)
						{
							mNoSignalScreenImageView.recycle();
							mNoSignalScreenImageView.setImageBitmap(null);
							
						}
						if(bm != null && !bm.isRecycled())
						{
							bm.recycle();
						}
						bNotify = true;
						bmOperate.notify();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					
				}
				break;
			case UI_NOPICTURE:
				SkyLogger.d("lwr", "UI_NOPICTURE");
				// An empty list gets a blue background in place of an image.
				mNoSignalScreenImageView.setBackgroundColor(Color.BLUE);
				break;
			case UI_SETALPHA:
				SkyLogger.d("lwr", "setAlpha arg:"+arg);
				// arg1 is on the 0 to 255 scale of ImageView.setAlpha(int).
				mNoSignalScreenImageView.setAlpha(arg);
				break;
			}
		};
	};
	
	/**
	 * With one file the worker decodes it, posts UI_STARTPLAY once and ends; with no files it
	 * posts UI_NOPICTURE; with more it loops through the state machine.
	 */
	private void runScreenImageTask(final List<String> srcList){
		SkyLogger.d("lwr", "runScreenImageTask");
		final int task = mTaskCount;
		SkyThreadPool.addTask(new Runnable() {

			
			@Override
			public void run() {
				SkyLogger.d("lwr", "srcList:"+srcList.size());
				int				SLEEP_COUNT	= SLEEP_COUNTS_FORFLIP;	/**< 当前状态循环次数 */
				int				SLEEP_INTERVAL	= CHECK_INTERVAL;	/**< 当前状态休眠间隔 */
				/* 需要展示的图片队列不为空 */
				if (srcList.size() >= 1) {
					if(srcList.size()==1)
					{
						/** 开始播放 */
						try
						{
							bm = BitmapFactory.decodeFile(srcList.get(picIndex));
						}
						catch(Exception e)
						{
							bm = BitmapFactory.decodeFile(srcList.get(0));
							e.printStackTrace();
						}
						
						Message message = ScreenViewHandler.obtainMessage();
						message.arg2 = srcList.size();
						message.what = UI_STARTPLAY;
						ScreenViewHandler.sendMessage(message);
						
					}
					else
					{
						/* 交替播放 */
						while (mIsRun && task == mTaskCount) {
							// Each case sets the next state and the sleep phase that follows it:
							// PAUSED and FADEOUT set a 20-step fade-in, FADEIN a 4-step hold, and
							// PLAY a 20-step fade-out, so each image gets 300 ms in, 12 s held and
							// 300 ms out.
							switch (screenImageTaskState) {
								case TASK_STATE_PAUSED: {
									SkyLogger.d("lwr", "TASK_STATE_PAUSED");
									
									/** 开始播放 */
									try
									{
										// If decodeFile throws, bm keeps its previous value; a
										// file it cannot decode gives null.
										bm = BitmapFactory.decodeFile(srcList.get(picIndex));
									}
									catch(Exception e)
									{
										e.printStackTrace();
									}
									
									try
									{
										// The index advances before the message is sent: with
										// three files the first pass decodes 0 and leaves picIndex
										// at 1.
										picIndex += 1;
										if(srcList.size()!=0)
										{
											picIndex = picIndex % srcList.size();
											SkyLogger.d("lwr", "picIndex:"+picIndex);
											Message message = ScreenViewHandler.obtainMessage();
											message.arg2 = srcList.size();
											message.what = UI_STARTPLAY;
											ScreenViewHandler.sendMessage(message);
										}
									}
									catch(Exception e)
									{
										e.printStackTrace();
									}
									try {
										Thread.sleep(100);	/**<	给代码足够的时间处理发送消息 */
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									SkyLogger.d("lwr", "--SLEEP_COUNTS_FORFADE--");
									SLEEP_COUNT = SLEEP_COUNTS_FORFADE;	/**<	淡入切换播放 */
									SLEEP_INTERVAL = CHECK_INTERVAL_FADE;
									screenImageTaskState = ScreenImageTaskStateEnum.TASK_STATE_PLAY_FADEIN;
									
									break;
								}
								case TASK_STATE_PLAY_FADEIN://淡入
								{
									SkyLogger.d("lwr", "TASK_STATE_PLAY_FADEIN");
									screenImageTaskState = ScreenImageTaskStateEnum.TASK_STATE_PLAY_PLAY;
									SLEEP_COUNT = SLEEP_COUNTS_FORFLIP;
									SLEEP_INTERVAL = CHECK_INTERVAL;
									
									break;
								}
								case TASK_STATE_PLAY_PLAY: {	/**<	普通播放模式 */
									SkyLogger.d("lwr", "TASK_STATE_PLAY_PLAY");
									screenImageTaskState = ScreenImageTaskStateEnum.TASK_STATE_PLAY_FADEOUT;
									SLEEP_COUNT = SLEEP_COUNTS_FORFADE;	/**<	淡出切换播放 */
									SLEEP_INTERVAL = CHECK_INTERVAL_FADE;
									
									break;
								}
								case TASK_STATE_PLAY_FADEOUT: {//淡出
									SkyLogger.d("lwr", "TASK_STATE_PLAY_FADEOUT");
									// Clearing the flag before posting means that only the
									// completion of this request can end the wait below.
									bNotify = false;
									Message message = ScreenViewHandler.obtainMessage();
									message.what = UI_RECYCLE;
									ScreenViewHandler.sendMessage(message);
									
									/**< 等待UI返回图片回收完成 */
									synchronized(bmOperate)
									{
										while(!bNotify)
										{
											try
											{
												// wait releases the bmOperate monitor, so the UI
												// thread can enter its own synchronized block and
												// notify.
												bmOperate.wait();
											}
											catch(InterruptedException ex)
											{
												ex.printStackTrace();
											}
										}
									}
									
									/* 加载下一张图片 */
									try
									{
										// Decoded only after the recycle has finished, so the
										// handler's bm.recycle cannot hit the new bitmap.
										bm = BitmapFactory.decodeFile(srcList.get(picIndex));
									}
									catch(Exception e)
									{
										e.printStackTrace();
									}
									
									try
									{
										SkyLogger.d("lwr", "srcList:"+srcList.size()+"|| "+picIndex);
										
											if (srcList.size() != 0) {
												picIndex += 1;
												picIndex = picIndex % srcList.size();
												Message messages = ScreenViewHandler.obtainMessage();
												messages.arg2 = srcList.size();	/**< 给UI线程发送图片队列尺寸大小 */
												messages.what = UI_STARTPLAY;
												ScreenViewHandler.sendMessage(messages);
											} 
										
									}
									catch(Exception e)
									{
										e.printStackTrace();
									}
									
									SLEEP_COUNT = SLEEP_COUNTS_FORFADE;	/**<	淡入切换播放 */
									SLEEP_INTERVAL = CHECK_INTERVAL_FADE;
									screenImageTaskState = ScreenImageTaskStateEnum.TASK_STATE_PLAY_FADEIN;
									
									break;
								}
							}
							// Sleep phase of SLEEP_COUNT steps of SLEEP_INTERVAL ms; only the
							// start counter is checked here, so a newer start ends the phase at
							// the next step.
							for(int i=0; i<SLEEP_COUNT; i++)
							{
								try
								{
									Thread.sleep(SLEEP_INTERVAL);
								}catch (InterruptedException e) {
									e.printStackTrace();
								}
								if (task != mTaskCount) {
									break;
								}
								switch(screenImageTaskState)	/**< 根据每个状态循环次数做特殊状态处理，例如 淡入 淡出 */
								{
									case TASK_STATE_PLAY_FADEIN:	/**<	淡入设置Alpha操作proc */
									{
										SkyLogger.d("lwr", "==UI_SETALPHA==");
										Message message = new Message();
										message.what = UI_SETALPHA;
										// Fade-in over 20 steps: i=0 gives 1×255/20 = 12, i=9
										// gives 127, i=19 gives 255.
										message.arg1 = ((i+1)*255/SLEEP_COUNT)%256;
										ScreenViewHandler.sendMessage(message);
										break;
									}
									case TASK_STATE_PLAY_FADEOUT:	/**<	淡出设置Alpha操作proc */
									{
										
										Message message = new Message();
										message.what = UI_SETALPHA;
										// Fade-out over 20 steps: i=0 gives 255−12 = 243 and i=19
										// gives 255−240 = 15, so with 20 steps the floor of 1 is
										// not reached.
										message.arg1 = (255-(i+1)*240/SLEEP_COUNT)%256;
										if(message.arg1<1)message.arg1 = 1;
										ScreenViewHandler.sendMessage(message);
										
										break;
									}
									default:
									{
										break;
									}
								}
							}
						}
						
					}
					
				} else {
					Message message = ScreenViewHandler.obtainMessage();
					message.what = UI_NOPICTURE;
					ScreenViewHandler.sendMessage(message);
				}
				
			}
			}
			);
	}
	
	private class NoSignalScreenImageView extends ImageView
	{

		public NoSignalScreenImageView(Context context)
		{
			super(context);
		}
		
		public void recycle()
		{
			try
			{
				BitmapDrawable bitmapDrawable = (BitmapDrawable)this.getBackground();
				if(bitmapDrawable != null)
				{
				    Bitmap hisBitmap = bitmapDrawable.getBitmap();
					if(hisBitmap.isRecycled())
					{
						hisBitmap.recycle();
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		

	     /**
	      * An exception while drawing, such as a bitmap recycled while still set, is caught and
	      * logged, so that frame is skipped and the exception does not propagate.
	      */
	     protected void onDraw(android.graphics.Canvas canvas) 
	     {
	       try
	       {
	              super.onDraw(canvas);
	       }
	       catch(Exception e)
	       {
	              e.printStackTrace();
	              System.out.println("trying to use a recycled bitmap");
	       }
	     }
	}
	
}
