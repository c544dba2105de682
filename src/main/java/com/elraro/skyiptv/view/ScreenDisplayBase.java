package com.elraro.skyiptv.view;

import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.elraro.skyiptv.openepg.SkyEPGManager;
import com.elraro.tv.define.object.Channel;
import com.elraro.tv.define.object.Programme;

import java.util.List;

public class ScreenDisplayBase {

	private static ScreenDisplayBase instance = null;
	private OnGetEPGEventFromNowListener efnasyncListener = null;
	
	public static ScreenDisplayBase getInstance() {
		if (instance == null) {
			instance = new ScreenDisplayBase();
		}

		return instance;
	}

	/**
	 * Loads the EPG events from now on and hands them to the listener on the calling thread.
	 * 
	 * @param channel
	 * @param listener
	 */
	public void getEPGEventFromNowAsync(final Channel channel,
			OnGetEPGEventFromNowListener listener) {
		// The listener is stored and then called before this method returns, so despite the name
		// the callback runs synchronously on the caller's thread.
		efnasyncListener = listener;
		List<Programme> list =SkyEPGManager.getInstance().getEPGEventFromNow(channel);
		SkyLogger.d("lwr", ">>>getEPGEventFromNowAsync<<<:" + list.size());
		efnasyncListener.onReturn(channel, list);
	}

	/**
	 * Receives the requested channel with its programme list from now on.
	 */
	public interface OnGetEPGEventFromNowListener {
		void onReturn(Channel channel, List<Programme> programList);
	}
	
}
