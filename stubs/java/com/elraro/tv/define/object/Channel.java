/* Stand-in for the TV framework's channel object. Two channels are equal when their ids are. */
package com.elraro.tv.define.object;

import java.util.ArrayList;
import java.util.List;

public class Channel {
	public String id;
	public String name;
	public String displayName;
	public int index;
	public Source source;
	public boolean bSkip;
	public boolean invalid;
	public int service_id;
	public String icon;
	public int ch_type;
	public String search_key_word;
	public List<OnlineResource> liveOnlineResourceList = new ArrayList<OnlineResource>();
	public List<OnlineResource> seekResourceList = new ArrayList<OnlineResource>();
	private Object object;

	public Channel(String id) {
		this(id, "");
	}

	public Channel(String id, String name) {
		this.id = id;
		this.name = name;
		this.displayName = name;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public Object getObject() {
		return object;
	}

	public String getDisplayName() {
		return displayName;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Channel)) {
			return false;
		}
		String otherId = ((Channel) o).id;
		return id == null ? otherId == null : id.equals(otherId);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}

	@Override
	public String toString() {
		return "Channel[" + index + " " + id + " " + name + "]";
	}
}
