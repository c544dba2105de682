/*
 * Builds its whole layout in code and drives it from the D-pad in one of two modes. In the left
 * view, loadCategories fills the first column and calls loadChannels, which fills the second
 * column and the info line for the selected category; OK on a channel hands it to
 * SkyEPGManager.switchChannel and finishes. In the right view, loadDays fills the first column
 * with the current channel's days and calls loadProgrammes for the selected day; left and right
 * change the day. mFirstIndex and mSecondIndex hold the two columns' selections, and showSelection
 * repaints both after every change.
 */
package com.elraro.skyiptv.openepg;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.elraro.skyiptv.ui.UiManager;
import com.elraro.tv.define.object.Category;
import com.elraro.tv.define.object.Channel;
import com.elraro.tv.define.object.TvTime;
import com.elraro.tv.framework.ui.uidata.epg.SkyEPGCurProgItemData;
import com.elraro.tv.framework.ui.uidata.epg.SkyEPGListDataBase;
import com.elraro.tv.framework.ui.uidata.epg.SkyEPGListItemDataBase;
import com.elraro.tv.framework.ui.uidata.epg.SkyEPGTVBriefData;
import com.elraro.tv.framework.ui.uidata.epg.SkyEPGTimeItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * The EPG screen over the live picture. "leftview" lists the categories, the channels of the
 * chosen one and the now/next line of the chosen channel; OK on a channel switches to it.
 * "rightview" is the programme guide of the current channel, one day at a time.
 */
public class SkyOpenEPGActivity extends Activity {
	/**
	 * Passed with 0 to getCategoryDataList as the page size; only this one page is ever asked for.
	 */
	private static final int CATEGORY_PAGE_SIZE = 100;
	/**
	 * FOCUS_COLOR marks the selected row of the column that takes up and down; SELECTED_COLOR
	 * marks the selected row of the other column.
	 */
	private static final int FOCUS_COLOR = Color.rgb(0x1E, 0x63, 0xC8);
	private static final int SELECTED_COLOR = Color.rgb(0x45, 0x5A, 0x64);

	private SkyOpenEPGUIData mUIData = SkyOpenEPGUIData.getInstance();
	private boolean isLeftView = true;
	/** leftview: the category column has the keys, else the channel column. */
	private boolean isFirstColumnActive = true;
	/**
	 * The category index in the left view and the day index in the right view; mSecondIndex is the
	 * channel row or the programme row.
	 */
	private int mFirstIndex = 0;
	private int mSecondIndex = 0;

	private LinearLayout mFirstColumn = null;
	private LinearLayout mSecondColumn = null;
	private ScrollView mSecondScroll = null;
	private TextView mInfoView = null;

	private List<SkyEPGListItemDataBase> mCategoryItems = new ArrayList<SkyEPGListItemDataBase>();
	private List<Channel> mChannels = new ArrayList<Channel>();
	private Channel mChannel = null;
	private List<TvTime> mDays = new ArrayList<TvTime>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiManager.initDiv(this);
		// Any value other than exactly "rightview", a missing extra included, gives the left view.
		isLeftView = !"rightview".equals(getIntent().getStringExtra("viewtype"));
		SkyLogger.d("lwr", "SkyOpenEPGActivity_onCreate leftview:" + isLeftView);

		LinearLayout panel = new LinearLayout(this);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
		int padding = UiManager.getResolutionValue(30);
		panel.setPadding(padding, padding, padding, padding);

