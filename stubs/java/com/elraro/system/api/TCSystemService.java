/* Stand-in for the TV system service (a device stand-in): keeps each setting's current value by name. */
package com.elraro.system.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import android.content.Context;
import android.util.Log;

import com.elraro.system.data.TCEnumSetData;

public class TCSystemService {
	private static TCSystemService mInstance = null;
	private final Map<String, String> mValues = new ConcurrentHashMap<String, String>();

	public static synchronized TCSystemService getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new TCSystemService();
		}
		return mInstance;
	}

	public void setData(TCEnumSetData data) {
		Log.d("TCSystemService", "setData " + data.getName() + "=" + data.getCurrent());
		mValues.put(data.getName(), data.getCurrent());
	}

	public String getCurrent(String name) {
		return mValues.get(name);
	}
}
