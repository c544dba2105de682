/* Stand-in for the TV framework's EPG list model: one page of category, day or programme items. */
package com.elraro.tv.framework.ui.uidata.epg;

import java.util.ArrayList;
import java.util.List;

public class SkyEPGListDataBase {
	private final String type;
	/** Size of the whole list, not only of this page. */
	public int totalCount;
	public int default_index;
	private final List<SkyEPGListItemDataBase> categoryItems = new ArrayList<SkyEPGListItemDataBase>();
	private final List<SkyEPGTimeItemData> timeItems = new ArrayList<SkyEPGTimeItemData>();
	private final List<SkyEPGCurProgItemData> eventItems = new ArrayList<SkyEPGCurProgItemData>();

	public SkyEPGListDataBase(String type) {
		this.type = type;
	}

	public void addCategoryItem(SkyEPGListItemDataBase item) {
		categoryItems.add(item);
	}

	public void addTimeItem(SkyEPGTimeItemData item) {
		timeItems.add(item);
	}

	public void addEventItem(SkyEPGCurProgItemData item) {
		eventItems.add(item);
	}

	public List<SkyEPGListItemDataBase> getCategoryItems() {
		return categoryItems;
	}

	public List<SkyEPGTimeItemData> getTimeItems() {
		return timeItems;
	}

	public List<SkyEPGCurProgItemData> getEventItems() {
		return eventItems;
	}
}
