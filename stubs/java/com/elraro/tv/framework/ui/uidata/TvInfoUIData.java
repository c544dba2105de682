/* Stand-in for the TV framework's info view data: a title and its rows. */
package com.elraro.tv.framework.ui.uidata;

import com.elraro.tv.api.system.SystemApiParamShowInfoView;

import java.util.List;

public class TvInfoUIData {
	private String title;
	private List<SystemApiParamShowInfoView.InfoViewData> list;
	private boolean handleComKey;

	public TvInfoUIData(String title, List<SystemApiParamShowInfoView.InfoViewData> list) {
		this.title = title;
		this.list = list;
	}

	public void setHandleComKey(boolean handleComKey) {
		this.handleComKey = handleComKey;
	}
}
