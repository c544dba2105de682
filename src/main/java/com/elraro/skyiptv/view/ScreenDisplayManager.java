/*
 * Drives the channel banner: showing a channel sends its index and name to SystemUI, can ask for
 * the upcoming programme list, and starts a timer that later hides the banner. The programme
 * request goes through the ScreenDisplayBase singleton, which calls the listener before returning,
 * so the listener already sees currentShowChannel and epgHasReturned as showScreenDisplay set
 * them. bShowing records whether the banner is up between showScreenDisplay and the timer firing,
 * and checkUpdateScreenDisplay reads it. The Context given to the first getInstance call is the
 * one every later call uses.
 */
package com.elraro.skyiptv.view;

import android.content.Context;

import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.elraro.tv.define.SkyTvDefine;
import com.elraro.tv.define.object.Channel;
import com.elraro.tv.define.object.Programme;
import com.elraro.tv.define.object.Source;
import com.elraro.tv.utils.SkyTvAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class ScreenDisplayManager extends ScreenDisplayBase {
	private static ScreenDisplayManager instance = null;

	final private static int SCREENDISPLAYTIMER = 5001;
	private Context context;

	private ScreenDisplayManager() {

	}

	private ScreenDisplayManager(Context context) {
		this.context = context;
	}

	/**
	 * The first call's context is stored for good; the argument of any later call is ignored.
	 */
	public static ScreenDisplayManager getInstance(Context context) {
		if (instance == null) {
			instance = new ScreenDisplayManager(context);
		}

		return instance;
	}

	// 返回的时候判断是否满足，ok显示节目单
	private Channel currentShowChannel = null;
	/**
	 * Reset to false just before each programme request and set by the first reply that passes the
	 * listener's checks, so each request updates the banner at most once.
	 */
	private boolean epgHasReturned = false;

	/**
	 * showScreenDisplay calls the ScreenDisplayBase singleton directly, so this override runs only
	 * when a caller invokes it on this manager.
	 */
	@Override
	public void getEPGEventFromNowAsync(final Channel channel,
			OnGetEPGEventFromNowListener listener) {
		super.getEPGEventFromNowAsync(channel, listener);
		SkyLogger.d("lwr", ">>>>>>>>>>>>>>>>>>>>");
	}

	private boolean bShowing = false;

	/**
	 * Example: a channel with index 12 and name "News" gives the title "12", infos ["News"] and
	 * channelNumStr "News". A null channel gives empty strings and no info line, and SystemUI then
	 * turns the programme area off. The hide timer is started in every case.
	 */
	public void showScreenDisplay(Channel channel, boolean bFastSource) {
		List<String> infos = new ArrayList<String>();
		String channelNumStr = "";
		if (channel != null) {
			channelNumStr = channel.name;
		}

		// Set before the programme request, because the listener drops replies for any channel
		// other than this one; a later call therefore makes replies for the earlier channel be
		// ignored.
		currentShowChannel = channel;

		if (hasChannel(channel)) {
			infos.add(channelNumStr);
		}

		String displayName = getDisplayNameForUI(channel);
		SkyLogger.d("lwr", "showScreenDisplay displayName:" + displayName + " infos:"
				+ infos + " channel:" + channel);
		SystemUI.getInstance(context).showScreenDisplay(displayName, infos, channelNumStr, null);
		bShowing = true;
		// 快速切台，不需要读取epg
		if (!bFastSource) {
			if (hasChannel(channel)) {
				// Must be reset before the request, since the reply arrives inside that call.
				epgHasReturned = false;
				SkyLogger.d("lwr", "--------------------------");
				ScreenDisplayBase.getInstance().getEPGEventFromNowAsync(channel, onGetEPGEventFromNowListener);
			}
		}

		runScreenDisplayTimer(channel);

	}

	public void hideScreenDisplay() {
		SystemUI.getInstance(context).hideScreenDisplay();
	}

	private boolean hasChannel(Channel channel) {
		return channel != null;
	}

	private String getDisplayNameForUI(Channel channel) {
		String displayNameForUI = "";
		if (channel != null) {
			displayNameForUI = String.valueOf(channel.index);
		}
		return displayNameForUI;
	}

	/**
	 * 显示数字，例如 频道\音量的改变
	 */
	public void showNum(int number, boolean isEpgSource) {
		SystemUI.getInstance(context).showScreenNum(number, isEpgSource);
		// Passes null as the timer parameter because no channel is tied to a number display.
		runScreenDisplayTimer(null);
	}

	/**
	 * 检查是否需要更新ScreenDisplay
	 * 
	 * @param source
	 * @param signalState
	 */
	public void checkUpdateScreenDisplay(Source source, SkyTvDefine.SOURCE_SIGNAL_STATE signalState) {
		// Null input does nothing.
		if (null == source || null == signalState) {
			return;
		}

		synchronized (showingLock) {
			if (bShowing) {
				// 源的通道名切换成功，显示通道名
				if (source.getSourceNameEnum() == Source.SOURCE_NAME_ENUM.AV
						&& signalState.equals(SkyTvDefine.SOURCE_SIGNAL_STATE.PLAY)) {
					updateScreenDisplay(source, null);
				}
			}
		}
	}

	private void updateScreenDisplay(Source source, Channel channel) {

	}

	// screen display 展示时间定时器
	private void runScreenDisplayTimer(Channel channel) {
		// After 5000 ms the task clears bShowing under showingLock and hides the banner; if the
		// task is overridden instead, it only logs.
		SkyTvAsyncTask.getInstance().runAsyncTask(SCREENDISPLAYTIMER,
				new SkyTvAsyncTask.IAsyncTask() {
					@Override
					public void doAsyncTask(Object Param) {
						synchronized (showingLock) {
							bShowing = false;
						}
						SkyLogger.d("lwr", "doAsyncTask!!");
						ScreenDisplayManager.getInstance(context).hideScreenDisplay();
					}

					@Override
					public void onAsyncTaskBeOverride(Object Param) {
						SkyLogger.d("lwr", "onAsyncTaskBeOverride!!");
					}

				}, channel, 5000L, true);
	}

	/**
	 * Used as the monitor by checkUpdateScreenDisplay and the timer callback when they touch
	 * bShowing.
	 */
	private Boolean showingLock = true;

	private OnGetEPGEventFromNowListener onGetEPGEventFromNowListener = new OnGetEPGEventFromNowListener() {

		@Override
		public void onReturn(Channel channel, List<Programme> programList) {
			List<Programme> epgs = new ArrayList<Programme>();
			List<String> infos = new ArrayList<String>();
			// A null or empty list ends here, so the banner keeps what showScreenDisplay put on
			// it.
			if (programList != null && programList.size() != 0) {
				epgs = programList;
			} else {
				SkyLogger.d("lwr", "showScreenDisplay epgs == null");
				return;
			}

			// Drops replies for a channel that is no longer the one on screen.
			if (channel == null || !channel.equals(currentShowChannel)) {
				SkyLogger.d("lwr", "onGetEPGEventFromNowListener !channel.equals(currentChannel)");
				return;
			}

			if (epgHasReturned) {
				return;
			}

			epgHasReturned = true;

			infos.add(channel.name);

			// 通道号
			String displayName = getDisplayNameForUI(channel);
			SkyLogger.d("lwr", "showScreenDisplay displayName:" + displayName + " infos:"
					+ infos + " channel.name:" + channel.name);
			// SystemUI.updateScreenDisplay marks the data as IP live and, since the name is
			// non-blank, lets the view show the programme rows.
			SystemUI.getInstance(context).updateScreenDisplay(displayName, infos, channel.name,
					epgs);
		}
	};

}