		mFirstColumn = new LinearLayout(this);
		// The days of the right view run in one horizontal row above the programme list, so its
		// columns stack vertically.
		mFirstColumn.setOrientation(isLeftView ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		mSecondColumn = new LinearLayout(this);
		mSecondColumn.setOrientation(LinearLayout.VERTICAL);
		mSecondScroll = new ScrollView(this);
		mSecondScroll.addView(mSecondColumn);
		mInfoView = newRow("");

		LinearLayout columns = new LinearLayout(this);
		columns.setOrientation(isLeftView ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		columns.addView(mFirstColumn, new LinearLayout.LayoutParams(
				UiManager.getResolutionValue(isLeftView ? 260 : 1800), ViewGroup.LayoutParams.WRAP_CONTENT));
		// In the right view, a height of 0 with weight 1 gives the programme list all the height
		// left under the day row.
		columns.addView(mSecondScroll, new LinearLayout.LayoutParams(
				UiManager.getResolutionValue(isLeftView ? 560 : 1800), isLeftView ? ViewGroup.LayoutParams.MATCH_PARENT : 0, 1));
		panel.addView(columns, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1));
		panel.addView(mInfoView);

		FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
				Gravity.LEFT);
		FrameLayout root = new FrameLayout(this);
		root.addView(panel, panelParams);
		setContentView(root);

