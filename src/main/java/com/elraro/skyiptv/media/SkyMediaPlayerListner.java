/*
 * Receives player events and turns them into loading, speed-info and error dialogs through an
 * IIPTVActivitySate listener, using flags shared in IPTVApplicationUitls. onInitDone loads the
 * channel play path, and onPrepared starts playback and reapplies the stored sound, picture and
 * display modes. onError and onCompletion release the player. Load and release run under
 * resourceLock, and isPlayerReleased makes release happen once between loads.
 * setIPTVActivityStateListener has to be called before events arrive, because several callbacks
 * use the listener without a null check.
 */
package com.elraro.skyiptv.media;

import static com.elraro.skyiptv.utils.IPTVApplicationUitls.canShowbufferIng;
import static com.elraro.skyiptv.utils.IPTVApplicationUitls.isLoadingViewShown;
import static com.elraro.skyiptv.utils.IPTVApplicationUitls.isMediaPlayerErrorFlag;
import static com.elraro.skyiptv.utils.IPTVApplicationUitls.isPlayerReleased;
import static com.elraro.skyiptv.utils.IPTVApplicationUitls.isShowSpeedDialogFlag;
import static com.elraro.skyiptv.utils.IPTVApplicationUitls.mIsNetDisConnectFlag;
import static com.elraro.skyiptv.utils.IPTVApplicationUitls.resourceLock;
import static com.elraro.skyiptv.utils.IPTVApplicationUitls.tvHasFocus;

import android.content.Context;

import com.obbetia.framework.skysdk.android.SkySystemUtil;
import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.elraro.framework.player.kernel.SkyMediaPlayer;
import com.elraro.framework.player.kernel.listener.SkyAbstractPlayerListener;
import com.elraro.framework.player.kernel.parameter.SkyPlayerParameter;
import com.elraro.skyiptv.inter.IIPTVActivitySate;
import com.elraro.skyiptv.utils.IPTVPlayerUtils;
import com.elraro.system.api.TCSystemService;
import com.elraro.system.data.TCEnumSetData;
import com.elraro.system.define.SkyConfigDefs;

/**
 * Use IPTVPlayerUtils class Handle MediaPlayer Event.
 *
 */
public class SkyMediaPlayerListner implements SkyAbstractPlayerListener{
	
	/**
	 * Created on the first getInstance call and then reused.
	 */
	private static SkyMediaPlayerListner mInstance = null;
	
    /**
     * Static and replaced on every getInstance call, so all callbacks act on the player passed
     * most recently.
     */
    private static SkyMediaPlayer mSkyMediaPlayer = null;
    
    private int mCurMenuIndex = 0;
    
    /**
     * The last buffering percentage seen; onBufferingUpdate compares each new value with it.
     */
    int prePercent = 0;
    
    private IPTVPlayerUtils mPlayerUtils = null;
    
    private IIPTVActivitySate  mStateListener = null;
	
	/**
	 * The context is not stored; only the player utility helper is created here.
	 */
	public SkyMediaPlayerListner(Context context){
		mPlayerUtils = new IPTVPlayerUtils();
		
		SkyLogger.d("lwr","SkyMediaPlayerListner");
	}
	
	public void setIPTVActivityStateListener(IIPTVActivitySate list){
		this.mStateListener = list;
	}

	/**
	 * Stores the player argument on each call, even when the instance already exists; the context
	 * matters only on the first call.
	 */
	public static SkyMediaPlayerListner getInstance(Context context, SkyMediaPlayer mediaPlayer){
		mSkyMediaPlayer = mediaPlayer;
		if (mInstance == null) {
			mInstance = new SkyMediaPlayerListner(context);
		}
		return mInstance;
	}
	

