/*
 * Callbacks through which the IPTV screen drives system UI: a toast, an info view that can be
 * shown, updated and hidden, and a screen display of a tag, labels, theme and programme list. It
 * also covers a screen saver with a background and a number overlay.
 */
package com.elraro.skyiptv.inter;

import com.elraro.tv.api.system.SystemApiParamShowInfoView;
import com.elraro.tv.define.object.Programme;

import java.util.List;

/**
 * Use Activity callBack all handle Event.
 *
 */
public interface ISkyTvSystemUI {
	
	/**Show Tips Dialog.
	 * 
	 */
	public void showToast(String str);
	
	public void showInfoView(String title,List<SystemApiParamShowInfoView.InfoViewData> list,boolean startVod);
	
	public void updateInfoView(String title,List<SystemApiParamShowInfoView.InfoViewData> list,boolean startVod);
	
	public void hideInfoView();
	
	public void showScreenDisplay(String tag,List<String> labelList,String theme,List<Programme> proList);
	
	public void showScreenSaver(String background);
	
	public void hideScreenSaver();
	
	public void showScreenNum(int num,boolean show);
	
	public void hideScreenDisplay();
	
	public void updateScreenDisplay(String tag,List<String> labelList,String theme,List<Programme> proList);
	
}
