/*
 * Opens a SQLite database with the given file name and schema version through SQLiteOpenHelper;
 * the create and upgrade callbacks leave the database unchanged.
 */
package com.alritor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class WeatherDbHelper extends SQLiteOpenHelper {

	public WeatherDbHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		
	}


	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		
	}

}
