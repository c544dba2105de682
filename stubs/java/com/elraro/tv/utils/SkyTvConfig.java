/* Stand-in for the TV framework's config: keeps the application context and hands out folders under its files dir. */
package com.elraro.tv.utils;

import android.content.Context;

import java.io.File;

public class SkyTvConfig {
	private static SkyTvConfig instance = null;
	private Context context = null;

	public static synchronized SkyTvConfig getInstance() {
		if (instance == null) {
			instance = new SkyTvConfig();
		}
		return instance;
	}

	public void init(Context context) {
		Context app = context.getApplicationContext();
		this.context = app != null ? app : context;
	}

	/** Absolute path of the folder &lt;files dir&gt;/name, created if missing. */
	public String getTvDir(String name) {
		File dir = new File(context.getFilesDir(), name);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
