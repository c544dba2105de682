/*
 * Holds state shared across the app in static fields: the EPG manager, two public locks, two fixed
 * count limits and many volatile flags that different threads read and write. The class itself
 * enforces no rules on these fields; each caller sets and checks them. IPTVLoadingView, for
 * example, keeps isLoadingViewShown equal to its overlay's visibility.
 */
package com.elraro.skyiptv.utils;

import com.elraro.tv.framework.epg.EPGManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class IPTVApplicationUitls {
	public static EPGManager epg = null;
    public static volatile  boolean IS_EXIT = false;
    /**
     * Shared ReentrantLocks. A holder must call unlock as many times as it called lock, from the
     * same thread, or other threads stay blocked.
     */
    public static ReentrantLock resourceLock = new ReentrantLock();
    public static ReentrantLock infoLock = new ReentrantLock();
    public static final int GET_CONTENTLIVEURL_COUNT_MAX1 = 10;
    public static final int GET_CONTENTLIVEURL_COUNT_MAX2 = 4;
    
    
    /**
     * volatile makes each write to these flags visible to other threads, but it does not make a
     * read followed by a write happen as one step.
     */
    public static volatile boolean tvHasFocus = false;
    public static volatile boolean mIsNetDisConnectFlag = false;
    public static volatile boolean canShowbufferIng = true;
    public static volatile boolean isInitThreadRunning = false;
    public static volatile boolean isPlayerReleased = true;
    public static volatile boolean isPlayerInitted = false;
    public static volatile boolean isShowPayInfoDialog =false;
    public static volatile boolean isNetConnectFlag =false;
    public static volatile int getContentLiveUrlCount = 0;
    public static volatile boolean canHandleLiveurl = false;
    
    //authentication提示语拼合后的信息
    public static volatile List<String> tempAuthenticationInfo = new ArrayList<String>();
    public static volatile boolean mIsNeedPayFlag = false;
    public static volatile boolean isShowSpeedDialogFlag = false;
    public static volatile boolean isMediaPlayerErrorFlag = false;
    public static volatile boolean needReShowLoadingViewOnFocus = false;
    /**
     * This starts true, as do isPlayerReleased and canShowbufferIng. All other flags start false.
     */
    public static volatile boolean isReleased = true;
    /**
     * Set true by IPTVLoadingView.showLoadingView and false by hideLoadingView.
     */
    public static volatile boolean isLoadingViewShown = false;
    public static volatile boolean isSpeedInfoShow = false;
    public static volatile boolean isPressVolumeKey = false;
    public static volatile boolean isGetVooleResultFlag = false;
    public static volatile boolean isPlayRunFlag = false;
    
}
