/* Stand-in for the TV's user sign-in service (a plain stand-in): one random session per instance. */
package com.elraro.user.api;

import java.util.UUID;

import android.content.Context;

public class SkyUserApi {
	private final String mSession = UUID.randomUUID().toString();

	public SkyUserApi(Context context) {
	}

	public String getSession() {
		return mSession;
	}
}
