package com.elraro.skyiptv.inter;

import com.elraro.media.api.ContentUrl;
import com.elraro.tv.define.object.Channel;

/**
 * Use Activity callBack all handle Event.
 *
 */
public interface IIPTVVooleSate {
	
	/**Switch to player mode .
	 * 
	 */
	public void switchToPlayer(Channel channel);
	
	/**Temperate return.
	 * 
	 */
	public void showScreenView(Channel channel);
	
	/**Exit out 
	 * 
	 */
	public void hideScreenView();
	
	/**
	 * switch Menu Mode 
	 * 
	 * 
	 */
	public void switchMenuMode(int action,int id);
	
	/**
	 * Voole State CallBack
	 * 
	 */ 
	public void getVooleState(ContentUrl contentUrl,Channel channel);
	
	
	
}
