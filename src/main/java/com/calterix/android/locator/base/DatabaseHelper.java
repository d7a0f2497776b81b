package com.calterix.android.locator.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Set;

/**
 * Local database of the MAC addresses seen in each location's reference maps, so a scan can be
 * matched to a location without asking the server.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "calterix_locations.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "location_mac";

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (location_id INTEGER NOT NULL, mac INTEGER NOT NULL, PRIMARY KEY (location_id, mac))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/**
	 * Replaces the stored MAC addresses of the location by the given ones.
	 */
	public synchronized void fillLocation(int locationId, Set<MacAddress> macs) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete(TABLE, "location_id = ?", new String[] { String.valueOf(locationId) });
			for (MacAddress mac : macs) {
				ContentValues values = new ContentValues();
				values.put("location_id", locationId);
				values.put("mac", mac.getLongVal());
				db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Returns the location that knows most of the given MAC addresses, or -1 when none knows any.
	 */
	public synchronized int findLocation(MacAddress[] macs) {
		if (macs == null || macs.length == 0) {
			return -1;
		}
		StringBuilder in = new StringBuilder();
		String[] args = new String[macs.length];
		for (int i = 0; i < macs.length; i++) {
			in.append(i == 0 ? "?" : ",?");
			args[i] = String.valueOf(macs[i].getLongVal());
		}
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT location_id, COUNT(*) AS hits FROM " + TABLE + " WHERE mac IN (" + in
						+ ") GROUP BY location_id ORDER BY hits DESC LIMIT 1", args);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : -1;
		} finally {
			cursor.close();
		}
	}
}
