/*
 * Implements ISkyTvSystemUI by turning banner requests into ScreenDisplayUIData or
 * DTVScreenDisplayUIData objects and passing them to the ScreenDisplayView singleton. The
 * screen-saver and toast methods are empty, and the info-view methods only build a TvInfoUIData
 * and log. currentIsEpgSource starts false, so only the first showScreenDisplay hides the banner
 * before filling it, since showScreenDisplay and updateScreenDisplay both leave it true. The
 * Context from the first getInstance call is kept for every later call.
 */
package com.elraro.skyiptv.view;

import android.content.Context;

import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.elraro.skyiptv.inter.ISkyTvSystemUI;
import com.elraro.tv.api.system.SystemApiParamShowInfoView;
import com.elraro.tv.define.object.Programme;
import com.elraro.tv.define.object.Source;
import com.elraro.tv.framework.ui.uidata.TvInfoUIData;
import com.elraro.tv.framework.ui.uidata.common.ScreenDisplayUIData;
import com.elraro.tv.framework.ui.uidata.dtv.DTVScreenDisplayUIData;

import java.util.List;

public class SystemUI implements ISkyTvSystemUI {

	private static SystemUI instance = null;
	private Context context;
	private boolean currentIsEpgSource = false;

	private SystemUI(Context context) {
		this.context = context;
	}

	public static SystemUI getInstance(Context context) {
		if (instance == null) {
			instance = new SystemUI(context);
		}

		return instance;
	}

	// 切台时调用
	@Override
	public void showScreenDisplay(String displayName, List<String> infos, String channelNumStr,
			List<Programme> epgs) {

		if (!currentIsEpgSource) {
			// The hide message is posted before the update, and the view's handler runs them in
			// order, so the banner is cleared first and then refilled.
			hideScreenDisplay();
			currentIsEpgSource = true;
		}

		DTVScreenDisplayUIData uidata = new DTVScreenDisplayUIData();

		uidata.setDisplayName(displayName);
		for (String info : infos) {
			uidata.addInfo(info);
		}

		// A blank name, such as "  ", stores "" and turns the programme panel off; a non-blank
		// name turns it on.
		if (channelNumStr != null && channelNumStr.trim().length() != 0) {
			uidata.setChannelNameStr(channelNumStr);
			uidata.setShowEpgInfo(true);
		} else {
			uidata.setChannelNameStr("");
			uidata.setShowEpgInfo(false);
		}
		// ScreenDisplayManager passes null here, so the view finds no programmes and keeps the
		// bottom panel hidden until updateScreenDisplay arrives with a list.
		if (epgs != null) {
			for (Programme pro : epgs) {
				uidata.addEPG(pro);
			}
		}
		SkyLogger.d("lwr", "showScreenDisplay inSystemUI:" + uidata.getChannelNameStr());
		ScreenDisplayView.getInstance(context).update(uidata);

	}

	@Override
	public void updateScreenDisplay(String displayName, List<String> infos, String channelNumStr,
			List<Programme> epgs) {
		// Differs from showScreenDisplay only in setting the source to Source.IPLive() and
		// skipping the hide step.
		currentIsEpgSource = true;
		DTVScreenDisplayUIData uidata = new DTVScreenDisplayUIData();
		uidata.setSourece(Source.IPLive());
		uidata.setDisplayName(displayName);
		for (String info : infos) {
			uidata.addInfo(info);
		}

		if (channelNumStr != null && channelNumStr.trim().length() != 0) {
			uidata.setChannelNameStr(channelNumStr);
			uidata.setShowEpgInfo(true);
		} else {
			uidata.setChannelNameStr("");
			uidata.setShowEpgInfo(false);
		}
		if (epgs != null) {
			for (Programme pro : epgs) {
				uidata.addEPG(pro);
			}
		}

		SkyLogger.d("lwr", "showScreenDisplay inSystemUI isEpgSource");
		ScreenDisplayView.getInstance(context).update(uidata);
	}

	@Override
	public void showScreenNum(int num, boolean isEpgSource) {
		SkyLogger.d("lwr", "showScreenDisplay showScreenNum:" + num);
		// True sends DTV data with EPG off, so the view uses the DTV stack and hides the bottom
		// panel; false sends plain data, which leaves the bottom panel as it was. Either way no
		// infos are added, so the detail rows are cleared.
		if (isEpgSource) {
			DTVScreenDisplayUIData uidata = new DTVScreenDisplayUIData();
			uidata.setDisplayName(String.valueOf(num));
			uidata.setShowEpgInfo(false);
			ScreenDisplayView.getInstance(context).update(uidata);
		} else {
			ScreenDisplayUIData uidata = new ScreenDisplayUIData();
			uidata.setDisplayName(String.valueOf(num));
			ScreenDisplayView.getInstance(context).update(uidata);
		}

	}

	@Override
	public void hideScreenDisplay() {
		ScreenDisplayView.getInstance(context).hideScreenDisplayView();
	}

	@Override
	public void showScreenSaver(String title) {

	}

	@Override
	public void hideScreenSaver() {

	}

	@Override
	public void showInfoView(String preTitle, List<SystemApiParamShowInfoView.InfoViewData> list, boolean hasomp) {

		TvInfoUIData uiData = new TvInfoUIData(preTitle, list);
		uiData.setHandleComKey(hasomp);

		SkyLogger.d("lwr", " >>>showInfoView<<<");
	}

	@Override
	public void updateInfoView(String preTitle, List<SystemApiParamShowInfoView.InfoViewData> list, boolean hasomp) {
		TvInfoUIData uiData = new TvInfoUIData(preTitle, list);
		uiData.setHandleComKey(hasomp);

		SkyLogger.d("lwr", " >>>updateInfoView<<<");
	}

	@Override
	public void hideInfoView() {

		SkyLogger.d("lwr", " >>>hideInfoView<<<");
	}

	@Override
	public void showToast(String msg) {

	}

}
