/* Stand-in for the TV framework's programme (EPG event) object. */
package com.elraro.tv.define.object;

import java.util.ArrayList;
import java.util.List;

public class Programme {
	public String id;
	public String name;
	public String displayName;
	public String categoryID;
	public String channelID;
	public TvTime startTime;
	public TvTime endTime;
	public TvTime parentTime;
	public Channel parentChannel;
	public int index;
	public List<OnlineResource> vodOnlineResourceList = new ArrayList<OnlineResource>();
	private Object object;

	public Programme(String id, String name) {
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

	@Override
	public String toString() {
		return "Programme[" + id + " " + name + " " + startTime + " - " + endTime + "]";
	}
}
