/* Stand-in for the TV framework's screen display data of a channel with programme info. */
package com.elraro.tv.framework.ui.uidata.dtv;

import com.elraro.tv.define.object.Programme;
import com.elraro.tv.framework.ui.uidata.common.ScreenDisplayUIData;

import java.util.ArrayList;
import java.util.List;

public class DTVScreenDisplayUIData extends ScreenDisplayUIData {
	private String channelNameStr;
	private boolean showEpgInfo;
	private List<Programme> epgs = new ArrayList<Programme>();

	public void setChannelNameStr(String channelNameStr) {
		this.channelNameStr = channelNameStr;
	}

	public String getChannelNameStr() {
		return channelNameStr;
	}

	public void setShowEpgInfo(boolean showEpgInfo) {
		this.showEpgInfo = showEpgInfo;
	}

	public boolean isShowEpgInfo() {
		return showEpgInfo;
	}

	public void addEPG(Programme programme) {
		epgs.add(programme);
	}

	public List<Programme> getEPGs() {
		return epgs;
	}
}
