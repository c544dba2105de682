/*
 * Builds and drives a banner overlay out of plain Android views: a top-right block with a large
 * title and one of two three-row detail stacks, and a bottom-right panel with up to two programme
 * rows, the current one with a play icon and the next one below it. The public update and hide
 * methods only post messages to a Handler on the main looper, and the handler changes the views,
 * so callers on other threads never touch views directly. A DTV update first runs the plain update
 * for the title and details, then fills or hides the bottom panel from the programme list. The
 * singleton keeps the Context from its first getInstance call, and getRootView hands out the tree,
 * which is built here but not attached.
 */
package com.elraro.skyiptv.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.framework.skysdk.android.SkySystemUtil;
import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.elraro.skyiptv.R;
import com.elraro.tv.define.object.Programme;
import com.elraro.tv.framework.ui.uidata.common.ScreenDisplayUIData;
import com.elraro.tv.framework.ui.uidata.dtv.DTVScreenDisplayUIData;
import com.elraro.skyiptv.ui.UiManager;
import com.elraro.tv.ui.util.AlwaysMarqueeTextView;

import java.io.File;
import java.util.List;

public class ScreenDisplayView {
	private static ScreenDisplayView instance = null;
	private FrameLayout rootView = null;
	private LinearLayout bottomLayout = null;
	private LinearLayout curepgLayout = null;
	private LinearLayout nextepgLayout = null;
	private FrameLayout rightTopView = null;
	private LinearLayout detailLayout = null;
	private LinearLayout detailDTVLayout = null;
	private FrameLayout.LayoutParams curEpgParams = null;
	private FrameLayout.LayoutParams nextEpgParams = null;
	private TextView titleText = null;
	private TextView curEpgInfoView = null;
	private TextView nextEpgInfoView = null;
	/**
	 * Caps the bottom panel at two rows: index 0 is the current programme, index 1 the next.
	 */
	private final int epgInfoCount = 2;
	/**
	 * Number of TextViews in each detail stack; they are tagged 0 to 2 so updateView can find each
	 * row by tag.
	 */
	private final int maxDetailCount = 3;

	public static ScreenDisplayView getInstance(Context context) {
		if (instance == null) {
			instance = new ScreenDisplayView(context);
		}
		return instance;
	}

	private ScreenDisplayView(Context context) {

		// Runs before any UiManager scaling call below.
		UiManager.initDiv(context);

		// Display height, used only for the bottom panel's margin.
		int height = SkySystemUtil.getDisplayHeight(context);

		rootView = new FrameLayout(context);

		// right top
		rightTopView = new FrameLayout(context);
		FrameLayout.LayoutParams rightTopParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP
						| Gravity.RIGHT);
		rightTopParams.rightMargin = UiManager.getResolutionValue(77);
		rightTopParams.topMargin = UiManager.getResolutionValue(30);

		rootView.addView(rightTopView, rightTopParams);

		final int titleTextSize = UiManager.getTextDpiValue(100);
		titleText = new TextView(context);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(titleTextSize);
		titleText.setGravity(Gravity.RIGHT);
		titleText.setSingleLine();

		rightTopView.addView(titleText);

		// right top
		detailLayout = new LinearLayout(context);
		detailLayout.setOrientation(LinearLayout.VERTICAL);

