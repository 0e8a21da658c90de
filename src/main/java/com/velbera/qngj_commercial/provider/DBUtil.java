/*
 * Stores and reads string key/value pairs through the content resolver at the queniao table URI,
 * with the key in the name column and its text in value. Every call goes through the provider, not
 * the database. update first runs the private existence query, then either updates every row with
 * that name or inserts one. The overloads without a Context get their resolver from
 * MyApplication's context; the Context overloads use the given one for their main call.
 */
package com.velbera.qngj_commercial.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.velbera.qngj_commercial.mode.common.MyApplication;

public class DBUtil {

    /**
     * The last path segment of this URI is the table name, so the provider runs the selection
     * given here instead of treating the segment as a key.
     */
    private static final Uri uri = Provider.QueNiaoColumns.CONTENT_URI;

    /**
     * 通过key读取value。
     *
     * @param key
     * @return value
     */
    public static String query(String key) {
        if (key == null) {
            return "";
        }
        String value = "";
        ContentResolver resolver = MyApplication.getContext().getContentResolver();
        Cursor cursor = resolver.query(uri, null, "name=?", new String[]{key},
                null);
        if (cursor == null) {
            return value;
        }
        // Each matching row overwrites value, so with duplicate names the last row the cursor
        // returns wins. With no match the result stays the empty string, and a null column also
        // becomes the empty string.
        while (cursor.moveToNext()) {
            value = cursor.getString(cursor.getColumnIndex("value"));
            if (value == null) {
                value = "";
            }
        }
        cursor.close();
        return value;
    }

    public static String query(Context context,String key) {
        if (key == null) {
            return "";
        }
        String value = "";
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, "name=?", new String[]{key},
                null);
        if (cursor == null) {
            return value;
        }
        while (cursor.moveToNext()) {
            value = cursor.getString(cursor.getColumnIndex("value"));
            if (value == null) {
                value = "";
            }
        }
        cursor.close();
        return value;
    }

    /**
     * 更新、确切地说是插入
     * 如果之前有这个key的value值，则更新；
     * 如果之前没有这个key的value值，则插入。
     *
     * @param key
     * @param value
     */
    public static void update(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("name", key);
        values.put("value", value);
        // Checking first keeps a single row per key, because the table has no unique constraint on
        // name. An update rewrites both columns of every row with that name.
        if (isKeyExit(key)) {
            MyApplication.getContext().getContentResolver()
                    .update(uri, values, "name=?", new String[]{key});
        } else {
            ContentResolver resolver = MyApplication.getContext().getContentResolver();
            Uri insertUri = resolver.insert(uri, values);
            String newId = insertUri != null ? insertUri.getLastPathSegment() : null;
            TextUtils.isEmpty(newId);
        }
    }

    public static void update(Context c,String key, String value) {
        if (key == null || value == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("name", key);
        values.put("value", value);
        if (isKeyExit(key)) {
            c.getContentResolver()
                    .update(uri, values, "name=?", new String[]{key});
        } else {
            ContentResolver resolver = c.getContentResolver();
            Uri insertUri = resolver.insert(uri, values);
            String newId = insertUri != null ? insertUri.getLastPathSegment()
                    : null;
            TextUtils.isEmpty(newId);
        }
    }

    /**
     * 通过key删除对应的记录。
     *
     * @param key
     */
    public static void delete(String key) {
        if (key == null)
            return;
        // For a key with no rows, neither the delete call nor its change notification runs.
        if (isKeyExit(key)) {
            MyApplication.getContext().getContentResolver()
                    .delete(uri, "name=?", new String[]{key});
        }
    }

    /**
     * 判断某个key在数据库中是否已存在。
     *
     * @param key
     * @return
     */
    private static boolean isKeyExit(String key) {
        if (key == null) {
            return false;
        }
        ContentResolver resolver = MyApplication.getContext().getContentResolver();
        Cursor cursor = resolver.query(uri, null, "name=?",
                new String[]{key}, null);
        if (cursor == null) {
            return false;
        }
        // Only the row count is needed, so the cursor is closed without reading any column.
        int count = cursor.getCount();
        if (count > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

}
