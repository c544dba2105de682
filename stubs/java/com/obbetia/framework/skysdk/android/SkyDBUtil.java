/* Stand-in for the TV SDK's SQLite helper: runs one read-only raw query on a database file. */
package com.obbetia.framework.skysdk.android;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SkyDBUtil {
	public interface QueryHandler {
		Object onResult(Cursor cursor, Object obj);
	}

	private String dbPath;

	public SkyDBUtil(String dbPath) {
		this.dbPath = dbPath;
	}

	public Object query(String sql, Object obj, QueryHandler handler) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			return handler.onResult(cursor, obj);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
	}
}