	@Override
	public void onInitDone(boolean done) {
		SkyLogger.d("lwr","onInitDone:"+done);
		if (done && mPlayerUtils.GetChannelPlayPath()!= null) {
			SkyLogger.d("lwr","onInitDone start resourceLock.lock()");
			// resourceLock serialises load against the release calls in onPrepared, onError and
			// onCompletion, together with isPlayerReleased.
			resourceLock.lock();
			SkyLogger.d("lwr","onInitDone get resourceLock.lock(),mSkyMediaPlayer:"+mSkyMediaPlayer);
			if(mSkyMediaPlayer != null){
				mSkyMediaPlayer.load(mPlayerUtils.GetChannelPlayPath());
				isPlayerReleased = false;
			}
			resourceLock.unlock();
			SkyLogger.d("lwr","onInitDone end resourceLock.unlock()");
			SkyLogger.d("lwr","!!!!!!!!!!onPrepareStart   tvHasFocus:"+tvHasFocus);
			// With focus, the loading view is shown if buffering display is allowed, then the
			// speed dialog is considered. Without focus, both views are hidden and buffering
			// display is turned off.
			if(tvHasFocus){
				if(!isLoadingViewShown){
					SkyLogger.d("lwr","onPrepareStart_Loading:");
					try {
						// Returning here also skips the speed-dialog check below.
						if(!canShowbufferIng){
							return;
						}
						if(tvHasFocus && !mIsNetDisConnectFlag){
							SkyLogger.d("lwr","...IPLIVE_BUFFERING...");
							mStateListener.callShowLoadingView();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				// The flag is set before measuring, so the speed check runs once until a hide path
				// resets it, even when the speed is 25.5 or more and no dialog opens.
				if(!isShowSpeedDialogFlag && isLoadingViewShown){
					try {
						isShowSpeedDialogFlag = true;
						float[] curNetSpeed = SkySystemUtil.getNetConnectionSpeed();
						SkyLogger.d("lwr","**()()***down_speed:"+ curNetSpeed[0]);
						
						
						if(curNetSpeed[0] <25.5){
							mStateListener.callBackShowSpeedInfoDialog();
						}
						
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}else{
				if (isLoadingViewShown) {
					try {
						mStateListener.callBackHideLoadingView();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(isShowSpeedDialogFlag){
					try {
						SkyLogger.d("lwr","-----<><><>-------");
						// Clearing canShowbufferIng keeps the loading view from coming back until
						// onBufferingUpdate sees the percentage fall.
						canShowbufferIng = false;
						isShowSpeedDialogFlag = false;
						
						mStateListener.callBackHideSpeedInfoDialog();
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			
		}
	}

	@Override
	public void onPrepared() {
		// Starts playback and clears the error flag first, then checks the play path under the
		// lock.
		try {
			if(mSkyMediaPlayer != null){
				mSkyMediaPlayer.start();
			}
			if(isMediaPlayerErrorFlag){
				isMediaPlayerErrorFlag = false;
			}
			mStateListener.callBackStartPlay();

			SkyLogger.d("lwr","onPrepared start resourceLock.lock()");
			resourceLock.lock();
			SkyLogger.d("lwr","onPrepared get resourceLock.lock()");
			// When no play path is set any more, the player that was just started is released.
			if(mPlayerUtils.GetChannelPlayPath() == null){
				SkyLogger.d("lwr","onPrepared get resourceLock.lock(),mSkyMediaPlayer:"+mSkyMediaPlayer+
						"  isPlayerReleased:"+isPlayerReleased);
				if(mSkyMediaPlayer != null && !isPlayerReleased){
					
					
					mSkyMediaPlayer.release();
														
					isPlayerReleased = true;
					
				}
			}
			
			resourceLock.unlock();
			SkyLogger.d("lwr","onPrepared end resourceLock.unlock()");
		} catch (Exception e) {
			SkyLogger.d("lwr","onPrepared_Exception:");
			// The exception may come before the lock is taken.
			if(resourceLock.isHeldByCurrentThread()){
				resourceLock.unlock();
			}
			SkyLogger.d("lwr","onPrepared end resourceLock.unlock()");
			e.printStackTrace();
			
		}
		
		try {

			// Stored mode index 0 is the sound mode: 0 is standard, 1 is music, and 2 or more is
			// news. A parse or service exception is caught, so the picture and display steps still
			// run.
			mCurMenuIndex = Integer.parseInt(mPlayerUtils.GetCurMenuModeIndex(0));
			SkyLogger.d("lwr","--GETVolice--"+mCurMenuIndex);
			TCEnumSetData setVoiceData = new TCEnumSetData();
			
			
			setVoiceData.setName("SKY_CFG_TV_SOUND_MODE");
			
			if(mCurMenuIndex ==0){
				SkyLogger.d("lwr","--01---");
				setVoiceData.setCurrent(SkyConfigDefs.SKY_CFG_TV_SOUND_MODE_ENUM_TYPE.SKY_CFG_TV_SOUND_MODE_STANDARD.toString());
			}else if(mCurMenuIndex ==1){
				SkyLogger.d("lwr","--02---");
				setVoiceData.setCurrent(SkyConfigDefs.SKY_CFG_TV_SOUND_MODE_ENUM_TYPE.SKY_CFG_TV_SOUND_MODE_MUSIC.toString());
			}else if(mCurMenuIndex >=2){
				SkyLogger.d("lwr","--03---");
				setVoiceData.setCurrent(SkyConfigDefs.SKY_CFG_TV_SOUND_MODE_ENUM_TYPE.SKY_CFG_TV_SOUND_MODE_NEWS.toString());
			}
			TCSystemService.getInstance(SkyContext.getListener()).setData(setVoiceData);
		} catch (Exception e) {
			
			e.printStackTrace();
		}			
		try {
			// Stored mode index 1 is the picture mode: 0 is user, 1 is standard, 2 is vivid and 3
			// is gentle.
			mCurMenuIndex = Integer.parseInt(mPlayerUtils.GetCurMenuModeIndex(1));
			
			SkyLogger.d("lwr","--GETPicture--"+mCurMenuIndex);
			TCEnumSetData setPictureData = new TCEnumSetData();
			
			
			setPictureData.setName("SKY_CFG_TV_PICTURE_MODE");
			
			if(mCurMenuIndex ==0){
				SkyLogger.d("lwr","--10---");
				setPictureData.setCurrent(SkyConfigDefs.SKY_CFG_TV_PICTURE_MODE_ENUM_TYPE.SKY_CFG_TV_PICTURE_MODE_USER.toString());
			}else if(mCurMenuIndex ==1){
				SkyLogger.d("lwr","--11---");
				setPictureData.setCurrent(SkyConfigDefs.SKY_CFG_TV_PICTURE_MODE_ENUM_TYPE.SKY_CFG_TV_PICTURE_MODE_STANDARD.toString());
			}else if(mCurMenuIndex ==2){
				SkyLogger.d("lwr","--12---");
				setPictureData.setCurrent(SkyConfigDefs.SKY_CFG_TV_PICTURE_MODE_ENUM_TYPE.SKY_CFG_TV_PICTURE_MODE_VIVID.toString());
			}else if(mCurMenuIndex ==3){
				SkyLogger.d("lwr","--13---");
				setPictureData.setCurrent(SkyConfigDefs.SKY_CFG_TV_PICTURE_MODE_ENUM_TYPE.SKY_CFG_TV_PICTURE_MODE_GENTLE.toString());
			}
			TCSystemService.getInstance(SkyContext.getListener()).setData(setPictureData);
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		try {
			// Stored mode index 2 is the display mode: 0 is 16:9, 1 is 4:3 and 2 is auto. Any
			// other value is saved back as "0", and 16:9 is applied.
			mCurMenuIndex = Integer.parseInt(mPlayerUtils.GetCurMenuModeIndex(2));
						
			SkyLogger.d("lwr","--GETDisplay--"+mCurMenuIndex);
			if(mCurMenuIndex ==0){
				SkyLogger.d("lwr","--20---");
				mSkyMediaPlayer.setDisplayMode(SkyPlayerParameter.SKY_CFG_TV_DISPLAY_MODE_ENUM_TYPE.SKY_CFG_TV_DISPLAY_MODE_16_9);
			}else if(mCurMenuIndex ==1){
				SkyLogger.d("lwr","--21---");
				mSkyMediaPlayer.setDisplayMode(SkyPlayerParameter.SKY_CFG_TV_DISPLAY_MODE_ENUM_TYPE.SKY_CFG_TV_DISPLAY_MODE_4_3);
			}else if(mCurMenuIndex ==2){
				SkyLogger.d("lwr","--22---");
				mSkyMediaPlayer.setDisplayMode(SkyPlayerParameter.SKY_CFG_TV_DISPLAY_MODE_ENUM_TYPE.SKY_CFG_TV_DISPLAY_MODE_AUTO);
			}else{
				SkyLogger.d("lwr","--23---");
				mPlayerUtils.SaveCurMenuModeIndex(2, "0");
				SkyMediaPlayer.getInstance().setDisplayMode(SkyPlayerParameter.SKY_CFG_TV_DISPLAY_MODE_ENUM_TYPE.SKY_CFG_TV_DISPLAY_MODE_16_9);
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		
		
	}

	@Override
	public void onInfo(SkyPlayerParameter.SkyPlayerInfo info, String extra) {
		SkyLogger.d("lwr","!!!!!!!!!!onInfo:"+info+"/"+extra+"  tvHasFocus:"+tvHasFocus);
		switch (info) {
		case BUFFERING_START:
			// BUFFERING_START shows the loading view only with focus, a connected network, no view
			// already shown and canShowbufferIng set. Without focus, or with the network down, the
			// view is hidden instead.
			if(tvHasFocus  && !mIsNetDisConnectFlag){	
				if(!isLoadingViewShown){
						try {

							if(canShowbufferIng){
								if(tvHasFocus && !mIsNetDisConnectFlag){
									SkyLogger.d("lwr","...IPLIVE_BUFFERING...");
									mStateListener.callShowLoadingView();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
				break;
							
			}else{
				try {
					mStateListener.callBackHideLoadingView();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		case BUFFERING_PROCESS:
			// BUFFERING_PROCESS ignores canShowbufferIng and the network flag, showing or hiding
			// the loading view by focus alone.
			if(tvHasFocus ){
				mStateListener.callShowLoadingView();
			}else{
				mStateListener.callBackHideLoadingView();
			}	
			break;
		// BUFFERING_END hides the loading view. If the speed dialog was marked open, it is hidden
		// too and buffering display is turned off.
		case BUFFERING_END:
			if(isLoadingViewShown){
				try {
					SkyLogger.d("lwr","-----JJJJ-------");
					mStateListener.callBackHideLoadingView();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}	
			
			if(isShowSpeedDialogFlag){
				try {
					SkyLogger.d("lwr","-----CCCC-------");
					canShowbufferIng = false;
					isShowSpeedDialogFlag = false;
					mStateListener.callBackHideSpeedInfoDialog();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}		
			break;

		default:
			break;
		}
	}

	@Override
	public void onError(SkyPlayerParameter.SkyPlayerError error) {
		SkyLogger.d("lwr","error:"+error);
		// Cleared again by the next onPrepared.
		isMediaPlayerErrorFlag = true;//media error
		SkyLogger.d("lwr","onError start resourceLock.lock()");
		resourceLock.lock();
		SkyLogger.d("lwr","onError get resourceLock.lock()");
		SkyLogger.d("lwr","onError get resourceLock.lock(),mSkyMediaPlayer:"+mSkyMediaPlayer+
				"  isPlayerReleased:"+isPlayerReleased);
		// isPlayerReleased makes release happen once across onError, onCompletion and onPrepared.
		if(mSkyMediaPlayer != null && !isPlayerReleased){
			
			
			mSkyMediaPlayer.release();
			isPlayerReleased = true;
		}
		resourceLock.unlock();
		SkyLogger.d("lwr","onError end resourceLock.unlock()");
		// The error dialog is requested only after the lock has been released.
		mStateListener.callBackErrorInfoDialog();

	}

	@Override
	public void onCompletion() {
		SkyLogger.d("lwr","onCompletion start resourceLock.lock()");
		resourceLock.lock();
		SkyLogger.d("lwr","onCompletion get resourceLock.lock(),mSkyMediaPlayer:"+mSkyMediaPlayer+
				"   isPlayerReleased:"+isPlayerReleased);
		if(mSkyMediaPlayer != null && !isPlayerReleased){
			mSkyMediaPlayer.release();
			isPlayerReleased = true;
			
		}
		resourceLock.unlock();
		SkyLogger.d("lwr","onCompletion end resourceLock.unlock()");
	}

	@Override
	public void onSeekComplete() {
		SkyLogger.d("lwr","onSeekComplete");
	}

	@Override
	public void onBufferingUpdate(int percent) {
		SkyLogger.d("lwr","!!!!!!!!!!onBufferingUpdate:"+percent+"  tvHasFocus:"+tvHasFocus+
				"  prePercent:"+prePercent);
			if(tvHasFocus && !mIsNetDisConnectFlag){
				
				// A falling percentage, such as 80 then 20, sets canShowbufferIng so the loading
				// view may show again. A rise, such as 20 then 80, leaves it unchanged.
				if(prePercent > percent){
					canShowbufferIng = true;
				}
				prePercent = percent;
				if(!isLoadingViewShown){
						try {
							SkyLogger.d("lwr","-----AAAA-------:"+isShowSpeedDialogFlag);
							
							// At 99 percent or more, the loading view is not shown.
							if(prePercent<99){
								if(canShowbufferIng){
									if(!canShowbufferIng){
										return;
									}
									if(tvHasFocus && !mIsNetDisConnectFlag){
										SkyLogger.d("lwr","----------------kkk------------------");
										mStateListener.callShowLoadingView();
									}
								}
							}else{
								SkyLogger.d("lwr","-----DDDD-------");
								
							}	
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
				
				SkyLogger.d("lwr","isLoadingViewShown:"+isLoadingViewShown);
				// Unlike onInitDone, this opens the speed dialog without measuring network speed,
				// once per reset of the flag.
				if(!isShowSpeedDialogFlag && isLoadingViewShown){
					try {
						isShowSpeedDialogFlag = true;
						mStateListener.callBackShowSpeedInfoDialog();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}	
				
			}else{
				// Losing focus or the network hides both views and turns off buffering display, as
				// onInitDone does.
				SkyLogger.d("lwr","-----BBBB-------");
				
				if(isLoadingViewShown){
					try {
						mStateListener.callBackHideLoadingView();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}		
				if(isShowSpeedDialogFlag){
					try {
						
						canShowbufferIng = false;
						isShowSpeedDialogFlag = false;
						mStateListener.callBackHideSpeedInfoDialog();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		
	}

}
