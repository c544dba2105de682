/* Stand-in for the TV framework's EPG list item: a text, its position and the object behind it. */
package com.elraro.tv.framework.ui.uidata.epg;

public class SkyEPGListItemDataBase {
	private String content;
	private int index;
	private Object object;

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public Object getObject() {
		return object;
	}
}
