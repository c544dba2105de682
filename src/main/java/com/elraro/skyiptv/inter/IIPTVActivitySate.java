package com.elraro.skyiptv.inter;

import com.elraro.tv.define.object.Channel;

/**
 * Use Activity callBack all handle Event.
 *
 */
public interface IIPTVActivitySate {
	
	/**Handle data from Media.
	 * 
	 */
	public void handleDataFaction();
	
	/**Channel switch.
	 * 
	 */
	public void switchChannelFaction();
	
	/**Update data to DB.
	 * 
	 */
	public void updateDataBaseFaction();
	
	/**Check network connection state.
	 * 
	 */
	public void checkNetWorkFaction();
	
	/**MediaPlayer process faction.
	 * 
	 */
	public void mediaPlayFaction();
	
	/**Show Loading dialog.
	 * 
	 */
	public void callShowLoadingView();
	
	/**Hide Loading dialog.
	 * 
	 */
	public void callBackHideLoadingView();
	
	/**Show Loading speed dialog.
	 * 
	 */
	public void callBackShowSpeedInfoDialog();
	
	/**Hide speed info dialog.
	 * 
	 */
	public void callBackHideSpeedInfoDialog();
	
	/**
	 * Start Play.
	 * 
	 */
	public void callBackStartPlay();
	
	/**
	 * Error TIPs Dialog 
	 * 
	 */
	public void callBackErrorInfoDialog();
	
	/**
	 * Voole Change Channel 
	 * 
	 * @param channel
	 * 
	 */
	public void callBackSwitchChannel(Channel channel);
	
}
