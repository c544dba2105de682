/* Stand-in for the web SDK's result list: the objects of one answer. */
package com.obbetia.webSDK.webservice.base;

import java.util.List;

public class ResultList<T> {
	private final List<T> mObjects;

	public ResultList(List<T> objects) {
		mObjects = objects;
	}

	public List<T> getObjects() {
		return mObjects;
	}
}