		if (isLeftView) {
			loadCategories();
		} else {
			loadDays();
		}
	}

	private void loadCategories() {
		SkyEPGListDataBase data = mUIData.getCategoryDataList(true, 0, CATEGORY_PAGE_SIZE);
		mCategoryItems = data.getCategoryItems();
		// The data's default_index becomes the starting category, and loadChannels then lists that
		// category's channels.
		mFirstIndex = data.default_index;
		mFirstColumn.removeAllViews();
		for (SkyEPGListItemDataBase item : mCategoryItems) {
			mFirstColumn.addView(newRow(item.getContent()));
		}
		loadChannels();
	}

	/**
	 * The channels of the selected category, without the ones to skip (slot 0 is one).
	 */
	private void loadChannels() {
		// Each category change starts a new list and puts the selection back on the first channel.
		mChannels = new ArrayList<Channel>();
		mSecondIndex = 0;
		// With no categories the channel column stays empty and the info line is cleared.
		if (mFirstIndex < mCategoryItems.size()) {
			Category category = (Category) mCategoryItems.get(mFirstIndex).getObject();
			for (Channel channel : mUIData.getChannelListByCategory(true, category)) {
				// Skipped channels are left out, so mSecondIndex indexes mChannels and not the
				// category's full list; the rows show channel.index, so numbers can jump.
				if (!channel.bSkip) {
					mChannels.add(channel);
				}
			}
		}
		mSecondColumn.removeAllViews();
		for (Channel channel : mChannels) {
			mSecondColumn.addView(newRow(channel.index + "  " + channel.name));
		}
		showChannelInfo();
		showSelection();
	}

	private void showChannelInfo() {
		String info = "";
		if (mSecondIndex < mChannels.size()) {
			SkyEPGTVBriefData brief = mUIData.getEPGEventFromNow(mChannels.get(mSecondIndex));
			if (brief != null) {
				info = brief.getCurTime() + " " + brief.getCurName();
				// The next programme is added only when its name is non-empty, e.g. "10:00 News
				// 12:00 Film".
				if (!"".equals(brief.getNextName())) {
					info += "    " + brief.getNextTime() + " " + brief.getNextName();
				}
			}
		}
		mInfoView.setText(info);
	}

	private void loadDays() {
		mChannel = mUIData.getCurrentChannel();
		mFirstColumn.removeAllViews();
		// With no current channel, mDays stays empty, so left and right never pass moveTo and no
		// day is ever loaded.
		if (mChannel == null) {
			return;
		}
		mDays = SkyEPGManager.getInstance().getTimeEvent(mChannel);
		SkyEPGListDataBase data = mUIData.getTimeEvent(mDays);
		if (data == null) {
			return;
		}
		mFirstIndex = data.default_index;
		for (SkyEPGTimeItemData item : data.getTimeItems()) {
			mFirstColumn.addView(newRow(item.getWeekday() + " " + item.getDay()));
		}
		mInfoView.setText(mChannel.index + "  " + mChannel.name);
		loadProgrammes();
	}

	/**
	 * Today's programmes come from getCurrentEPGEvent, another day's from getEPGEvent.
	 */
	private void loadProgrammes() {
		// The same index reads mDays and the day rows, so the rows are taken to be in mDays'
		// order.
		TvTime day = mDays.get(mFirstIndex);
		SkyEPGListDataBase data = day.sameday(new TvTime()) ? mUIData.getCurrentEPGEvent(mChannel)
				: mUIData.getEPGEvent(mChannel, day);
		// Each day change puts the selection back on the first programme.
		mSecondIndex = 0;
		mSecondColumn.removeAllViews();
		for (SkyEPGCurProgItemData item : data.getEventItems()) {
			mSecondColumn.addView(newRow(item.getTime() + "  " + item.getName()));
		}
		showSelection();
	}

	private TextView newRow(String text) {
		TextView row = new TextView(this);
		row.setText(text);
		row.setTextColor(Color.WHITE);
		row.setTextSize(UiManager.getTextDpiValue(40));
		row.setSingleLine();
		int padding = UiManager.getResolutionValue(12);
		row.setPadding(padding, padding, padding, padding);
		return row;
	}

	private void showSelection() {
		// In the right view the day row always has the focus colour, since left and right change
		// the day while up and down move the programme.
		boolean firstActive = !isLeftView || isFirstColumnActive;
		markRows(mFirstColumn, mFirstIndex, firstActive ? FOCUS_COLOR : SELECTED_COLOR);
		markRows(mSecondColumn, mSecondIndex, firstActive ? SELECTED_COLOR : FOCUS_COLOR);
		// The scroll is posted to the ScrollView's queue and runs only when the selected row
		// exists.
		if (mSecondIndex < mSecondColumn.getChildCount()) {
			final int top = mSecondColumn.getChildAt(mSecondIndex).getTop();
			mSecondScroll.post(new Runnable() {
				@Override
				public void run() {
					mSecondScroll.scrollTo(0, top);
				}
			});
		}
	}

	/**
	 * Every other row is made transparent so the old highlight goes; a selected index past the
	 * last row colours nothing.
	 */
	private void markRows(LinearLayout column, int selected, int color) {
		for (int i = 0; i < column.getChildCount(); i++) {
			column.getChildAt(i).setBackgroundColor(i == selected ? color : Color.TRANSPARENT);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		SkyLogger.d("lwr", "SkyOpenEPGActivity keyCode:" + keyCode);
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_DOWN:
				int step = keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : 1;
				if (isLeftView && isFirstColumnActive) {
					// The index changes only when moveTo allows it, so the ends do not wrap: UP at
					// category 0 checks -1 and is ignored, but the key is still consumed.
					if (moveTo(mFirstIndex + step, mCategoryItems.size())) {
						mFirstIndex += step;
						loadChannels();
					}
				} else if (moveTo(mSecondIndex + step, mSecondColumn.getChildCount())) {
					mSecondIndex += step;
					if (isLeftView) {
						showChannelInfo();
					}
					showSelection();
				}
				return true;
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				boolean right = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
				if (isLeftView) {
					// Right gives the keys to the channel column only when there are channels:
					// with none, !true || true keeps the category column active; left always goes
					// back.
					isFirstColumnActive = !right || mChannels.isEmpty();
					showSelection();
				} else if (moveTo(mFirstIndex + (right ? 1 : -1), mDays.size())) {
					mFirstIndex += right ? 1 : -1;
					loadProgrammes();
				}
				return true;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				if (isLeftView) {
					if (isFirstColumnActive) {
						// OK on a category moves to the channel column, unless there are no
						// channels.
						isFirstColumnActive = mChannels.isEmpty();
						showSelection();
					} else {
						// mSecondIndex lies within mChannels here: the channel column takes keys
						// only when mChannels is non-empty, and the list is replaced only while
						// the category column has them.
						SkyEPGManager.getInstance().switchChannel(mChannels.get(mSecondIndex));
						finish();
					}
				}
				return true;
			default:
				break;
		}
		// Other keys, BACK among them, get the Activity's default handling.
		return super.onKeyDown(keyCode, event);
	}

	private boolean moveTo(int index, int size) {
		return index >= 0 && index < size;
	}
}
