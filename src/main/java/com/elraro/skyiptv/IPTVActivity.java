/*
 * Plays live IPTV channels in a full-screen activity. After the command connector is ready, it
 * registers service APIs and a broadcast receiver. It then walks the base class's state sequence
 * through doRunSwitchIPTVState and the *Faction callbacks: network check, database update, data
 * handling, media play. Channel data come from a local database that pool tasks download or
 * reload. Each channel's content URL arrives in getVooleState, whose status code decides whether
 * to play, retry, ask for payment or show a message. Work is spread over SkyThreadPool tasks, a
 * private background handler and the main-looper mHandler. These share static flags in
 * IPTVApplicationUitls; resourceLock serialises player stop, release and load, and infoLock guards
 * the shown message list.
 */
package com.elraro.skyiptv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.obbetia.ui.api.SkyToastView;
import com.elraro.framework.player.kernel.SkyMediaPlayer;
import com.elraro.framework.player.kernel.parameter.SkyPlayerParameter;
import com.elraro.media.api.ContentUrl;
import com.elraro.media.api.VooleApi;
import com.elraro.net.api.NetApiForCommon;
import com.elraro.net.command.TCNetworkBroadcast;
import com.elraro.net.define.NetworkDefs;
import com.elraro.skyiptv.db.DBDtataDowLoad;
import com.elraro.skyiptv.db.DataCache;
import com.elraro.skyiptv.db.GetChannelDataFromDB;
import com.elraro.skyiptv.db.IPTVDataManage;
import com.elraro.skyiptv.inter.IIPTVActivitySate;
import com.elraro.skyiptv.inter.IIPTVVooleSate;
import com.elraro.skyiptv.media.SkyMediaPlayerListner;
import com.elraro.skyiptv.menu.SkyMenuActivity;
import com.elraro.skyiptv.openepg.SkyEPGManager;
import com.elraro.skyiptv.openepg.SkyOpenEPGActivity;
import com.elraro.skyiptv.screensaver.IPTVScreenSaver;
import com.elraro.skyiptv.screensaver.IPTVTextView;
import com.elraro.skyiptv.ui.UiManager;
import com.elraro.skyiptv.ui.IPTVLoadingView;
import com.elraro.skyiptv.ui.IPTVNetworkView;
import com.elraro.skyiptv.utils.IPTVApplicationUitls;
import com.elraro.skyiptv.utils.IPTVPlayerUtils;
import com.elraro.skyiptv.utils.SkyNetworkSpeed;
import com.elraro.skyiptv.utils.SkyThreadPool;
import com.elraro.skyiptv.view.ScreenDisplayManager;
import com.elraro.skyiptv.view.ScreenDisplayView;
import com.elraro.system.api.TCSystemService;
import com.elraro.system.data.TCEnumSetData;
import com.elraro.system.define.SkyConfigDefs;
import com.elraro.tv.define.object.Channel;
import com.elraro.tv.define.object.Programme;
import com.elraro.tv.define.object.Source;
import com.elraro.tv.define.object.TvTime;
import com.elraro.tv.framework.epg.EPGManager;
import com.elraro.tv.framework.ui.uidata.epg.SkyEPGApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both listener interfaces, so the player listener, IPTVPlayerUtils and
 * GetChannelDataFromDB call back into this one instance for state changes, channel switches and
 * content URL results.
 */
