/* Stand-in for the TV framework's screen display (channel overlay) data. */
package com.elraro.tv.framework.ui.uidata.common;

import android.graphics.Color;

import com.elraro.tv.define.object.Source;

import java.util.ArrayList;
import java.util.List;

public class ScreenDisplayUIData {
	private String displayName;
	private List<String> infos = new ArrayList<String>();
	private boolean channelSkipped;
	private int color = Color.WHITE;
	private Source source;

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void addInfo(String info) {
		infos.add(info);
	}

	public List<String> getInfos() {
		return infos;
	}

	public void setChannelSkipped(boolean channelSkipped) {
		this.channelSkipped = channelSkipped;
	}

	public boolean isChannelSkipped() {
		return channelSkipped;
	}

	public int getColor() {
		return color;
	}

	public void setSourece(Source source) {
		this.source = source;
	}
}