		FrameLayout.LayoutParams detailParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP
						| Gravity.RIGHT);
		// Both detail stacks sit in rightTopView at different top margins and sizes; updateView
		// shows only one at a time.
		detailParams.topMargin = UiManager.getTextDpiValue(165);

		final int detailTextSize = UiManager.getTextDpiValue(55);

		for (int i = 0; i < maxDetailCount; i++) {
			TextView detailText = new TextView(context);
			// An Integer tag; findViewWithTag compares with equals, so updateView's autoboxed
			// index finds this row.
			detailText.setTag(i);
			detailText.setTextColor(Color.WHITE);
			detailText.setGravity(Gravity.RIGHT);
			detailText.setTextSize(detailTextSize);
			detailText.setSingleLine();
			detailLayout.addView(detailText);
		}

		rightTopView.addView(detailLayout, detailParams);

		// right top dtv
		detailDTVLayout = new LinearLayout(context);
		detailDTVLayout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams detailDTVParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP
						| Gravity.RIGHT);
		detailDTVParams.topMargin = UiManager.getTextDpiValue(105);
		final int detailDTVTextSize = UiManager.getTextDpiValue(65);
		for (int i = 0; i < maxDetailCount; i++) {
			TextView detailText = new TextView(context);
			detailText.setTag(i);
			detailText.setTextColor(Color.WHITE);
			detailText.setGravity(Gravity.RIGHT);
			detailText.setTextSize(detailDTVTextSize);
			detailText.setSingleLine();
			detailDTVLayout.addView(detailText);
		}
		rightTopView.addView(detailDTVLayout, detailDTVParams);

		// bottom
		int bottomWidth = UiManager.getResolutionValue(610);

		bottomLayout = new LinearLayout(context);
		FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(
				bottomWidth, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.RIGHT);
		bottomParams.rightMargin = UiManager.getResolutionValue(77);
		// Example: a height of 1080 passes 1080 / 14 = 77 (integer division) to
		// getResolutionValue.
		bottomParams.bottomMargin = UiManager.getResolutionValue(height / 14);

		bottomLayout.setBackgroundResource(R.drawable.bodyback);

		rootView.addView(bottomLayout, bottomParams);

		// The two row layouts are built once but not added here; updateView adds them to
		// bottomLayout with these params on each update.
		curepgLayout = new LinearLayout(context);
		curEpgParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				UiManager.getResolutionValue(60));
		curEpgParams.topMargin = UiManager.getResolutionValue(10);

		nextepgLayout = new LinearLayout(context);
		nextEpgParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				UiManager.getResolutionValue(60));

		bottomLayout.setOrientation(LinearLayout.VERTICAL);
		curEpgInfoView = new AlwaysMarqueeTextView(context);
		curEpgInfoView.setTextSize(UiManager.getTextDpiValue(38));
		curEpgInfoView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		curepgLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout epgPlayLayout = new LinearLayout(context);
		ImageView epgPlay = new ImageView(context);
		epgPlay.setImageResource(R.drawable.icon_epg_playing);

		epgPlayLayout.setGravity(Gravity.CENTER);
		epgPlayLayout.addView(epgPlay);

		// The icon column takes one sixth of the panel width, for example 610 / 6 = 101 if scaling
		// returns 610 unchanged.
		FrameLayout.LayoutParams epgPlayLayoutParams = new FrameLayout.LayoutParams(
				bottomParams.width / 6, ViewGroup.LayoutParams.MATCH_PARENT,
				Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		curepgLayout.addView(epgPlayLayout, epgPlayLayoutParams);

		LinearLayout.LayoutParams curEpgInfoParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		curEpgInfoParams.topMargin = UiManager.getResolutionValue(5);

		curepgLayout.addView(curEpgInfoView, curEpgInfoParams);

		nextEpgInfoView = new TextView(context);
		nextEpgInfoView.setTextSize(UiManager.getTextDpiValue(38));
		nextEpgInfoView.setGravity(Gravity.LEFT);
		nextEpgInfoView.setLines(1);

		LinearLayout.LayoutParams nextEpgInfoParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Same one-sixth offset as the icon column, so the next programme's text lines up under
		// the current one's text.
		nextEpgInfoParams.leftMargin = bottomParams.width / 6;
		nextEpgInfoParams.topMargin = UiManager.getResolutionValue(2);
		nextepgLayout.addView(nextEpgInfoView, nextEpgInfoParams);

		// The bottom panel starts hidden; rightTopView starts visible with an empty title.
		bottomLayout.setVisibility(View.GONE);
	}

	public View getRootView() {
		return rootView;
	}

	/**
	 * Message.obj holds this same object, so changes the caller makes before the handler runs will
	 * show up.
	 */
	public void update(DTVScreenDisplayUIData uiData) {
		Message message = new Message();
		message.obj = uiData;
		message.what = MSG_DTV_DATA_UPDATE;
		updateScreenHandler.sendMessage(message);

	}

	private void updateView(DTVScreenDisplayUIData uiData) {
		List<Programme> programList = uiData.getEPGs();
		// The cast selects the plain overload for the title and details; without it the call would
		// recurse into this method.
		updateView((ScreenDisplayUIData) uiData);

		if (!uiData.isShowEpgInfo()) {
			bottomLayout.setVisibility(View.GONE);
		} else {
			// With EPG info on but no programmes, the panel is hidden and the top block keeps the
			// update above.
			if (programList == null || programList.size() == 0) {
				bottomLayout.setVisibility(View.GONE);
				return;
			}
			// Clears the panel first, because the row layouts are reused and Android refuses to
			// add a view that still has a parent.
			bottomLayout.removeAllViews();
			// Example: three programmes fill rows 0 and 1 and the third is ignored; one programme
			// shows only the current row.
			for (int i = 0; i < epgInfoCount; i++) {
				if (i >= programList.size()) {
					break;
				}
				String timeStr = programList.get(i).startTime
						.formatToString("HH:mm");
				// Gives text such as "20:30 News".
				String epgStr = timeStr + " " + programList.get(i).name;

				SkyLogger.d("lwr", "langlang epgStr = " + epgStr);
				if (i == 0) {
					curEpgInfoView.setText(epgStr);
					bottomLayout.addView(curepgLayout, curEpgParams);
				} else {
					nextEpgInfoView.setText(epgStr);
					bottomLayout.addView(nextepgLayout, nextEpgParams);
				}
			}
			bottomLayout.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Which update runs is chosen by the argument's declared type, so DTV data passed as a
	 * ScreenDisplayUIData comes here: it still fills the DTV stack through instanceof, but the
	 * bottom panel is left as it was.
	 */
	public void update(ScreenDisplayUIData uiData) {
		Message message = new Message();
		message.obj = uiData;
		message.what = MSG_DATA_UPDATE;
		updateScreenHandler.sendMessage(message);

	}

	private void updateView(ScreenDisplayUIData uiData) {
		// A null display name makes the whole update a no-op, without hiding anything.
		if (uiData.getDisplayName() != null) {
			rightTopView.setVisibility(View.VISIBLE);
			titleText.setText(uiData.getDisplayName());

			// A skipped channel's title is always red; otherwise the colour comes from the data.
			if (uiData.isChannelSkipped()) {
				titleText.setTextColor(Color.RED);
			} else {
				titleText.setTextColor(uiData.getColor());
			}

			// detail info
			detailDTVLayout.setVisibility(View.GONE);
			detailLayout.setVisibility(View.GONE);

			List<String> detailList = uiData.getInfos();
			// DTV data fills the DTV stack, plain data the plain one.
			LinearLayout details = uiData instanceof DTVScreenDisplayUIData ? detailDTVLayout : detailLayout;
			// Rows beyond the list's length are set to "", so text from the previous update does
			// not remain.
			for (int i = 0; i < maxDetailCount; i++) {
				TextView detailText = (TextView) details
						.findViewWithTag(i);
				if (detailList != null && i < detailList.size()) {
					SkyLogger.i("langlang",
							"detail info " + i + " = " + detailList.get(i));
					detailText.setText(detailList.get(i));
					// The system font is applied only to rows that get text.
					changeFonts(detailText);
				} else {
					detailText.setText("");
				}
			}

			details.setVisibility(View.VISIBLE);
		}

	}

	public void hideScreenDisplayView() {
		updateScreenHandler.sendEmptyMessage(MSG_HIDE);
	}

	/**
	 * Message codes for updateScreenHandler.
	 */
	private final int MSG_HIDE = 0;
	private final int MSG_DTV_DATA_UPDATE = 1;
	private final int MSG_DATA_UPDATE = 2;

	/**
	 * Messages run on the main looper in the order they were posted, so a hide posted before an
	 * update is applied before it.
	 */
	private Handler updateScreenHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(android.os.Message msg) {
			SkyLogger.d("lwr", "updateScreenHandler what = " + msg.what);
			switch (msg.what) {
			case MSG_DTV_DATA_UPDATE:
				updateView((DTVScreenDisplayUIData) msg.obj);
				break;

			case MSG_DATA_UPDATE:
				updateView((ScreenDisplayUIData) msg.obj);
				break;

			case MSG_HIDE:
				// Detail stack visibility is not changed here; the next update resets it.
				rightTopView.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		}

	};

	// file utils
	private void changeFonts(TextView view) {
		boolean isSDCard = false;
		if (!isSDCard) {
			// Reads a fixed system font path on every call; if the file is missing, the view keeps
			// its current typeface.
			String fontPath = "/system/fonts/NotoSansHans-Medium.ttf";
			File file = new File(fontPath);
			if (!file.exists()) {
				SkyLogger.d("lwr", "changeFonts file error!");
				return;
			}

			Typeface tf = Typeface.createFromFile(file);
			view.setTypeface(tf);
		}
	}
}