public class IPTVActivity extends SkyIPTVManager implements
		IIPTVActivitySate, IIPTVVooleSate
{
	/**
	 * Tags passed to startMonitorThreadPool to choose which periodic job its scheduled task runs;
	 * they only need to differ from each other.
	 */
	private static final int SPEED_MONITOR = 4096;
	private static final int ALPHA_MONITOR = 4097;

	/**
	 * The single package name that KillUIServer and KillUIViews put into mVoolePackages before
	 * closing the account center.
	 */
	private static final String VOOLE_PACKAGE = "com.voole.lib";

	private FrameLayout mRootLayout = null;
	private VooleApi mSkyMediaApi = null;
	private NetApiForCommon mNetApiForCommon = null;
	private TCSystemService mTCSystemService = null;
	/**
	 * Payment state read from preferences: "voolpayflag" first, then "freepalyfalg" when that is
	 * 0. A value of 0 leads the focus handler to show the pay message and the NEEDPAY branch to
	 * close the account center at once. Any other value makes NEEDPAY retry instead.
	 */
	private int mVoolePayState = 0;

	private boolean isVooleRegistered = false;
	/**
	 * True from onCreate until the first delayed focus check runs, or until onStop. While it is
	 * set, that check neither hides the loading view for a playing stream nor reloads the
	 * database.
	 */
	private boolean firstRunFlag = false;
	private DBDtataDowLoad mEpgDataDownLoad = null;
	private String mDbLoadUrl = null;
	/**
	 * URL of the stream being played. Null is replaced by "release" before comparisons, and
	 * getVooleState compares a PLAY result's URL against this value to decide whether to start the
	 * player. The focus check and the menu key test it for the empty string.
	 */
	private String mStrPath = null;
	private Context mContext = null;
	private String mCurChIndexStr = null;
	/**
	 * One-based position used to look up the cached channel list on channel up/down; written on
	 * the key thread and read in switchChannelWithDisplay.
	 */
	private volatile int mCurChIndex = 1;
	/**
	 * Id of the channel most recently requested; getVooleState drops any result whose channel
	 * differs from it, so a late answer for a previous channel cannot start playback.
	 */
	private volatile String mCurChId = null;

	private SharedPreferences mPreferences = null;
	private Thread waitingExitThread = null;

	public static int MSG_SWITCH_CHANNEL = 2;

	private final int SWITCHCHANNEL_DELAY = 0;

	private SkyToastView mToastView = null;

	/**
	 * Receiver registered on the application context in registerAction and unregistered in onStop.
	 * It reacts to a completed order, acceptance in the account-center UI, and network connection
	 * changes.
	 */
	private BroadcastReceiver mMediaPlayerInfoReceiver = new BroadcastReceiver()
	{
		@SuppressWarnings("deprecation")
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			SkyLogger.d("lwr", "===action" +action);
			// Persists voolpayflag=2, so later reads of mVoolePayState see a paid state. If the
			// activity is still live and nothing is playing, it then re-selects the current
			// channel on a pool thread so a new content URL is requested.
			if (action.equals("VOOLE_ORDER_SUCCESS")) {
				IPTVApplicationUitls.mIsNeedPayFlag = false;
				IPTVApplicationUitls.isGetVooleResultFlag = false;
				try{
					SharedPreferences.Editor editor = mPreferences.edit();
					editor.putInt("voolpayflag", 2);
					editor.commit();
					mVoolePayState = 2;
					// isReleased is set by onStop and the back-key teardown; once set, broadcasts
					// no longer touch views or the player.
					if (IPTVApplicationUitls.isReleased) {
						return;
					} else {
										if(!SkyMediaPlayer.getInstance().isPlaying()){
											SkyLogger.d("lwr", ">>>VOOLE_ORDER_SUCCESS<<<");
											Channel currentChannel = IPTVDataManage.getInstance(mContext).getCurrentChannel();
											if (currentChannel != null) {
												SkyThreadPool.addTask(new Runnable() {

													@Override
													public void run() {
														// The task reads the current channel again when it
														// runs instead of using the captured currentChannel,
														// so it selects whatever is current at that moment.
														mCurChId = IPTVDataManage.getInstance(mContext).getCurrentChannel().id;
														IPTVDataManage.getInstance(mContext).setCurChannelByChId(IPTVDataManage.getInstance(mContext).getCurrentChannel().index, true);
													}
												});
											} 
										}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			// Clears the pay flag and, through KillUIViews, closes the account center and shows
			// the pay message for the current channel when nothing is playing.
			if (action.equals("VOOLE_UIVIEWS_ACCEPT")) {
				SkyLogger.d("lwr", "VOOLE_UIVIEWS_ACCEPT");
				if (IPTVApplicationUitls.isReleased) {
					return;
				} else {
					IPTVApplicationUitls.mIsNeedPayFlag = false;
					KillUIViews(IPTVDataManage.getInstance(mContext).getCurrentChannel());
				}
			}
			// The bundle "netState" carries the name of a NetworkDefs.NetworkState constant under
			// "target"; valueOf throws for any other name, which the catch below absorbs without
			// changing state.
			if (action.equals(TCNetworkBroadcast.TC_NETWORK_BROADCAST_NET_CONNECTE_STATE_CHANGED.toString())) 
			{
				Bundle data = intent.getBundleExtra("netState");
				String state = data.getString("target");
				try {
					NetworkDefs.NetworkState mNetworkState = NetworkDefs.NetworkState.valueOf(state);
					SkyLogger.d("lwr", "STATE:"+ mNetworkState+"<><><><>:"+state);

					SkyLogger.d("lwr", "TC_NETWORK_BROADCAST_NET_WIFI_HOT_SPOT_STATE_CHANGED:"+ state);
					switch (mNetworkState) 
					{
					// Both disconnect states set the shared flag before the released check, so a
					// later focus gain still knows to show the network view.
					case DISCONNECTING:
					case DISCONNECT:
						SkyLogger.d("lwr", "---------<DISCONNCET>---------:"+IPTVApplicationUitls.isReleased);
						IPTVApplicationUitls.mIsNetDisConnectFlag = true;
						if (IPTVApplicationUitls.isReleased){
							return;
						} else {
							showNetDisconnectDialog();
						}
						break;
					case CONNECT_LAN:
					case CONNECT_WAN:
					{
						// On reconnect the flag is cleared, the result flag is reset so the next
						// getVooleState answer is accepted, and SWITCH_UPDATEDB is posted. On the
						// main looper that hides the network view and restarts the database
						// update.
						SkyLogger.d("lwr", "---------<CONNCET>---------:"+ IPTVApplicationUitls.isReleased);
						try {
							IPTVApplicationUitls.mIsNetDisConnectFlag = false;
							if (IPTVApplicationUitls.isReleased) return;
						}catch(Exception e) {
							e.printStackTrace();
						}
						hideInfoDialog();
						IPTVApplicationUitls.isGetVooleResultFlag = false;
						Message msg = mHandler.obtainMessage();
						msg.what = SWITCH_UPDATEDB;
						mHandler.sendMessage(msg);
						break;
					}
					default:
						break;
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Bound to the looper of the thread that constructs the activity, which for an Activity is the
	 * main thread. A message carries a Runnable in obj, and handleMessage runs it there;
	 * runOnUiThread(Runnable, int) and hideOnUiThread feed it.
	 */
	private Handler uiHandler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Runnable run = (Runnable) msg.obj;
			run.run();
		}
	};

	private Handler hideHandler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Runnable hid = (Runnable) msg.obj;
			hid.run();
		}
	};

	/**
	 * Marks the first run so the first delayed focus check skips the reload and hide paths that
	 * later focus changes take.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		SkyLogger.d("lwr", "IPTVActivity_onCreate");
		firstRunFlag = true;
	}

	/**
	 * Tears down playback when the activity stops. Shared flags are cleared first so pending pool
	 * tasks and callbacks bail out: isReleased stops view updates, canHandleLiveurl stops play and
	 * retry tasks, and isInitThreadRunning stops the database task. The player is then stopped
	 * under the lock, both pools are shut down, the receiver is unregistered and the activity
	 * finishes.
	 */
	@Override
	protected void onStop() 
	{
		SkyLogger.d("lwr", "IPTVActivity_onStop");
		super.onStop();
		IPTVApplicationUitls.isReleased = true;
		IPTVApplicationUitls.canHandleLiveurl = false;
		IPTVApplicationUitls.tempAuthenticationInfo.clear();
		IPTVApplicationUitls.isInitThreadRunning = false;
		IPTVApplicationUitls.isGetVooleResultFlag = false;
		IPTVApplicationUitls.isPlayRunFlag = false;
		firstRunFlag = false;
		try {
			SkyLogger.d("lwr", "doRelease start resourceLock.lock()");
			// The same lock is taken by mediaPlayFaction and the channel-switch paths, so stopping
			// the player cannot interleave with a load or release on a pool thread.
			IPTVApplicationUitls.resourceLock.lock();
			SkyLogger.d("lwr", "doRelease get resourceLock.lock(),mSkyMediaPlayer:"+mSkyMediaPlayer +"  isPlayerInitted:" + IPTVApplicationUitls.isPlayerInitted);
			if (mSkyMediaPlayer != null && IPTVApplicationUitls.isPlayerInitted) {
				mSkyMediaPlayer.stop();
				mSkyMediaPlayer = null;
				SkyLogger.d("lwr", "--STOP--");
				IPTVApplicationUitls.isPlayerReleased = true;
				IPTVApplicationUitls.isPlayerInitted = false;
			} 
			mRootLayout.removeAllViews();
			hideLoadDialog(false,0);
			IPTVApplicationUitls.resourceLock.unlock();
			SkyLogger.d("lwr", "doRelease end resourceLock.unlock()");
			// After these two checks mStrPath is "release" unless it was the empty string. A later
			// PLAY result with a stream URL then differs from it and takes the start-player
			// branch.
			if (screensaverImage.size() != 0) screensaverImage.clear();
			if (mStrPath == null) 
				mStrPath = "release";
			if (!"".equals(mStrPath)) 
				mStrPath="release";
			// Stops with the same page name that registerVoole starts with, and clears
			// isVooleRegistered so the next updateDataBaseFaction registers again.
			if (mSkyMediaApi != null){
				mSkyMediaApi.stopVoole("com.elraro.tv.skyiptvpage");
				isVooleRegistered = false;
			}

			if (mEpgDataDownLoad != null) 
				mEpgDataDownLoad = null;
			DBDtataDowLoad.getInstance(this).InterruptDBLoadTask();

			hideInfoDialog();
			KillUIServer();
			IPTVPlayerUtils.getInstance(mContext).setDBDownloadFlag(null);
			IPTVPlayerUtils.getInstance(mContext).SetChannelPlayPath(null);
			SkyThreadPool.shutDownScheduledThreadPool();
			SkyThreadPool.shutDownThreadPool();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			getApplicationContext().unregisterReceiver(mMediaPlayerInfoReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
	}

	/**
	 * System.exit ends the whole process, so every static flag in IPTVApplicationUitls, the static
	 * EPG manager and all pool threads are gone before the next launch.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		System.exit(0);
	}

	/**
	 * Obtains the service proxies used elsewhere: mSkyMediaApi by registerVoole and the
	 * account-center calls, mTCSystemService by switchMenuMode, and mNetApiForCommon by
	 * checkInerNetWorker. It must therefore run, from onCmdConnectorInit, before any of those.
	 */
	@SuppressWarnings("deprecation")
	private void registerApi()
	{
		mSkyMediaApi = VooleApi.getInstance(SkyContext.getListener());
		mTCSystemService = TCSystemService.getInstance(SkyContext.getListener());
		mNetApiForCommon = new NetApiForCommon(SkyContext.getListener());
		SkyEPGApi.getInstance().init(SkyContext.getListener(), this);
	}

	/**
	 * Registers one receiver for all listed actions; onReceive only has branches for the order,
	 * UI-accept and network-state actions.
	 */
	private void registerAction()
	{
		IntentFilter intentf = new IntentFilter();
		intentf.addAction("VOOLE_ORDER_SUCCESS");
		intentf.addAction("VOOLE_UIVIEWS_ACCEPT");
		intentf.addAction(TCNetworkBroadcast.TC_NETWORK_BROADCAST_NET_CONNECTE_STATE_CHANGED.toString());
		intentf.addAction("com.intent.playinfo");
		intentf.addAction("com.intent.playagin");
		intentf.addAction("com.intent.showspeedinfo");
		intentf.addAction("com.intent.hidespeedinfo");
		getApplicationContext().registerReceiver(mMediaPlayerInfoReceiver, intentf);
	}
	

	/**
	 * Builds a black root FrameLayout as the content view and an empty player layout, registers
	 * this activity as the play-utils listener, and posts SHOW_INFORLAYOUT. Because the message is
	 * handled only after onStart returns, the removeAllViews at the end of onStart runs first. The
	 * player layout and overlays added by the message therefore stay.
	 */
	private void createPlayerView()
	{
		mRootLayout = new FrameLayout(this);
		mRootLayout.setBackgroundColor(Color.BLACK);
		setContentView(mRootLayout);
		SkyLogger.d("lwr", "createPlayerView");
		mPlayerLayout = new LinearLayout(this);
		IPTVPlayerUtils.getInstance(this).setVooleListener(this);
		Message msg = mHandler.obtainMessage();
		msg.what = SHOW_INFORLAYOUT;
		mHandler.sendMessage(msg);
	}

	/**
	 * Prepares per-start state: the view tree, the background handler thread, preferences and the
	 * cached pay state; isReleased is cleared here so broadcasts and callbacks act again.
	 */
	@Override
	protected void onStart() 
	{
		super.onStart();
		SkyLogger.d("lwr","---onStart----:"+IPTVApplicationUitls.isReleased);
		mContext = this;
		createPlayerView();
		if (handlerThread == null)
			handlerThread = new SkyHandlerThread("skyHanler");
		handlerThread.start();
		// Runnables posted with postDelayed on this handler run on the "skyHanler" thread; plain
		// messages would go to SkyHandlerThread.handleMessage, which only logs and returns true.
		handler = new Handler(handlerThread.getLooper(),handlerThread);
		try {
			mPreferences = getSharedPreferences("IPTV", MODE_PRIVATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			mVoolePackages = new ArrayList<String>();
		} catch (Exception e) {
			SkyLogger.d("lwr", "---mSkyMediaApi----");
			e.printStackTrace();
		}
		IPTVApplicationUitls.isReleased = false;
		try {
			SkyLogger.d("lwr", "pre--mVoolePayState:"+ mVoolePayState);
			// Prefers voolpayflag; when that is 0 (never paid, or not stored) it falls back to
			// freepalyfalg, which getVooleState writes as 2 on PLAY or RETRY and 0 on NEEDPAY.
			mVoolePayState = mPreferences.getInt("voolpayflag", 0);
			if(mVoolePayState == 0){
				mVoolePayState = mPreferences.getInt("freepalyfalg", 0);
			}
			SkyLogger.d("lwr", "after-mVoolePayState:"+ mVoolePayState);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			mRootLayout.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Schedules one job on the scheduled pool after timedelay ms. The job stops the scheduled pool
	 * itself when its work is done: SPEED_MONITOR once the loading view is no longer shown,
	 * ALPHA_MONITOR after the last fade step.
	 */
	private void startMonitorThreadPool(final int monitorMode, long timedelay)
	{
		SkyLogger.d("lwr", ">>startMonitorThreadPool");
		SkyThreadPool.addScheduledTask(new Runnable() {
			public void run() {
				SkyLogger.d("lwr", ">>ThreadPool_Run:" + monitorMode);
				switch (monitorMode) {
				case SPEED_MONITOR:
					if (IPTVApplicationUitls.isLoadingViewShown) {
						getCurNetworkSpeed();
					} else {
						SkyThreadPool.shutDownScheduledThreadPool();
					}
					break;
				case ALPHA_MONITOR:
					// fade the info view out step by step
					if (alphaIndex < 50) {
						alphaIndex++;
						Message msg = mHandler.obtainMessage();
						msg.what = SHOW_INFOVIEW_ALPHA;
						// Each run raises alphaIndex by one and sets alpha to (100 - 1.9*i)/100,
						// for example i=1 gives 0.981 and i=50 gives 0.05; the next run after 50
						// resets the index and stops the pool.
						alphaValue = (100 - 1.9 * alphaIndex) / 100;
						mHandler.sendMessage(msg);
					} else {
						alphaIndex = 0;
						SkyThreadPool.shutDownScheduledThreadPool();
					}
					SkyLogger.d("lwr", ">>ThreadPool_Run:" + alphaValue);
					break;

				default:
					break;
				}
			}
		}, timedelay);
	}

	/**
	 * Returns the runtime class name as this command handler's name.
	 */
	@Override
	public String getCmdClassName() 
	{
		return this.getClass().getName();
	}

	@Override
	public byte[] onHandler(String from, String cmd, byte[] body) 
	{
		return null;
	}

	/**
	 * Gaining focus stops any fade, restores the info view's alpha, resets the volume-key flag and
	 * schedules a check one second later. Losing focus hides the loading view, recording that it
	 * should come back. It also starts the info view fade, unless a volume key was pressed or a
	 * stream is playing.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		try {
			SkyLogger.d("lwr", "onWindowFocusChanged:"+ hasFocus +" || "+IPTVApplicationUitls.mIsNeedPayFlag);
			IPTVApplicationUitls.tvHasFocus = hasFocus;
			if (IPTVApplicationUitls.tvHasFocus) {
				SkyThreadPool.shutDownScheduledThreadPool();
				Message msg = mHandler.obtainMessage();
				msg.what = SHOW_INFOVIEW_ALPHA_TYPE_T;
				mHandler.sendMessage(msg);
				alphaIndex = 0;
				IPTVApplicationUitls.isPressVolumeKey = false;
				// Runs one second later on the background thread and tests tvHasFocus again, since
				// focus may have been lost meanwhile.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (IPTVApplicationUitls.tvHasFocus) {
							SkyLogger.d("lwr", "onWindowFocusChanged handler.postDelayed run:"+IPTVApplicationUitls.mIsNetDisConnectFlag +"||"+SkyMediaPlayer.getInstance().isPlaying()+"||"+IPTVApplicationUitls.isReleased+ "||"+ IPTVApplicationUitls.needReShowLoadingViewOnFocus);
							// Decision order: a disconnect shows the network view. A playing
							// stream, after the first run, hides loading and info. A loading view
							// that was up before focus loss comes back when no pay message is
							// pending. Otherwise loading is shown when nothing is playing and no
							// pay message is pending.
							if (IPTVApplicationUitls.mIsNetDisConnectFlag) {
								showNetDisconnectDialog();
							} else {
								hideNetDisconnectDialog();
								if (SkyMediaPlayer.getInstance().isPlaying() && !firstRunFlag) {
									hideLoadDialog(false,0);
									IPTVActivity.this.hideInfoDialog();
								} else if (IPTVApplicationUitls.needReShowLoadingViewOnFocus && !IPTVApplicationUitls.mIsNeedPayFlag) {
									if (!IPTVApplicationUitls.isReleased && !SkyMediaPlayer.getInstance().isPlaying()) {
										IPTVApplicationUitls.needReShowLoadingViewOnFocus = true;
										if (IPTVApplicationUitls.tvHasFocus) {
											SkyLogger.d("lwr", "*_*_*_");
											IPTVActivity.this.showLoadDialog(IPTVActivity.this.getCurNetworkSpeed());
										}
									}
								} else if (!IPTVApplicationUitls.isReleased && !SkyMediaPlayer.getInstance().isPlaying() && !IPTVApplicationUitls.mIsNeedPayFlag) {
									SkyLogger.d("lwr", "---------");
									IPTVActivity.this.showLoadDialog(IPTVActivity.this.getCurNetworkSpeed());
								}
								try {
									SkyLogger.d("lwr", "pre-win-mVoolePayState:"+ mVoolePayState);
									mVoolePayState = mPreferences.getInt("voolpayflag", 0);
									if(mVoolePayState == 0){
										mVoolePayState = mPreferences.getInt("freepalyfalg", 0);
									}
									SkyLogger.d("lwr", "after-win-mVoolePayState:"+ mVoolePayState);
								} catch (Exception e) {
									e.printStackTrace();
								}
								Channel currentChannel = IPTVDataManage.getInstance(mContext).getCurrentChannel();
								if (currentChannel != null) {
									SkyLogger.d("lwr", "mCurrentChannelId:"+ currentChannel.id +"||"+ mStrPath);
									// With an empty mStrPath and a connection, a pay state of 0
									// shows the pay message for the current channel, while a
									// nonzero state re-shows the stored message. In every other
									// case a stopped player after the first run triggers a
									// database reload with the result flag reset.
									if ("".equals(mStrPath) && !IPTVApplicationUitls.mIsNetDisConnectFlag) {
										if (mVoolePayState == 0) {
											IPTVApplicationUitls.isShowPayInfoDialog = true;
											SkyLogger.d("lwr", "--666-->>:"+ IPTVApplicationUitls.isShowPayInfoDialog); 
											hideLoadDialog(false, 0);
											showInfoDialog("【" + currentChannel.name + "】 " + mContext.getString(R.string.payinfo));
										} else {
											IPTVApplicationUitls.mIsNeedPayFlag = false;
											if (IPTVApplicationUitls.tempAuthenticationInfo.size() > 0) {
												showInfoDialog(IPTVApplicationUitls.tempAuthenticationInfo.get(0));
											}
										}
									} else {
										SkyLogger.d("lwr", "---8888----"+firstRunFlag); 
										if (!SkyMediaPlayer.getInstance().isPlaying() && !firstRunFlag) { 
											IPTVApplicationUitls.isGetVooleResultFlag = false;
											switchIPTVToUpdateDB(); 
										}
									}
								}
							}
						}
						// The first focus after onCreate comes while the start loads; later ones
						// may hide the loading view or reload.
						firstRunFlag = false;
					}
				},1000);

			} else {
				// Passes true so the next focus gain knows the loading view was visible and
				// re-shows it.
				hideLoadDialog(true, 0);
				if (!IPTVApplicationUitls.isPressVolumeKey && !SkyMediaPlayer.getInstance().isPlaying()) {
					startMonitorThreadPool(ALPHA_MONITOR, 30L);
				}
			}
		} catch (Exception e) {
			SkyLogger.d("lwr", "----EXIST----");
			e.printStackTrace();
		}
	}

	/**
	 * Starts a pool task that reads the current network speed, stores element 0 as a string in
	 * loadingSpeed and posts UPDATE_LOADING_SPEED to refresh the loading view. Until the first
	 * measurement the returned value is "", which makes showLoadDialog show the plain loading
	 * text.
	 */
	private String getCurNetworkSpeed()
	{
		SkyThreadPool.addTask(new Runnable() {

			@Override
			public void run() {
				try {

					float[] curNetSpeed = SkyNetworkSpeed.getNetWorkSpeed();
					SkyLogger.d("lwr", ">>>>getCurNetworkSpeed:"+ curNetSpeed[0]);
					loadingSpeed = curNetSpeed[0]+"";
					Message msg = mHandler.obtainMessage();
					msg.what = UPDATE_LOADING_SPEED;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// returns the last measured speed; the new one arrives asynchronously
		return loadingSpeed;
	}


	/**
	 * Runs for the CHECKNETWORK state. When connected it clears the disconnect flag and moves on
	 * to the database update; otherwise it sets the flag and shows the network view. Exceptions
	 * from the network API are only logged.
	 */
	private void checkInerNetWorker()
	{
		try {
			boolean isConnect = mNetApiForCommon.isConnect();
			SkyLogger.d("lwr", "CheckInternetIsConnect isConnect:" + isConnect + "  IPTVApplicationUitls.tvHasFocus:" + IPTVApplicationUitls.tvHasFocus);
			if (isConnect) {
				IPTVApplicationUitls.mIsNetDisConnectFlag = false;
				checkOutNetWorker();
			} else {
				IPTVApplicationUitls.mIsNetDisConnectFlag = true;
				showNetDisconnectDialog();
			}
			SkyLogger.d("lwr", "ConnectState:"+mNetApiForCommon.getConnectState());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts SWITCH_UPDATEDB from a pool thread; the handling still happens on the main looper
	 * because mHandler is bound to it.
	 */
	private void checkOutNetWorker()
	{
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				 Message msg = mHandler.obtainMessage();
				 msg.what = SWITCH_UPDATEDB;
				 mHandler.sendMessage(msg);
			}
		};
		SkyThreadPool.addTask(runnable);
	}

	/**
	 * Handles START_GETVOOLE by registering this activity again as the content-URL listener of
	 * GetChannelDataFromDB.
	 */
	private void startGetVoole() 
	{
		GetChannelDataFromDB.getInstance(mContext).setVooleListener(this);
	}

	/**
	 * Requests the UPDATEDATABASE state from the base class, which leads to updateDataBaseFaction.
	 */
	private void switchIPTVToUpdateDB() {
		doRunSwitchIPTVState(this, UPDATEDATABASE);
	}

	/**
	 * Registers the content service once per start, then on a pool task either downloads the
	 * channel database or reloads the channel list from it. If no database exists, it retries the
	 * download until a download flag appears. If one exists, it reloads unless the stored
	 * next-update time has passed, in which case it downloads again.
	 */
	@Override
	public void updateDataBaseFaction()
	{
		// The flag is set at entry and cleared at the end of the task; onStop and the back-key
		// teardown clear it too, and each check below returns early once that happened.
		IPTVApplicationUitls.isInitThreadRunning = true;
		try {
			SkyLogger.d("lwr", "IPTVActivity_updateDataBaseFaction");
			if (!IPTVApplicationUitls.isInitThreadRunning) {
				SkyLogger.d("lwr", "!IPTVApplicationUitls.isInitThreadRunning exit mInitThread 113");
				return;
			}
			if (!isVooleRegistered) {
				isVooleRegistered = true;
				registerVoole();
			}
			if (!IPTVApplicationUitls.isInitThreadRunning) {
				SkyLogger.d("lwr", "!IPTVApplicationUitls.isInitThreadRunning exit mInitThread 114");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		GetChannelDataFromDB.getInstance(mContext).setVooleListener(this);
		SkyThreadPool.addTask(new Runnable() {

			@Override
			public void run() {
				try {
					IPTVPlayerUtils.getInstance(mContext).setUserSessionProgress(true);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				if (!IPTVPlayerUtils.getInstance(mContext).isDBExist()) {
					if (!IPTVApplicationUitls.isInitThreadRunning) {
						SkyLogger.d("lwr", "!IPTVApplicationUitls.isInitThreadRunning exit mInitThread 116");
						return;
					}
					int i = 0;
					// At most 100 DBUpdateThread calls while the download flag stays null; the
					// first non-null flag reloads the list and schedules the next update, and any
					// exception ends the loop.
					while (i < 100) {
						try {
							SkyLogger.d("lwr", "----------tH-----------");
							mDbLoadUrl = IPTVPlayerUtils.getInstance(mContext).getDBDownloadFlag();
							if (mDbLoadUrl == null) {
								SkyLogger.d("lwr", "db not exsixt!!!");
								if (mEpgDataDownLoad == null) {
									SkyLogger.d("lwr", "----11-----");
									mEpgDataDownLoad = DBDtataDowLoad.getInstance(mContext);
									mEpgDataDownLoad.DBUpdateThread();
								} else {
									SkyLogger.d("lwr", "----12-----");
									mEpgDataDownLoad.DBUpdateThread();
								}
								i++;
							} else {
								SkyLogger.d("lwr", "db is exsixt!!!");
								IPTVDataManage.getInstance(mContext).ClearListData();
								IPTVDataManage.getInstance(mContext).SearchChListDataByDB();
								DBDtataDowLoad.getInstance(mContext).UpdateDBDataByNextTime();
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
							break;
						}
					}

				} else {
					if (!IPTVApplicationUitls.isInitThreadRunning) {
						SkyLogger.d("lwr", "!IPTVApplicationUitls.isInitThreadRunning exit mInitThread 115");
						return;
					}
					// update_time is in seconds. It comes from the stored next-update string when
					// that is non-empty, else from the downloaded data, which is then stored. A
					// parse error leaves it at 0, so current > 0 holds and the database is
					// downloaded again.
					long update_time = 0;
					try {
						if (!"".equals(IPTVPlayerUtils.getInstance(mContext).GetNextUpdateTime())) {
							update_time = Long.parseLong(IPTVPlayerUtils.getInstance(mContext).GetNextUpdateTime());
							SkyLogger.d("lwr", ">>update_time<<:"+update_time);
						} else {
							update_time = Long.parseLong(IPTVPlayerUtils.getInstance(mContext).getDBDataDownLoadByUrl().next_update_time);
							SkyLogger.d("lwr", ">><<update_time>><<:"+update_time);
							IPTVPlayerUtils.getInstance(mContext).SetNextUpdateTime(String.valueOf(update_time));
						}
						mDbLoadUrl = IPTVPlayerUtils.getInstance(mContext).getDBDownloadFlag();
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						// Milliseconds divided by 1000 to match the seconds unit of update_time.
						long current = System.currentTimeMillis()/1000;
						SkyLogger.d("lwr", ">>current_time<<:"+ current);
						if (current > update_time) {
							SkyLogger.d("lwr", "---OO----");
							DBDtataDowLoad.getInstance(mContext).DBUpdateThread();
						} else {
							SkyLogger.d("lwr", "---NN----");
							IPTVDataManage.getInstance(mContext).ClearListData();
							IPTVDataManage.getInstance(mContext).SearchChListDataByDB();
							DBDtataDowLoad.getInstance(mContext).UpdateDBDataByNextTime();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				IPTVApplicationUitls.isInitThreadRunning = false;
			}
		});
	}

	/**
	 * Switches channel on a pool thread. Flags are reset so a fresh result is accepted, and
	 * mCurChId is set before anything else so results for the old channel are dropped. The overlay
	 * is then shown, the play path cleared, the account center closed, and the player released
	 * under the lock. Last, IPTVDataManage is asked to select the channel by index.
	 */
	@Override
	public void doRunSwitchChannel(final Channel channel) 
	{
			SkyThreadPool.addTask(new Runnable() {

				@Override
				public void run() {
					SkyLogger.d("lwr", ">>>>>>>>>>>>>>>>doRunSwitchChannel<<<<<<<<<<<<<<<<<<");
					IPTVApplicationUitls.isReleased = false;
					IPTVApplicationUitls.canHandleLiveurl = false;
					IPTVApplicationUitls.mIsNeedPayFlag = false;
					IPTVApplicationUitls.isGetVooleResultFlag = false;
					IPTVApplicationUitls.isPlayRunFlag = false;
					try {
						mCurChId = channel.id;
						SkyLogger.d("lwr", ">>>>: "+ channel.name + " mCurChId: "+ mCurChId);
						ScreenDisplayManager.getInstance(mContext).showScreenDisplay(channel, false);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						if (mStrPath == null)
							mStrPath = "release";
						IPTVPlayerUtils.getInstance(mContext).SetChannelPlayPath(null);
						if (!IPTVApplicationUitls.mIsNetDisConnectFlag)
							hideInfoDialog();
						KillUIServer();
						SkyLogger.d("lwr", "doRunChannnel start resourceLock.lock()");
						IPTVApplicationUitls.resourceLock.lock(); 
						SkyLogger.d("lwr", "doRunChannnel get resourceLock.lock() mSkyMediaPlayer:"+ mSkyMediaPlayer + "  isPlayerReleased:"+ IPTVApplicationUitls.isPlayerReleased);
						try{
							// isPlayerReleased keeps this path and PlayHardDecoder from releasing
							// the same player twice; it is cleared again only after a new load.
							if (mSkyMediaPlayer != null && !IPTVApplicationUitls.isPlayerReleased) {
								SkyLogger.d("lwr", "doRunChannnel start mSkyMediaPlayer.release()");
								mSkyMediaPlayer.release();
								IPTVApplicationUitls.isPlayerReleased = true;
							}
						}catch(Exception e){
							e.printStackTrace();
						}
						IPTVApplicationUitls.resourceLock.unlock();
						SkyLogger.d("lwr", "doRunChannnel end resourceLock.unlock()");
						SkyLogger.d("lwr", "CH_INDEX:"+channel.index);
						if (channel != null) {
							IPTVDataManage.getInstance(mContext).setCurChannelByChId(channel.index, true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
	}

	@Override
	public void switchChannelFaction() 
	{
	}

	/**
	 * Called once the command connector is ready. It sets up the EPG manager, service APIs, the
	 * static EPG instance and the receiver in that order, then requests CHECKNETWORK even if setup
	 * threw, so the state sequence always starts.
	 */
	@Override
	public void onCmdConnectorInit() 
	{
		try {
			SkyLogger.d("lwr", "onCmdConnectorInit");
			SkyEPGManager.getInstance().init(this);
			registerApi();
			createEPGManager(Source.External("IPTV"));

			registerAction();
		} catch (Exception e) {
			e.printStackTrace();
		}
		doRunSwitchIPTVState(this, CHECKNETWORK);
	}

	/**
	 * Needs mSkyMediaApi from registerApi; called only from updateDataBaseFaction while
	 * isVooleRegistered is false.
	 */
	private void registerVoole()
	{
		mSkyMediaApi.startVoole("com.elraro.tv.skyiptvpage");
	}

	/**
	 * Blocks the calling thread for 4 s before requesting MEDIAPLAY.
	 */
	@Override
	public void handleDataFaction() {
		try {
			SkyLogger.d("lwr", "IPTVActivity_handleDataFaction");
			Thread.sleep(4000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		doRunSwitchIPTVState(this, MEDIAPLAY);
	}


	/**
	 * Only acts when canHandleLiveurl is set, and checks it again inside the task because a
	 * channel switch, an error callback or onStop may clear it before the task runs. The path from
	 * GetChannelPlayPath is played while resourceLock is held.
	 */
	@Override
	public void mediaPlayFaction() 
	{
		if (IPTVApplicationUitls.canHandleLiveurl) {
			SkyLogger.d("lwr", "mediaPlayFaction");
			SkyThreadPool.addTask(new Runnable() {
				@Override
				public void run() {
					SkyLogger.d("lwr", "mPlayThread start ");
					if (!IPTVApplicationUitls.canHandleLiveurl) {
						SkyLogger.d("lwr", "mPlayThread !canHandleLiveurl");
					} else {
						SkyLogger.d("lwr", "mPlayThread start resourceLock.lock()");
						IPTVApplicationUitls.resourceLock.lock();
						try {
							mStrPath = IPTVPlayerUtils.getInstance(mContext).GetChannelPlayPath();
							SkyLogger.d("lwr", "PlayerStart:" + mStrPath);
							if (mStrPath != null)
								PlayHardDecoder(mStrPath);
						} catch (Exception e) {
							SkyLogger.d("lwr", "mPlayThread ERROE>>>>");
							e.printStackTrace();
						}
						IPTVApplicationUitls.resourceLock.unlock();
						SkyLogger.d("lwr", "mPlayThread end resourceLock.unlock()");
					}
				}
			});
		}
	}

	/**
	 * Expects resourceLock to be held by the caller. With no player yet, it creates and
	 * initialises the singleton player and its listener and posts SHOW_SURFACEVIEW so the player
	 * view is added on the main thread; this branch does not load the path. With a player, it
	 * releases any previous stream, loads the path and posts KILL_UISERVER.
	 */
	private void PlayHardDecoder(String path) 
	{
		if (mSkyMediaPlayer != null) {
			SkyLogger.d("lwr", "PlayHardDecoder mSkyMediaPlayer:"+ mSkyMediaPlayer + "  isPlayerReleased:"+ IPTVApplicationUitls.isPlayerReleased);
			if (mSkyMediaPlayer != null && !IPTVApplicationUitls.isPlayerReleased) {
				mSkyMediaPlayer.release();
				IPTVApplicationUitls.isPlayerReleased = true;
			}
			SkyLogger.d("lwr", "PlayHardDecoder load path:" + path);
			mSkyMediaPlayer.load(path);
			IPTVApplicationUitls.isPlayerReleased = false;
			Message msg = mHandler.obtainMessage();
			msg.what = KILL_UISERVER;
			mHandler.sendMessage(msg);
		} else {
			SkyLogger.d("lwr", "======================:"+ IPTVApplicationUitls.isReleased);
			mSkyMediaPlayer = SkyMediaPlayer.getInstance();
			mSkyMediaPlayerListner = SkyMediaPlayerListner
					.getInstance(this, mSkyMediaPlayer);
			mSkyMediaPlayerListner.setIPTVActivityStateListener(this);
			mSkyMediaPlayer.isTV(true);
			SkyLogger.d("lwr", "PlayHardDecoder start mSkyMediaPlayer int, path:"+ path);

			try {
				SkyLogger.d("lwr", "checkCurThreadLoop: " + Looper.myLooper());
				// The pool thread may have no Looper. Prepare is called only when none exists,
				// since a second prepare on the same thread throws.
				if (Looper.myLooper() == null) {
					Looper.prepare();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			mSkyMediaPlayer.init(this, mSkyMediaPlayerListner);
			SkyLogger.d("lwr", "PlayHardDecoder end mSkyMediaPlayer int, path:"+ path);
			IPTVApplicationUitls.isPlayerInitted = true;
			Message msg = mHandler.obtainMessage();
			msg.what = SHOW_SURFACEVIEW;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * switchMode picks the setting: 0 sound mode, 1 picture mode, 2 display aspect through the
	 * player. switchSubMode picks the value, and the index is saved as a string under the mode
	 * number. For example, (1, 2) sets the vivid picture mode and saves index "2" for mode 1.
	 */
	@Override
	public void switchMenuMode(int switchMode, int switchSubMode) 
	{
		SkyLogger.d("lwr", "switchMenuMode: "+ switchMode+ " || "+ switchSubMode);
		switch (switchMode) {
			case 0: 
				TCEnumSetData setVoiceData = new TCEnumSetData();
				setVoiceData.setName("SKY_CFG_TV_SOUND_MODE");
				switch (switchSubMode) {
					case 0:
						SkyLogger.d("lwr", ">>>01<<<");
						setVoiceData.setCurrent(SkyConfigDefs.SKY_CFG_TV_SOUND_MODE_ENUM_TYPE.SKY_CFG_TV_SOUND_MODE_STANDARD.toString());
						IPTVPlayerUtils.getInstance(this).SaveCurMenuModeIndex(0, "0");
						break;
					case 1:
						SkyLogger.d("lwr", ">>>02<<<");
						setVoiceData.setCurrent(SkyConfigDefs.SKY_CFG_TV_SOUND_MODE_ENUM_TYPE.SKY_CFG_TV_SOUND_MODE_MUSIC.toString());
						IPTVPlayerUtils.getInstance(this).SaveCurMenuModeIndex(0, "1");
						break;
					case 2:
						SkyLogger.d("lwr", ">>>03<<<");
						setVoiceData.setCurrent(SkyConfigDefs.SKY_CFG_TV_SOUND_MODE_ENUM_TYPE.SKY_CFG_TV_SOUND_MODE_NEWS.toString());
						IPTVPlayerUtils.getInstance(this).SaveCurMenuModeIndex(0, "2");
						break;
				}
				// For a subMode outside 0..2 the data object keeps only its name, yet setData is
				// still called.
				mTCSystemService.setData(setVoiceData);
				break;
		case 1: 
			TCEnumSetData setPictureData = new TCEnumSetData();
			setPictureData.setName("SKY_CFG_TV_PICTURE_MODE");
			switch (switchSubMode) {
				case 0:
					SkyLogger.d("lwr", ">>>10<<<");
					setPictureData.setCurrent(SkyConfigDefs.SKY_CFG_TV_PICTURE_MODE_ENUM_TYPE.SKY_CFG_TV_PICTURE_MODE_USER.toString());
					IPTVPlayerUtils.getInstance(this).SaveCurMenuModeIndex(1, "0");
					break;
				case 1:
					SkyLogger.d("lwr", ">>>11<<<");
					setPictureData.setCurrent(SkyConfigDefs.SKY_CFG_TV_PICTURE_MODE_ENUM_TYPE.SKY_CFG_TV_PICTURE_MODE_STANDARD.toString());
					IPTVPlayerUtils.getInstance(this).SaveCurMenuModeIndex(1, "1");
					break;
				case 2:
					SkyLogger.d("lwr", ">>>12<<<");
					setPictureData.setCurrent(SkyConfigDefs.SKY_CFG_TV_PICTURE_MODE_ENUM_TYPE.SKY_CFG_TV_PICTURE_MODE_VIVID.toString());
					IPTVPlayerUtils.getInstance(this).SaveCurMenuModeIndex(1, "2");
					break;
				case 3:
					SkyLogger.d("lwr", ">>>13<<<");
					setPictureData.setCurrent(SkyConfigDefs.SKY_CFG_TV_PICTURE_MODE_ENUM_TYPE.SKY_CFG_TV_PICTURE_MODE_GENTLE.toString());
					IPTVPlayerUtils.getInstance(this).SaveCurMenuModeIndex(1, "3");
					break;
			}
			mTCSystemService.setData(setPictureData);
			break;
		case 2:
			switch (switchSubMode) {
				case 0: 
					SkyLogger.d("lwr", ">>>20<<<");
					mSkyMediaPlayer.setDisplayMode(SkyPlayerParameter.SKY_CFG_TV_DISPLAY_MODE_ENUM_TYPE.SKY_CFG_TV_DISPLAY_MODE_16_9);
					IPTVPlayerUtils.getInstance(this).SaveCurMenuModeIndex(2, "0");
					break;
				case 1: 
					mSkyMediaPlayer.setDisplayMode(SkyPlayerParameter.SKY_CFG_TV_DISPLAY_MODE_ENUM_TYPE.SKY_CFG_TV_DISPLAY_MODE_4_3);
					IPTVPlayerUtils.getInstance(this).SaveCurMenuModeIndex(2, "1");
					break;
				case 2: 
					mSkyMediaPlayer.setDisplayMode(SkyPlayerParameter.SKY_CFG_TV_DISPLAY_MODE_ENUM_TYPE.SKY_CFG_TV_DISPLAY_MODE_AUTO);
					IPTVPlayerUtils.getInstance(this).SaveCurMenuModeIndex(2, "2");
					break;

				default:
					break;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shows the channel overlay right away on the caller's thread; doRunSwitchChannel then shows
	 * it again from its pool task.
	 */
	@Override
	public void callBackSwitchChannel(Channel channel) 
	{
		SkyLogger.d("lwr", "callBackSwitchChannel:"+ channel);
		SkyLogger.d("lwr", ">>>>> :" + channel.id + "NAME: " + channel.name);
		try {
			ScreenDisplayManager.getInstance(this).showScreenDisplay(channel,
					false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		doRunSwitchChannel(channel);
	}
	
	@Override
	public void showScreenView(Channel channel) 
	{
		// A null channel is only logged differently; it is still passed to showScreenDisplay, and
		// any exception there is caught.
		if (channel!=null) {
			SkyLogger.d("lwr", "showScreenView:"+ channel.displayName);
		}else {
			SkyLogger.d("lwr", "showScreenView null:");
		}
		try {
			ScreenDisplayManager.getInstance(mContext).showScreenDisplay(
					channel, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void hideScreenView() 
	{
	}
	
	/**
	 * Like doRunSwitchChannel, but the release and loading-view work run on the caller's thread
	 * and only the overlay goes to the main thread through Activity.runOnUiThread. While the lock
	 * is held, the loading view is shown when focused and connected, otherwise hidden. Channel
	 * selection then runs on a pool task.
	 */
	@Override
	public void switchToPlayer(final Channel channel) 
	{
		SkyLogger.d("lwr", "switchToPlayer:"+channel.name);
		IPTVApplicationUitls.isReleased = false;
		IPTVApplicationUitls.canHandleLiveurl = false;
		IPTVApplicationUitls.mIsNeedPayFlag = false;
		IPTVApplicationUitls.isGetVooleResultFlag = false;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					mCurChId = channel.id;
					SkyLogger.d("lwr", ">>>>: " + channel.name + " mCurChId: "+ mCurChId);
					ScreenDisplayManager.getInstance(mContext).showScreenDisplay(channel, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		try {
			if (mStrPath == null) mStrPath = "release";
			IPTVPlayerUtils.getInstance(mContext).SetChannelPlayPath(null);
			if (!IPTVApplicationUitls.mIsNetDisConnectFlag)
				hideInfoDialog();
			KillUIServer();
			SkyLogger.d("lwr", "switchToPlayer start resourceLock.lock()");
			IPTVApplicationUitls.resourceLock.lock();
			SkyLogger.d("lwr", "doRunChannnel get resourceLock.lock() mSkyMediaPlayer:"+ mSkyMediaPlayer + "  isPlayerReleased:"+ IPTVApplicationUitls.isPlayerReleased);
			try {
				if (mSkyMediaPlayer != null && !IPTVApplicationUitls.isPlayerReleased) {
					SkyLogger.d("lwr", "doRunChannnel start mSkyMediaPlayer.release()");
					mSkyMediaPlayer.release();
					IPTVApplicationUitls.isPlayerReleased = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			SkyLogger.d("lwr", "---------tvHasFocus2:" + IPTVApplicationUitls.tvHasFocus);
			if (IPTVApplicationUitls.tvHasFocus && !IPTVApplicationUitls.mIsNetDisConnectFlag) {
				showLoadDialog(getCurNetworkSpeed());
			}else {
				hideLoadDialog(false, 0);
			}
			IPTVApplicationUitls.resourceLock.unlock();
			SkyLogger.d("lwr", "switchToPlayer end resourceLock.unlock()");
			SkyLogger.d("lwr", "CH_INDEX:"+channel.index);
			if (channel != null) {
				SkyThreadPool.addTask(new Runnable() {
					
					@Override
					public void run() {
						IPTVDataManage.getInstance(mContext).setCurChannelByChId(channel.index, true);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Handles a content URL answer on a pool thread. It returns early for a null result id, for a
	 * channel other than mCurChId, when an answer was already acted on, or when the result id
	 * differs from the channel id. Otherwise the status code picks a ContentUrlMode that decides
	 * how to proceed.
	 */
	@Override
	public void getVooleState(final ContentUrl result, final Channel channel) 
	{

		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				SkyLogger.d("lwr", ">>>getVooleState<<<:"+ IPTVApplicationUitls.isGetVooleResultFlag);
				SkyLogger.d("lwr", "resultId: " + result.id + "channelId: "+ channel.id);
				if (result.id != null) {
					if (mCurChId != null	&& !mCurChId.equals(channel.id)) {
						SkyLogger.d("lwr", ">>>mCurChId: " + mCurChId);
						return;
					} else {
						if (IPTVApplicationUitls.isGetVooleResultFlag) {
							return;
						} else {
							if (result.id.equals(channel.id)) {
								SkyLogger.d("lwr", "onHandler get_content_live_url isReleased:"
										+ IPTVApplicationUitls.isReleased + "  canHandleLiveurl:"
										+ IPTVApplicationUitls.canHandleLiveurl);
								try {
									SkyLogger.d("lwr", "OnHanler:"+ channel.name);
								} catch (Exception e1) {
									e1.printStackTrace();
								}
								// RETRY is the default; a non-numeric status makes Integer.valueOf
								// throw and the outer catch leaves every flag unchanged.
								ContentUrlMode mode = ContentUrlMode.RETRY;
								try {
									SkyLogger.d("lwr", "onHandler get_content_live_url   result.url:" + result.url 
											+ "  result.status:" + result.status 
											+ "  IPTVApplicationUitls.getContentLiveUrlCount:" + IPTVApplicationUitls.getContentLiveUrlCount);
									// Status mapping: 0 plays; 113, 114 and 103 need payment and
									// store the pay message; 2 to 6 retry. Listed codes from 1 to
									// 121 show ProgramNotEnable, and 123 shows ForbidOffLine. Any
									// other code plays when a URL is present, else retries. For
									// example, status 7 with a URL gives PLAY.
									if (result.status != null && !"".equals(result.status.trim())) {
										switch (Integer.valueOf(result.status)) {
											case 0:
												SkyLogger.d("lwr", "0-ContentUrlMode.PLAY");
												mode = ContentUrlMode.PLAY;
												IPTVApplicationUitls.tempAuthenticationInfo.clear();
												break;
											case 113:
											case 114:
											case 103:
												mode = ContentUrlMode.NEEDPAY;
												IPTVApplicationUitls.tempAuthenticationInfo.clear();
												IPTVApplicationUitls.tempAuthenticationInfo.add("【" + channel.name + "】 " + mContext.getString(R.string.payinfo));
												break;
											case 2:
											case 3:
											case 4:
											case 5:
											case 6:
												mode = ContentUrlMode.RETRY;
												IPTVApplicationUitls.tempAuthenticationInfo.clear();
												break;
											case 1:
											case 105:
											case 106:
											case 115:
											case 102:
											case 101:
											case 119:
											case 112:
											case 121:
												mode = ContentUrlMode.TOAST;
												showInfoDialog(mContext.getString(R.string.ProgramNotEnable));
												break;
											case 123:
												mode = ContentUrlMode.TOAST;
												showInfoDialog(mContext.getString(R.string.ForbidOffLine));
												break;
											default:
												if (result.url == null) {
													mode = ContentUrlMode.RETRY;
													IPTVApplicationUitls.tempAuthenticationInfo.clear();
												} else {
													mode = ContentUrlMode.PLAY;
													IPTVApplicationUitls.tempAuthenticationInfo.clear();
												}
												break;
										}
									} else {
										mode = ContentUrlMode.RETRY;
										if (IPTVApplicationUitls.tempAuthenticationInfo.size() != 0) {
											IPTVApplicationUitls.tempAuthenticationInfo.clear();
										}
									}
									// PLAY marks the answer as consumed so later answers are
									// ignored until a switch resets the flag. The player starts
									// when the URL differs from mStrPath, or when it is the same
									// URL but nothing plays and no start is already in progress.
									switch (mode) {
										case PLAY:
											IPTVApplicationUitls.mIsNeedPayFlag = false;
											IPTVApplicationUitls.isGetVooleResultFlag = true;
											try {
												SharedPreferences.Editor editor = mPreferences.edit();
												editor.putInt("freepalyfalg", 2);
												editor.commit();
												if (mStrPath == null) {
													mStrPath = "release";
												}
											} catch (Exception e) {
												mStrPath = "release";
												e.printStackTrace();
											}
											SkyLogger.d("lwr", "PLAY_mStrPath:" + mStrPath);
											if (!mStrPath.equals(result.url)) {
												SkyLogger.d("lwr", "RESULT_URL:" + result.url);
												IPTVApplicationUitls.isPlayRunFlag = true;
												mStrPath = result.url;
												IPTVPlayerUtils.getInstance(mContext).SetChannelPlayPath(mStrPath);
												startPlayer();
											} else {
												SkyLogger.d("lwr", ">>>>>>>>>>> mSkyMediaPlayer:"+ IPTVApplicationUitls.isPlayRunFlag + "  isPlayerReleased:"+ SkyMediaPlayer.getInstance().isPlaying());
												if (!SkyMediaPlayer.getInstance().isPlaying() && !IPTVApplicationUitls.isPlayRunFlag) {
													SkyLogger.d("lwr", ">>>RESULT_URL:" + result.url);
													IPTVApplicationUitls.isPlayRunFlag = true;
													mStrPath = result.url;
													IPTVPlayerUtils.getInstance(mContext).SetChannelPlayPath(mStrPath);
													startPlayer();
												} 	
											}
											// The loading view stays up until the player's start
											// callback hides it, unless the network is down or the
											// player has reported an error.
											if (!IPTVApplicationUitls.mIsNetDisConnectFlag && !IPTVApplicationUitls.isMediaPlayerErrorFlag) {
												try {
													showLoadDialog(getCurNetworkSpeed());
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
											break;
										// RETRY counts the attempt. Past
										// GET_CONTENTLIVEURL_COUNT_MAX1 it stops accepting answers
										// and shows getUrlError. Otherwise it shows loading and,
										// after 2 s on the background thread, searches the current
										// channel index again, provided live URLs are still
										// wanted.
										case RETRY:
											IPTVApplicationUitls.mIsNeedPayFlag = false;
											IPTVApplicationUitls.isGetVooleResultFlag = false;
											SkyLogger.d("lwr", "VOVLE IS VOOLE_ERROR:"+ Thread.currentThread().getName());
											SharedPreferences.Editor editor = mPreferences.edit();
											editor.putInt("freepalyfalg", 2);
											editor.commit();
											// mStrPath may become null here; the PLAY branch
											// replaces null with "release" before comparing.
											mStrPath = result.url;
											IPTVApplicationUitls.getContentLiveUrlCount++;
											if (IPTVApplicationUitls.getContentLiveUrlCount > IPTVApplicationUitls.GET_CONTENTLIVEURL_COUNT_MAX1) {
												SkyLogger.d("lwr", "ShowVoolGetUrlError:" + IPTVApplicationUitls.tempAuthenticationInfo.size());
												IPTVApplicationUitls.isGetVooleResultFlag = true;
												showInfoDialog(mContext.getString(R.string.getUrlError));
												hideLoadDialog(false,0);
											} else {
												if (!IPTVApplicationUitls.mIsNetDisConnectFlag) {
													try {
														showLoadDialog(getCurNetworkSpeed());
													} catch (Exception e) {
														e.printStackTrace(); 
													}
													handler.postDelayed(new Runnable() {
														
														@Override
														public void run() {
															SkyLogger.d("lwr", "VOVLE IS NULL after sleep："+ Thread.currentThread().getName());
															if (IPTVApplicationUitls.canHandleLiveurl) {
																int curChIndex = GetChannelDataFromDB.getInstance(mContext).getChIndex();
																GetChannelDataFromDB.getInstance(mContext).searchCurChByDB(curChIndex, false);
															}
														}
													}, 2000);
												}
											}
											break;
										// NEEDPAY runs under resourceLock and stores
										// freepalyfalg=0. If voolpayflag shows an earlier payment,
										// it retries after 2 s and closes the account center with
										// the pay message only past GET_CONTENTLIVEURL_COUNT_MAX2.
										// With no payment it does so at once.
										case NEEDPAY:
											IPTVApplicationUitls.resourceLock.lock();
											SkyLogger.d("lwr", "VOVLE IS KUN " + IPTVApplicationUitls.getContentLiveUrlCount);
											IPTVApplicationUitls.isGetVooleResultFlag = true;
											try {
												SharedPreferences.Editor editor2 = mPreferences.edit();
												editor2.putInt("freepalyfalg", 0);
												editor2.commit();
												mStrPath = result.url;
												hideInfoDialog();
											} catch (Exception e1) {
												SkyLogger.d("lwr", "----33----");
												e1.printStackTrace();
											}
											try {
												mVoolePayState = mPreferences.getInt("voolpayflag", 0);
											} catch (Exception e) {
												e.printStackTrace();
											}
											SkyLogger.d("lwr", "mVoolePayState:"+ mVoolePayState);
											if (mVoolePayState != 0) {
												IPTVApplicationUitls.getContentLiveUrlCount++;
												if (IPTVApplicationUitls.getContentLiveUrlCount > IPTVApplicationUitls.GET_CONTENTLIVEURL_COUNT_MAX2) {
													hideLoadDialog(false,0);
													KillUIViews(channel);
												}
												postdelayThread();
											} else {
												hideLoadDialog(false,0);
												KillUIViews(channel);
											}
											IPTVApplicationUitls.resourceLock.unlock();
											break;
										// The message for TOAST was already shown in the status
										// switch; here the answer is marked consumed and the
										// loading view hidden.
										case TOAST:
											IPTVApplicationUitls.isGetVooleResultFlag = true;
											hideLoadDialog(false,0);
											break;
									}
								} catch (Exception e) {
									SkyLogger.d("lwr", "dddddddddddddddddddddd");
									e.printStackTrace();
								}
							}
						}
					}
				}

			}
		};
		SkyThreadPool.addTask(runnable);
	}

	/**
	 * Retries the URL lookup 2 s later on the background thread by re-searching the current
	 * channel index, but only while live URLs are still wanted.
	 */
	private void postdelayThread() 
	{
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				SkyLogger.d("lwr", "VOVLE IS NULL after sleep");
				if (IPTVApplicationUitls.canHandleLiveurl) {
					int curChIndex = GetChannelDataFromDB.getInstance(mContext).getChIndex();
					GetChannelDataFromDB.getInstance(mContext).searchCurChByDB(curChIndex, false);
				}
			}
		}, 2000);
	}

	/**
	 * Requests the MEDIAPLAY state; the path was stored with SetChannelPlayPath just before each
	 * call.
	 */
	private void startPlayer() {
		SkyLogger.d("lwr", ">>>>startPlayer: ");
		doRunSwitchIPTVState(this, MEDIAPLAY);
	}

	/**
	 * Creates the EPG manager only while the static field is null, so within one process it is
	 * built once, with listeners that ignore every update.
	 */
	public void createEPGManager(Source source) 
	{
        if (IPTVApplicationUitls.epg == null) 
        {
            IPTVApplicationUitls.epg = new EPGManager(source, IPTVDataManage
                    .getInstance());
            epgManagerListener = new EPGManager.IEPGManager() {

                @Override
                public void onEPGManagerUpdate(EPGManager epg) {
                }

                @Override
                public void onEPGUpdate_EpgEvent(EPGManager epg, Channel channel) {
                }

                @Override
                public void onEPGUpdate_EpgEventFromNow(EPGManager epg,
                        Channel channel) {
                }
            };
            asyncloadListener = new EPGManager.IEPGAsyncLoadListener() {

                @Override
                public void onGetChannelList(EPGManager epg,
                        List<Channel> channels) {
                }

                @Override
                public void onGetTimeEvent(EPGManager epg, Channel channel,
                        List<TvTime> times) {
                }

                @Override
                public void onGetEPGEvent(EPGManager epg, Channel channel,
                        TvTime time, List<Programme> programmes) {
                }

                @Override
                public void onGetEPGEventFromNow(EPGManager epg,
                        Channel channel, List<Programme> programmes) {

                }
            };

            IPTVApplicationUitls.epg.init(this,
                    epgManagerListener);
            IPTVApplicationUitls.epg.setAsyncLoadListener(asyncloadListener);
        }
    }
	
	private EPGManager.IEPGManager epgManagerListener = null;
	private EPGManager.IEPGAsyncLoadListener asyncloadListener = null;
	private List<String> mVoolePackages = null;
	private LinearLayout mPlayerLayout = null;

	/**
	 * Created in onStart and started there; handler below is bound to its looper.
	 */
	private SkyHandlerThread handlerThread = null;
	private android.os.Handler handler = null;

	/**
	 * Time of the last showLoadDialog call; a call within 150 ms of it skips scheduling another
	 * speed monitor, so fast key repeats do not pile up monitors.
	 */
	private long onKeyTime = 0;

	/**
	 * Fade step counter for ALPHA_MONITOR, from 0 to 50; reset on focus gain and after the last
	 * step.
	 */
	private int alphaIndex = 0;
	/**
	 * Written by the scheduled task and read on the main looper in SHOW_INFOVIEW_ALPHA, hence
	 * volatile.
	 */
	private volatile double alphaValue = 0.0;

	/**
	 * Message codes for mHandler only; they share no range with the monitor tags above.
	 */
	private static final int SWITCH_UPDATEDB = 1;
	private static final int SHOW_SURFACEVIEW = 2;
	private static final int KILL_UISERVER = 3;
	private static final int SHOW_INFOVIEW_ALPHA = 4;
	private static final int HIDE_INFOVIEW = 5;
	private static final int START_GETVOOLE = 6;
	private static final int SHOW_INFORLAYOUT = 7;
	private static final int UPDATE_LOADING_SPEED = 8;
	private static final int SHOW_INFOVIEW_ALPHA_TYPE_T = 9;

	/**
	 * Last measured speed as text, "" until the first measurement finishes.
	 */
	private String loadingSpeed = "";

	/**
	 * Bound to the main looper, so pool and background tasks route every view change through these
	 * messages.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SWITCH_UPDATEDB:
				SkyLogger.d("lwr", "SWITCH_UPDATEDB");
				hideNetDisconnectDialog();
				switchIPTVToUpdateDB();
				break;
			case SHOW_SURFACEVIEW:
				SkyLogger.d("lwr", "||"	+ IPTVApplicationUitls.isReleased);
				// Skipped after onStop so the player view is not attached to a layout that is
				// being torn down.
				if (!IPTVApplicationUitls.isReleased) {
					SkyLogger.d("lwr", "MEDIAPLAYER");
					mPlayerLayout.addView(mSkyMediaPlayer.getPlayerView());
				}
				break;
			case KILL_UISERVER:
				SkyLogger.d("lwr", "KILL_UISERVER");
				KillUIServer();
				hideInfoDialog();
				break;
			case SHOW_INFOVIEW_ALPHA:
				SkyLogger.d("lwr", "SHOW_INFOVIEW_ALPHA:" + alphaValue);
				IPTVTextView.getIPTVInfoView(mContext).setAlpha(
						(float) alphaValue);
				break;
			case HIDE_INFOVIEW:
				SkyLogger.d("lwr", "HIDE_INFOVIEW");
				hideInfoDialog();
				break;
			case START_GETVOOLE:
				SkyLogger.d("lwr", "START_GETVOOLE");
				startGetVoole();
				break;
			// Builds the overlay stack: a FrameLayout draws later children on top, so the order is
			// player layout, screensaver, channel overlay, loading view. Each shared view is
			// removed first when visible, since adding a view that already has a parent throws;
			// that exception is caught.
			case SHOW_INFORLAYOUT:
				SkyLogger.d("lwr", "SHOW_INFORLAYOUT");
				try {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT);
					mRootLayout.addView(mPlayerLayout, params);
				} catch (Exception e) {
					SkyLogger.d("lwr", "mPlayerLayout is Exception");
					e.printStackTrace();
				}

				try {
					int visibility = IPTVScreenSaver.getIPTVScreenSaver(
							mContext).getVisibility();
					if (visibility == View.VISIBLE) {
						mRootLayout.removeViewInLayout(IPTVScreenSaver
								.getIPTVScreenSaver(mContext));
					}
					mRootLayout.addView(IPTVScreenSaver.getIPTVScreenSaver(mContext));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					int visibility = ScreenDisplayView.getInstance(
							mContext).getRootView().getVisibility();
					if (visibility == View.VISIBLE) {
						SkyLogger.d("lwr", ">>>ScreenDisplayView is Visable");
						mRootLayout.removeViewInLayout(ScreenDisplayView
								.getInstance(mContext).getRootView());
					}
					mRootLayout.addView(ScreenDisplayView.getInstance(mContext)
							.getRootView());
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				try {
					int visibility = IPTVLoadingView.getInstance(mContext)
							.getRootView().getVisibility();
					if (visibility == View.VISIBLE) {
						SkyLogger.d("lwr", ">>>IPTVLoadingView is Visable");
						mRootLayout.removeViewInLayout(IPTVLoadingView
								.getInstance(mContext).getRootView());
					}
					mRootLayout.addView(IPTVLoadingView.getInstance(mContext)
							.getRootView());
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					SkyLogger.d("lwr",">>>showScreenDisplay" + IPTVDataManage.getInstance(mContext).getCurrentChannel().name);
					ScreenDisplayManager.getInstance(mContext).showScreenDisplay(IPTVDataManage.getInstance(mContext).getCurrentChannel(),false);

				} catch (Exception e) {
					e.printStackTrace();
				}
				// The toast view used by showExitInfoView and the back key exists only after this
				// message has run.
				mToastView = new SkyToastView(mContext);
				SurfaceView avoidflashView = new SurfaceView(mContext);
				mRootLayout.addView(avoidflashView, new ViewGroup.LayoutParams(0, 0));
				break;
			case UPDATE_LOADING_SPEED:
				SkyLogger.d("lwr", "UPDATE_LOADING_SPEED:");
				// Only updates the speed text while the loading view is shown, so a late
				// measurement does not touch a hidden view.
				if (IPTVApplicationUitls.isLoadingViewShown) {
					IPTVLoadingView.getInstance(mContext).updateBufferView(loadingSpeed + " KB/S");
				}
				break;
			case SHOW_INFOVIEW_ALPHA_TYPE_T:
				IPTVTextView.getIPTVInfoView(mContext).setInfoViewAlpha();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * With delayMs at or below 0 the Runnable rides in a message that uiHandler.handleMessage
	 * runs. With a positive delay it is posted as the callback, which runs without passing through
	 * handleMessage. Either way it runs on uiHandler's looper, in posting order.
	 */
	private void runOnUiThread(Runnable run, int delayMs) {
		Message msg = new Message();
		msg.obj = run;
		if (delayMs <= 0) {
			uiHandler.sendMessage(msg);
		} else {
			uiHandler.postDelayed(run, delayMs);
		}
	}

	/**
	 * Uses the same uiHandler as runOnUiThread, so a hide posted before a show also runs before
	 * it.
	 */
	private void hideOnUiThread(Runnable run, int delayMs) {
		Message msg = new Message();
		msg.obj = run;
		if (delayMs <= 0) {
			uiHandler.sendMessage(msg);
		} else {
			uiHandler.postDelayed(run, delayMs);
		}
	}

	/**
	 * Clears any info message first, then schedules a speed reading in 10 s unless the previous
	 * call was under 150 ms ago. For example, two key presses 100 ms apart schedule one monitor.
	 * The view shows the loading text when buffer is "", else "<speed> KB/S", and needReShow is
	 * set so focus return restores it.
	 */
	private void showLoadDialog(final String buffer) {
		SkyLogger.d("lwr", "showLoadDialog:" + buffer);
		hideInfoDialog();
		long upTime = System.currentTimeMillis();
		if (upTime - onKeyTime < 150) {
			SkyLogger.d("lwr", "quickly switch ...:");
		} else {
			try {
				startMonitorThreadPool(SPEED_MONITOR, 10000L);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		onKeyTime = System.currentTimeMillis();
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				IPTVApplicationUitls.needReShowLoadingViewOnFocus = true;
				if (!IPTVApplicationUitls.isLoadingViewShown) {
					if ("".equals(buffer)) {
						IPTVLoadingView.getInstance(mContext).showLoadingView(
								IPTVActivity.this.mContext.getString(R.string.IPLIVE_LOAD));
					} else {
						IPTVLoadingView.getInstance(mContext).showLoadingView(buffer + " KB/S");
					}
				}
			}
		});
	}

	/**
	 * Stops every scheduled job, which covers both the speed monitor and the fade, then on the UI
	 * looper records whether focus return should re-show the view and hides it after delayMs.
	 */
	private void hideLoadDialog(final boolean needReShowOnFocus, int delayMs) {
		SkyLogger.d("lwr", "hideLoadDialog");
		SkyThreadPool.shutDownScheduledThreadPool();
		hideOnUiThread(new Runnable() {

			@Override
			public void run() {
				IPTVApplicationUitls.needReShowLoadingViewOnFocus = needReShowOnFocus;
				IPTVLoadingView.getInstance(mContext).hideLoadingView();
			}
		}, delayMs);
	}

	/**
	 * Short bottom-centred toast with a 40-unit bottom margin scaled by UiManager.
	 */
	private void showExitInfoView(final String info) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SkyLogger.d("lwr", "showExitInfoView start infoLock.lock::"+ info);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.BOTTOM | Gravity.CENTER;
				params.bottomMargin = UiManager.getResolutionValue(40);
				mToastView.setTostString(info);
				mToastView.showToast(SkyToastView.ShowTime.SHOTTIME, params);
			}
		}, 0);
	}

	/**
	 * Under infoLock, the shared message list is cleared and given this single message, which the
	 * info view then shows. With speed info shown, the info view is centred on top; otherwise the
	 * screensaver is shown behind it. Every message sets mIsNeedPayFlag, which stops the focus
	 * logic from re-showing the loading view.
	 */
	private void showInfoDialog(final String info) 
	{
		SkyLogger.d("lwr", "showInfoDialog:"+ IPTVApplicationUitls.isSpeedInfoShow);
		if (!IPTVApplicationUitls.isSpeedInfoShow) {
			hideInfoDialog();
		}
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SkyLogger.d("lwr", "showInfoDialog start infoLock.lock:");
				IPTVApplicationUitls.infoLock.lock();
				if (IPTVApplicationUitls.tempAuthenticationInfo.size() != 0)
					IPTVApplicationUitls.tempAuthenticationInfo.clear();
				IPTVApplicationUitls.tempAuthenticationInfo.add(info);
				try {
					if (IPTVApplicationUitls.isSpeedInfoShow) {
						IPTVTextView.getIPTVInfoView(mContext).showTitleList(IPTVApplicationUitls.tempAuthenticationInfo,IPTVApplicationUitls.tvHasFocus);
						IPTVTextView.getIPTVInfoView(mContext).setGravity(Gravity.CENTER);
						mRootLayout.removeViewInLayout(IPTVTextView.getIPTVInfoView(mContext));
						mRootLayout.addView(IPTVTextView.getIPTVInfoView(mContext));
					}else {
						try
						{
							mRootLayout.removeViewInLayout(IPTVTextView.getIPTVInfoView(mContext));
							IPTVScreenSaver.getIPTVScreenSaver(mContext).showScreenSaver();
							IPTVTextView.getIPTVInfoView(mContext).showTitleList(IPTVApplicationUitls.tempAuthenticationInfo,IPTVApplicationUitls.tvHasFocus);
							IPTVTextView.getIPTVInfoView(mContext).setGravity(Gravity.CENTER);
							mRootLayout.addView(IPTVTextView.getIPTVInfoView(mContext));
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				IPTVApplicationUitls.mIsNeedPayFlag = true;
				IPTVApplicationUitls.infoLock.unlock();
				SkyLogger.d("lwr", "showInfoDialog end infoLock.unlock");
			}
		}, 0);
	}

	/**
	 * Under infoLock, empties the message list and removes the info view. When speed info was
	 * shown it clears that mode, otherwise it hides the screensaver. It also clears mIsNeedPayFlag
	 * so focus handling may show loading again.
	 */
	private void hideInfoDialog() 
	{
		SkyLogger.d("lwr", "hideInfoDialog:"+ IPTVApplicationUitls.isSpeedInfoShow);
		hideOnUiThread(new Runnable() {

			@Override
			public void run() {
				SkyLogger.d("lwr", "hideInfoDialog start infoLock.lock");
				IPTVApplicationUitls.infoLock.lock();
				try {
					if (IPTVApplicationUitls.tempAuthenticationInfo.size() != 0)
						IPTVApplicationUitls.tempAuthenticationInfo.clear();
				} catch (Exception e) {
					SkyLogger.d("lwr", "----11----");
					e.printStackTrace();
				}
				if (IPTVApplicationUitls.isSpeedInfoShow) {
					try {
						IPTVTextView.getIPTVInfoView(mContext).hideNoSignalView();
					} catch (Exception e) {
						SkyLogger.d("lwr", "----22----");
						e.printStackTrace();
					}
					mRootLayout.removeViewInLayout(IPTVTextView.getIPTVInfoView(mContext));
					IPTVApplicationUitls.isSpeedInfoShow = false;
				} else {
					try {
						IPTVTextView.getIPTVInfoView(mContext).hideNoSignalView();
						mRootLayout.removeViewInLayout(IPTVTextView.getIPTVInfoView(mContext));
						IPTVScreenSaver.getIPTVScreenSaver(mContext).hideScreenSaver();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				IPTVApplicationUitls.mIsNeedPayFlag = false;
				IPTVApplicationUitls.infoLock.unlock();
				SkyLogger.d("lwr", "hideInfoDialog end infoLock.unlock");
			}
		}, 0);
	}

	/**
	 * Hides any info message, then re-adds the network view on top of the root layout, removing it
	 * first if it is visible.
	 */
	private void showNetDisconnectDialog()
	{
		SkyLogger.d("lwr","showNetDisconnectDialog");
		hideInfoDialog();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int visibility = IPTVNetworkView.getInstance(mContext).getRootView().getVisibility();
				if (visibility == View.VISIBLE) {
					IPTVNetworkView.getInstance(mContext).hideNetworkView();
					mRootLayout.removeViewInLayout(IPTVNetworkView.getInstance(mContext).getRootView());
				}
				mRootLayout.addView(IPTVNetworkView.getInstance(mContext).getRootView());
				IPTVNetworkView.getInstance(mContext).showNetworkView();
			}
		});
	}

	/**
	 * Hides the network view and detaches it from the root layout on the UI looper.
	 */
	private void hideNetDisconnectDialog()
	{
		SkyLogger.d("lwr","hideNetDisconnectDialog");
		hideOnUiThread(new Runnable() {
			@Override
			public void run() {
				IPTVNetworkView.getInstance(mContext).hideNetworkView();
				mRootLayout.removeViewInLayout(IPTVNetworkView.getInstance(mContext).getRootView());
			}
		}, 0);
	}

	/**
	 * Looks up mCurChIndex in the cached channel list and switches to that entry; synchronized so
	 * two key handlers do not interleave lookup and switch.
	 */
	private synchronized void switchChannelWithDisplay(long delaytime)
	{
		SkyLogger.d("lwr", "switchChannel");
		try {
			Channel channel = DataCache.getDataCacheInstance()
					.getChannelList().get(mCurChIndex);
			doRunSwitchChannel(channel);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Opens the account center for the menu key when mStrPath is empty, clearing info and loading
	 * views so they do not cover it.
	 */
	private void ShowUIViews()
	{
		SkyLogger.d("lwr", "ShowUIViews");
		mSkyMediaApi.showAccountCenter();
		hideInfoDialog();
		hideLoadDialog(false, 0);
	}

	/**
	 * Closes the account center and, when nothing is playing, shows the pay message for the given
	 * channel; mVoolePackages ends up holding only VOOLE_PACKAGE.
	 */
	private void KillUIViews(final Channel channel)
	{
		try {
			if (mRootLayout == null) mRootLayout = new FrameLayout(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			SkyLogger.d("lwr", "mVoolePackages.size():"+mVoolePackages.size());
			if (mVoolePackages.size() != 0)
				mVoolePackages.clear();
			mVoolePackages.add(VOOLE_PACKAGE);
			mSkyMediaApi.exitAccountCenter();
			if (!SkyMediaPlayer.getInstance().isPlaying()) {
				showInfoDialog("【" + channel.name + "】 " + mContext.getString(R.string.payinfo));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same account-center close as KillUIViews but shows no message; called on every channel
	 * switch and after each load.
	 */
	private void KillUIServer()
	{
		try {
			if (mVoolePackages.size() != 0)
				mVoolePackages.clear();
			mVoolePackages.add(VOOLE_PACKAGE);
			mSkyMediaApi.exitAccountCenter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keys not consumed below fall through to the default handling at the end, including home, TV
	 * input and code 228, which are only logged.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
		SkyLogger.d("lwr", "keyCode:" + keyCode);
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				SkyLogger.d("lwr", "KEYCODE_VOLUME:");
				// Read on the next focus loss to skip the info view fade.
				IPTVApplicationUitls.isPressVolumeKey = true;
				break;
			case KeyEvent.KEYCODE_MENU:
				SkyLogger.d("lwr", "KEYCODE_MENU:");
				if (!IPTVApplicationUitls.mIsNetDisConnectFlag) {
					// An empty mStrPath opens the account center; otherwise the IPTV menu opens
					// unless the key repeats too fast.
					if ("".equals(mStrPath)) {
						SkyLogger.d("lwr", "[]:" + mStrPath);
						ShowUIViews();
					} else {
                        try {
                            if (!IPTVPlayerUtils.getInstance(mContext)
                                    .isFastKeyPress()) {
                                SkyLogger.d("lwr", ">>>>getIptvMenu<<<<");
                                getIptvMenu();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
				}
				break;
			case KeyEvent.KEYCODE_HOME:
			case KeyEvent.KEYCODE_TV_INPUT:
			case 228:
				SkyLogger.d("lwr", "KEYCODE_HOME:");
				break;		
		// While disconnected, one back press stops the player and lets the default back handling
		// run. Otherwise the first press only shows the exit hint and is consumed by the return
		// true below. A second press before the 2 s thread clears IS_EXIT stops the player and
		// lets the default handling run.
		case KeyEvent.KEYCODE_BACK:	
				if(IPTVApplicationUitls.mIsNetDisConnectFlag){
					try {
						if (mToastView.isShowing()) 
							mToastView.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
					IPTVApplicationUitls.isReleased  = true;
					IPTVApplicationUitls.canHandleLiveurl = false;
					IPTVApplicationUitls.tempAuthenticationInfo.clear();
					IPTVApplicationUitls.isInitThreadRunning = false;
					try {
						SkyLogger.d("lwr", "doBack start resourceLock.lock()");
						IPTVApplicationUitls.resourceLock.lock();
						mRootLayout.removeAllViews();
						SkyLogger.d("lwr", "doBack get resourceLock.lock(),mSkyMediaPlayer:"+mSkyMediaPlayer +"  isPlayerInitted:" + IPTVApplicationUitls.isPlayerInitted);
						if (mSkyMediaPlayer != null && IPTVApplicationUitls.isPlayerInitted) {
							mSkyMediaPlayer.stop();
							mSkyMediaPlayer = null;
							SkyLogger.d("lwr", "--back--");
							IPTVApplicationUitls.isPlayerReleased = true;
							IPTVApplicationUitls.isPlayerInitted = false;
						}
						IPTVApplicationUitls.resourceLock.unlock();
						SkyLogger.d("lwr", "doBack end resourceLock.lock()");
					} catch (Exception e1) {
						e1.printStackTrace();
					}
										
					return super.onKeyDown(keyCode, event);
				}
				if (!IPTVApplicationUitls.IS_EXIT) {
					// first press only shows the hint; a second press within 2s exits
					IPTVApplicationUitls.IS_EXIT = true;
					showExitInfoView(mContext.getString(R.string.ENTER_BACK_AGAIN_EXIT_TVSHOW));
					waitingExitThread = new Thread() {
						@Override
						public void run() {
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							IPTVApplicationUitls.IS_EXIT = false;
							waitingExitThread = null;
						}
					};
					waitingExitThread.start();
				} else {	
					try {
						if (mToastView.isShowing()) 
							mToastView.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
					IPTVApplicationUitls.isReleased  = true;
					IPTVApplicationUitls.canHandleLiveurl = false;
					IPTVApplicationUitls.tempAuthenticationInfo.clear();
					IPTVApplicationUitls.isInitThreadRunning = false;
					try {
						SkyLogger.d("lwr", "doBack start resourceLock.lock()");
						IPTVApplicationUitls.resourceLock.lock();
						mRootLayout.removeAllViews();
						SkyLogger.d("lwr", "doBack get resourceLock.lock(),mSkyMediaPlayer:"+mSkyMediaPlayer +"  isPlayerInitted:" + IPTVApplicationUitls.isPlayerInitted);
						if (mSkyMediaPlayer != null && IPTVApplicationUitls.isPlayerInitted) {
							mSkyMediaPlayer.stop();
							mSkyMediaPlayer = null;
							SkyLogger.d("lwr", "--back--");
							IPTVApplicationUitls.isPlayerReleased = true;
							IPTVApplicationUitls.isPlayerInitted = false;
						}
						IPTVApplicationUitls.resourceLock.unlock();
						SkyLogger.d("lwr", "doBack end resourceLock.lock()");
					} catch (Exception e) {
						e.printStackTrace();
					}
					return super.onKeyDown(keyCode, event);

				}
				return true;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				SkyLogger.d("lwr", "RIGHT:");
				if (!IPTVApplicationUitls.mIsNetDisConnectFlag) {
					ScreenDisplayManager.getInstance(mContext)
							.hideScreenDisplay();
					startShowRightEpgView();
				}
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_CHANNEL_UP:
				SkyLogger.d("lwr", "KEYCODE_CHANNEL_UP:");
				SkyLogger.d("lwr", "---------tvHasFocus2:" + IPTVApplicationUitls.tvHasFocus);
				// The loading view is shown before the index changes so feedback appears at once;
				// when unfocused or disconnected it is hidden instead.
				if (IPTVApplicationUitls.tvHasFocus && !IPTVApplicationUitls.mIsNetDisConnectFlag) {
					showLoadDialog(getCurNetworkSpeed());
				}else {
					hideLoadDialog(false, 0);
				}
				try {
					mCurChIndexStr = IPTVPlayerUtils.getInstance(mContext).GetCurChannelIndex();
					SkyLogger.d("lwr", "CH_INDEX:" + mCurChIndexStr);
					if (mCurChIndexStr != null) {
						mCurChIndex = Integer.parseInt(mCurChIndexStr);
						// Wraps on a multiple of the channel total: with 10 channels, index 9
						// becomes 10, 10 % 10 is 0, so it becomes 1; index 4 just becomes 5.
						mCurChIndex++;
						if(mCurChIndex%IPTVPlayerUtils.getInstance(mContext).getTotalChannelNum() == 0)
							mCurChIndex = 1;
						SkyLogger.d("lwr", "KEYCODE_CHANNEL_UP mCurChIndex:"+ mCurChIndex);
						switchChannelWithDisplay(SWITCHCHANNEL_DELAY);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_CHANNEL_DOWN:
				SkyLogger.d("lwr", "KEYCODE_CHANNEL_DOWN:");
				
				SkyLogger.d("lwr", "---------tvHasFocus2:" + IPTVApplicationUitls.tvHasFocus);
				if (IPTVApplicationUitls.tvHasFocus && !IPTVApplicationUitls.mIsNetDisConnectFlag) {
					showLoadDialog(getCurNetworkSpeed());
				}else {
					hideLoadDialog(false, 0);
				}
				try {
					mCurChIndexStr = IPTVPlayerUtils.getInstance(mContext).GetCurChannelIndex();
					SkyLogger.d("lwr", "CH_INDEX:" + mCurChIndexStr);
					if (mCurChIndexStr != null) {
						mCurChIndex = Integer.parseInt(mCurChIndexStr);
						// With 10 channels, index 1 becomes 0, 0 % 10 is 0, so it becomes 9 (total
						// - 1); index 5 just becomes 4.
						mCurChIndex--;
						if(mCurChIndex%IPTVPlayerUtils.getInstance(mContext).getTotalChannelNum() == 0){
							mCurChIndex = IPTVPlayerUtils.getInstance(mContext).getTotalChannelNum()-1;
							SkyLogger.d("lwr", "to end channel mCurChIndex:"+ mCurChIndex);
						}
						SkyLogger.d("lwr","KEYCODE_CHANNEL_DOWN mCurChIndex:"+ mCurChIndex);
						switchChannelWithDisplay(SWITCHCHANNEL_DELAY);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				SkyLogger.d("lwr", "KEYCODE_DPAD_CENTER:");
				if (IPTVApplicationUitls.tempAuthenticationInfo.size() > 0)
					SkyLogger.d("lwr", " IptvApplicationUitls.tempAuthenticationInfo.get(0):"+ IPTVApplicationUitls.tempAuthenticationInfo.get(0));
				try {
					// While disconnected, the center key opens the system wireless settings.
					if (IPTVApplicationUitls.mIsNetDisConnectFlag) {
						SkyLogger.d("lwr", ">>> is disconnect <<<");					
						Intent onetwork = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
						startActivity(onetwork);
					} else {
						// When the shown message is the play-error retry text, the message is
						// cleared and flags reset. mStrPath is replaced so the next PLAY answer
						// compares against it instead of the failed URL, and the current channel
						// is selected again on a pool thread.
						if (IPTVApplicationUitls.tempAuthenticationInfo.size() > 0
								&& IPTVApplicationUitls.tempAuthenticationInfo.get(0).trim()
								.equals(mContext.getString(R.string.PlayerrorNeedRetry))) {
							IPTVApplicationUitls.tempAuthenticationInfo.clear();
							hideInfoDialog();
							IPTVApplicationUitls.canHandleLiveurl = false;
							IPTVApplicationUitls.isGetVooleResultFlag = false;
							mStrPath = "dsfdsf";
							SkyThreadPool.addTask(new Runnable() {
								
								@Override
								public void run() {
									try {
										SkyLogger.d("lwr", "video is playagin");
										Channel currentChannel = IPTVDataManage.getInstance(mContext).getCurrentChannel();
										if (currentChannel != null) {
											mCurChId = currentChannel.id;
											IPTVDataManage.getInstance(mContext).setCurChannelByChId(currentChannel.index, true);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						} else {
							// Otherwise, while focused, the center key opens the left EPG view.
							if (IPTVApplicationUitls.tvHasFocus) {
								SkyLogger.d("lwr", "is show menu");
								startShowLeftEpgView();
							}
						}
					}
				} catch (Exception e) {
					SkyLogger.d("lwr", "ppppppppppppppppppppp");
					e.printStackTrace();
				}

				break;
    		}
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * Opens the EPG activity with viewtype "leftview"; startShowRightEpgView below does the same
	 * with "rightview".
	 */
	public void startShowLeftEpgView() {
		SkyLogger.d("lwr", "startShowLeftEpgView");
		Intent serviceIntent = new Intent();
		serviceIntent.putExtra("viewtype", "leftview");
		serviceIntent.setClass(this, SkyOpenEPGActivity.class);
		this.startActivity(serviceIntent);
	}

	public void startShowRightEpgView() {
		SkyLogger.d("lwr", "startShowRightEpgView");
		Intent serviceIntent = new Intent();
		serviceIntent.putExtra("viewtype", "rightview");
		serviceIntent.setClass(this, SkyOpenEPGActivity.class);
		this.startActivity(serviceIntent);
	}

	/**
	 * Opens the settings menu activity; always returns true.
	 */
	public boolean getIptvMenu() {
		SkyLogger.d("lwr", "getIptvMenu");
		Intent serviceIntent = new Intent();
		serviceIntent.setClass(this, SkyMenuActivity.class);
		this.startActivity(serviceIntent);
		return true;
	}
	
	
	/**
	 * Callback for the CHECKNETWORK state requested at the end of onCmdConnectorInit.
	 */
	@Override
	public void checkNetWorkFaction() {
		SkyLogger.d("lwr","IPTVActivity_checkNetWorkFaction");
		checkInerNetWorker();
	}
	
	
	@Override
	public void callShowLoadingView() {
		showLoadDialog(getCurNetworkSpeed());	
	}

	/**
	 * Player start callback: hides the loading view after 1 s and clears any message, unless the
	 * activity was released.
	 */
	@Override
	public void callBackStartPlay() {
		SkyLogger.d("lwr", ">>>>video is playing<<<<");
		if (!IPTVApplicationUitls.isReleased) {
			hideLoadDialog(false, 1000);
			hideInfoDialog();
		}
	}

	/**
	 * Only sets isSpeedInfoShow, which switches showInfoDialog and hideInfoDialog to their variant
	 * without the screensaver.
	 */
	@Override
	public void callBackShowSpeedInfoDialog() {
		SkyLogger.d("lwr", ">>>>callBackShowSpeedInfoDialog<<<<:"+ mSkyMediaPlayer.getDownloadSpeed());
		IPTVApplicationUitls.isSpeedInfoShow = true;

	}

	@Override
	public void callBackHideSpeedInfoDialog() {
		SkyLogger.d("lwr", ">>>>callBackHideSpeedInfoDialog<<<<:"+ IPTVApplicationUitls.isShowSpeedDialogFlag);
	}

	/**
	 * Player error callback: stops accepting live URLs and shows the retry message that the center
	 * key recognises to start a retry.
	 */
	@Override
	public void callBackErrorInfoDialog() {
		SkyLogger.d("lwr", ">>>>video is play again<<<<");
		if (!IPTVApplicationUitls.isReleased) {

			if (!IPTVApplicationUitls.mIsNetDisConnectFlag) {
				IPTVApplicationUitls.canHandleLiveurl = false;
				showInfoDialog(mContext.getString(R.string.PlayerrorNeedRetry));
				hideLoadDialog(false, 0);
			}
		}
	}

	@Override
	public void callBackHideLoadingView() 
	{
		hideLoadDialog(false, 0);
	}

	private SkyMediaPlayerListner mSkyMediaPlayerListner = null;
	private SkyMediaPlayer mSkyMediaPlayer = null;

	private List<String> screensaverImage = new ArrayList<String>();

	/**
	 * Background thread whose Handler.Callback only logs messages and returns true, so just
	 * Runnables posted to the handler do work here.
	 */
	private class SkyHandlerThread extends HandlerThread implements Handler.Callback 
	{
	    public SkyHandlerThread(String name) {
			super(name);
		}
	    @Override
		public boolean handleMessage(Message msg) {
			SkyLogger.d("lwr", "handleMessage CurrentThread :" + Thread.currentThread().getName());
			return true;
		}
	}
	

	/**
	 * Outcome chosen from a content URL status in getVooleState; each value selects one handling
	 * branch there.
	 */
	private enum ContentUrlMode {
		PLAY,
		RETRY,
		NEEDPAY,
		TOAST
	}

}
