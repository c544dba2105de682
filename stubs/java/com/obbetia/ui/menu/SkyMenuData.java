/* Stand-in for the TV UI library's menu item data: icons and title of one menu entry. */
package com.obbetia.ui.menu;

public class SkyMenuData {
	private int itemIconBg = 0;
	private int itemFocusIcon = 0;
	private int itemUnFocusIcon = 0;
	private String itemTitle = null;

	public void setItemIconBg(int resId) {
		itemIconBg = resId;
	}

	public int getItemIconBg() {
		return itemIconBg;
	}

	public void setItemFocusIcon(int resId) {
		itemFocusIcon = resId;
	}

	public int getItemFocusIcon() {
		return itemFocusIcon;
	}

	public void setItemUnFocusIcon(int resId) {
		itemUnFocusIcon = resId;
	}

	public int getItemUnFocusIcon() {
		return itemUnFocusIcon;
	}

	public void setItemTitle(String title) {
		itemTitle = title;
	}

	public String getItemTitle() {
		return itemTitle;
	}
}
