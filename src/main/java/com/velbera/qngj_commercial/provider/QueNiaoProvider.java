/*
 * Serves the queniao table from DatabaseHelper to content resolver calls. The static block
 * registers only the exact table path with the URI matcher. insert, update, delete and getType
 * accept only that path and throw IllegalArgumentException for any other. query skips the matcher
 * and checks the last path segment itself. Each write notifies observers of the URI it changed.
 */
package com.velbera.qngj_commercial.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.HashMap;
import java.util.Objects;

public class QueNiaoProvider extends ContentProvider {
	private static final UriMatcher sUriMatcher;
	private static final HashMap<String, String> sProjectionMap;
	/**
	 * Set in onCreate, which runs before any other callback. The database itself opens on the
	 * first read or write.
	 */
	private DatabaseHelper mOpenHelper;
	private static final int TABLE_URI = 1;

	@Override
	public boolean onCreate() {
		mOpenHelper = new DatabaseHelper(getContext());
		// 不要在这进行一些很重的操作，否则后果可想而知
		return (true);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		if (db == null) {
			return null;
		}
		if (!db.isOpen()) {
			return null;
		}
		String where = null;
		String[] selectionArguments = null;
		Cursor c = null;

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(Provider.QueNiaoColumns.TABLE_NAME);
		qb.setProjectionMap(sProjectionMap);
		// The projection map exposes only name and value, so a null projection returns those two
		// columns.
		qb.setStrict(true);

		if (Provider.QueNiaoColumns.TABLE_NAME
				.equals(uri.getLastPathSegment())) {
			c = qb.query(db, projection,
					selection, selectionArgs, null, null, sortOrder);
		} else {
			// Any other last path segment is treated as a key name
			where = Provider.QueNiaoColumns.NAME + " = ?";
			selectionArguments = new String[]{uri.getLastPathSegment()};
			c = qb.query(db, null, where,
					selectionArguments, null, null, sortOrder);
		}

		return c;
	}

	@Override
	public String getType(Uri uri) {
		switch (sUriMatcher.match(uri)) {
		case TABLE_URI:
			return Provider.CONTENT_TYPE;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Validate the requested uri
		if (sUriMatcher.match(uri) != TABLE_URI) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Works on a copy, leaving the caller's values unchanged. A missing name or value is
		// filled with the empty string, so each new row has both columns set.
		ContentValues newNameValues;
		if (values != null) {
			newNameValues = new ContentValues(values);
		} else {
			newNameValues = new ContentValues();
		}

		if (newNameValues.containsKey(Provider.QueNiaoColumns.NAME) == false) {
			newNameValues.put(Provider.QueNiaoColumns.NAME, "");
		}
		if (newNameValues.containsKey(Provider.QueNiaoColumns.VALUE) == false) {
			newNameValues.put(Provider.QueNiaoColumns.VALUE, "");
		}

		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		// NAME is the null-column hack, which lets an empty set of values still insert a row. The
		// returned id is SQLite's rowid, or -1 on failure, and a failure falls through to the
		// SQLException.
		long rowId = db.insert(Provider.QueNiaoColumns.TABLE_NAME,
				Provider.QueNiaoColumns.NAME, newNameValues);
		if (rowId > 0) {
			Uri newRowUri = ContentUris.withAppendedId(
					Provider.QueNiaoColumns.CONTENT_URI, rowId);
			Objects.requireNonNull(QueNiaoProvider.this.getContext()).getContentResolver().notifyChange(newRowUri, null);
			return newRowUri;
		}

		throw new SQLException("Failed to insert row into " + uri);

	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count;
		switch (sUriMatcher.match(uri)) {
		case TABLE_URI:
			count = db.delete(Provider.QueNiaoColumns.TABLE_NAME, selection,
					selectionArgs);

			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
        // Observers are notified even when no row was deleted.
        Objects.requireNonNull(QueNiaoProvider.this.getContext()).getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count;

		switch (sUriMatcher.match(uri)) {
		case TABLE_URI:

			count = db.update(Provider.QueNiaoColumns.TABLE_NAME, values,
					selection, selectionArgs);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
        Objects.requireNonNull(QueNiaoProvider.this.getContext()).getContentResolver().notifyChange(uri, null);
		return count;
	}

	static {
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

		sUriMatcher.addURI(Provider.QueNiaoColumns.AUTHORITY,
				Provider.QueNiaoColumns.TABLE_NAME, TABLE_URI);
		HashMap<String, String> mMap = new HashMap<>();
		mMap.put(Provider.QueNiaoColumns.NAME, Provider.QueNiaoColumns.NAME);
		mMap.put(Provider.QueNiaoColumns.VALUE, Provider.QueNiaoColumns.VALUE);
		sProjectionMap = mMap;

	}

}
