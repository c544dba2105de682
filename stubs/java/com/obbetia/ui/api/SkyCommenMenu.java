/* Stand-in for the TV UI library's two-level menu: focusable item columns with key routing. */
package com.obbetia.ui.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.ui.menu.SkyMenuData;

import java.util.ArrayList;
import java.util.List;

public class SkyCommenMenu extends FrameLayout {
	public interface OnMenuOnKeyEventListener {
		boolean onFirstMenuItemOnKeyLeft(int itemID, View v);

		boolean onSecondMenuItemOnKeyLeft(int itemID, View v);

		boolean onFirstMenuItemOnKeyRight(int itemID, View v, SkyMenuData currentData);

		boolean onSecondMenuItemOnKeyRight(int itemID, View v, SkyMenuData currentData);

		boolean onFirstMenuItemOnClick(int itemIndex, View v, SkyMenuData currentData);

		boolean onSecondMenuItemOnClick(int itemIndex, View v, SkyMenuData currentData);

		boolean onFirstMenuItemOnKeyBack(int itemID, View v);

		boolean onSecondMenuItemOnKeyBack(int itemID, View v);

		boolean onFirstMenuItemOnKeyOther(int itemID, View v, int keyCode);

		boolean onSecondMenuItemOnKeyOther(int itemID, View v, int keyCode);
	}

	private static final int ITEM_WIDTH = 320;
	private static final int ITEM_HEIGHT = 80;

	private final LinearLayout firstColumn;
	private final LinearLayout secondColumn;
	private OnMenuOnKeyEventListener listener = null;
	/** The first-level item that last had focus: where LEFT/BACK on the second level returns. */
	private int firstIndex = 0;
	/** The item most recently asked to take focus. */
	private View focusTarget = null;

