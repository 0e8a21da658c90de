/*
 * Creates and opens the SQLite file behind the provider. The file holds one table, queniao, with
 * name and value text columns and no key or unique constraint.
 */
package com.velbera.qngj_commercial.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "authentication.db";
	private static final int DATABASE_VERSION = 1;
	private String TAG = "queniao";

	DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE queniao (name TEXT,value TEXT);");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version raise discards every stored pair, because the table is dropped and then
		// rebuilt empty.
		db.execSQL("DROP TABLE IF EXISTS queniao");
		onCreate(db);
	}
}
