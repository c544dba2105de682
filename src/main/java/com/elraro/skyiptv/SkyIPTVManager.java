package com.elraro.skyiptv;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.elraro.skyiptv.inter.IIPTVActivitySate;
import com.elraro.tv.define.object.Channel;

/**
 * Base of the IPTV activity. It registers the activity with SkyContext, so the APIs are handed
 * it, and makes the connector-ready call onCmdConnectorInit() once, on the main thread, after the
 * work that onStart posts.
 */
public abstract class SkyIPTVManager extends Activity {

	/**
	 * The command codes doRunSwitchIPTVState acts on.
	 */
	public static final int CHECKNETWORK = 6534;
	public static final int UPDATEDATABASE = 6535;
	public static final int MEDIAPLAY = 6537;

	private boolean isConnectorInitted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SkyContext.setListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isConnectorInitted) {
			isConnectorInitted = true;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					SkyLogger.d("lwr", "connector ready");
					onCmdConnectorInit();
				}
			});
		}
	}

	public abstract void onCmdConnectorInit();

	public abstract String getCmdClassName();

	public abstract byte[] onHandler(String from, String cmd, byte[] body);

	public abstract void doRunSwitchChannel(Channel channel);

	/**
	 * Any other command returns without touching the listener.
	 */
	public static void doRunSwitchIPTVState(IIPTVActivitySate listener, int command) {
		switch (command) {
			case CHECKNETWORK:
				listener.checkNetWorkFaction();
				break;
			case UPDATEDATABASE:
				listener.updateDataBaseFaction();
				break;
			case MEDIAPLAY:
				listener.mediaPlayFaction();
				break;

			default:
				break;
		}
	}

}