	public SkyCommenMenu(Context context) {
		super(context);
		LinearLayout columns = new LinearLayout(context);
		columns.setOrientation(LinearLayout.HORIZONTAL);
		firstColumn = newColumn(context);
		secondColumn = newColumn(context);
		secondColumn.setVisibility(View.GONE);
		columns.addView(firstColumn);
		columns.addView(secondColumn);
		addView(columns, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
	}

	private static LinearLayout newColumn(Context context) {
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		column.setBackgroundColor(0xCC000000);
		return column;
	}

	/**
	 * Hands keys straight to the focused item's key listener while that item has not been laid
	 * out yet (the normal dispatch skips views without bounds), e.g. a column that was just filled.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		View focused = findFocus();
		if (focused != null && !focused.isLaidOut() && focused.getTag() instanceof OnKeyListener) {
			return ((OnKeyListener) focused.getTag()).onKey(focused, event.getKeyCode(), event);
		}
		return super.dispatchKeyEvent(event);
	}

	public void setOnMenuOnKeyEventListener(OnMenuOnKeyEventListener l) {
		listener = l;
	}

	public void showMenu(List<SkyMenuData> data) {
		secondColumn.setVisibility(View.GONE);
		secondColumn.removeAllViews();
		fillColumn(firstColumn, data, true);
		firstIndex = 0;
		focusItem(firstColumn, 0);
	}

	public void showSecondMenu(List<SkyMenuData> data, int focusIndex) {
		fillColumn(secondColumn, data, false);
		secondColumn.setVisibility(View.VISIBLE);
		focusItem(secondColumn, focusIndex);
	}

	private void hideSecondMenu() {
		focusItem(firstColumn, firstIndex);
		secondColumn.setVisibility(View.GONE);
		secondColumn.removeAllViews();
	}

	private void fillColumn(LinearLayout column, List<SkyMenuData> list, boolean first) {
		// A copy: the caller may refill its list on another thread.
		List<SkyMenuData> data = new ArrayList<SkyMenuData>(list);
		column.removeAllViews();
		for (int i = 0; i < data.size(); i++) {
			column.addView(newItem(data.get(i), i, first),
					new LinearLayout.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT));
		}
	}

	private View newItem(final SkyMenuData data, final int index, final boolean first) {
		Context context = getContext();
		LinearLayout item = new LinearLayout(context);
		item.setOrientation(LinearLayout.HORIZONTAL);
		item.setGravity(Gravity.CENTER_VERTICAL);
		item.setPadding(16, 0, 16, 0);
		item.setFocusable(true);
		item.setFocusableInTouchMode(true);
		item.setClickable(true);
		if (data.getItemIconBg() != 0) {
			item.setBackgroundResource(data.getItemIconBg());
		}
		final ImageView icon = new ImageView(context);
		if (data.getItemUnFocusIcon() != 0) {
			icon.setImageResource(data.getItemUnFocusIcon());
		}
		item.addView(icon, new LinearLayout.LayoutParams(ITEM_HEIGHT - 16, ITEM_HEIGHT - 16));
		final TextView title = new TextView(context);
		title.setText(data.getItemTitle());
		title.setTextColor(Color.LTGRAY);
		title.setSingleLine(true);
		title.setPadding(16, 0, 0, 0);
		item.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		item.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				int res = hasFocus ? data.getItemFocusIcon() : data.getItemUnFocusIcon();
				if (res != 0) {
					icon.setImageResource(res);
				}
				title.setTextColor(hasFocus ? Color.WHITE : Color.LTGRAY);
				if (hasFocus && first) {
					firstIndex = index;
				}
			}
		});
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick(index, v, data, first);
			}
		});
		OnKeyListener keyListener = new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() != KeyEvent.ACTION_DOWN) {
					return false;
				}
				return onItemKey(index, v, data, first, keyCode);
			}
		};
		item.setOnKeyListener(keyListener);
		item.setTag(keyListener);
		return item;
	}

	private boolean onItemClick(int index, View v, SkyMenuData data, boolean first) {
		if (listener == null) {
			return false;
		}
		return first ? listener.onFirstMenuItemOnClick(index, v, data)
				: listener.onSecondMenuItemOnClick(index, v, data);
	}

	private boolean onItemKey(int index, View v, SkyMenuData data, boolean first, int keyCode) {
		LinearLayout column = first ? firstColumn : secondColumn;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (listener != null && (first ? listener.onFirstMenuItemOnKeyLeft(index, v)
					: listener.onSecondMenuItemOnKeyLeft(index, v))) {
				return true;
			}
			if (!first) {
				hideSecondMenu();
				return true;
			}
			return false;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (listener != null && (first ? listener.onFirstMenuItemOnKeyRight(index, v, data)
					: listener.onSecondMenuItemOnKeyRight(index, v, data))) {
				return true;
			}
			return false;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			// Always consumed, so the view does not click a second time on key up.
			onItemClick(index, v, data, first);
			return true;
		case KeyEvent.KEYCODE_BACK:
			if (listener != null && (first ? listener.onFirstMenuItemOnKeyBack(index, v)
					: listener.onSecondMenuItemOnKeyBack(index, v))) {
				return true;
			}
			if (!first) {
				hideSecondMenu();
				return true;
			}
			return false;
		default:
			if (listener != null && (first ? listener.onFirstMenuItemOnKeyOther(index, v, keyCode)
					: listener.onSecondMenuItemOnKeyOther(index, v, keyCode))) {
				return true;
			}
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
				focusItem(column, index - 1);
				return true;
			}
			if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				focusItem(column, index + 1);
				return true;
			}
			return false;
		}
	}

	/** Focuses the item at index now, and again after layout if it could not take focus yet. */
	private void focusItem(final LinearLayout column, int index) {
		if (index < 0 || index >= column.getChildCount()) {
			return;
		}
		final View item = column.getChildAt(index);
		focusTarget = item;
		item.requestFocus();
		item.post(new Runnable() {
			@Override
			public void run() {
				if (focusTarget == item && item.getParent() == column && !item.hasFocus()) {
					item.requestFocus();
				}
			}
		});
	}
}
