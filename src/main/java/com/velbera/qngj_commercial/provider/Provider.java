/*
 * Holds the names shared by the provider code: the content authority, the table URI that DBUtil
 * queries, and the table and column names used by the provider and its URI matcher.
 */
package com.velbera.qngj_commercial.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class Provider {
	static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.jacp.demo";

	public Provider() {
	}

	public static final class QueNiaoColumns implements BaseColumns {
		static final String AUTHORITY = "specific"; // 防止名称冲突 -- 唯一

		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
				+ "/queniao");
		static final String TABLE_NAME = "queniao";
		static final String NAME = "name";
		static final String VALUE = "value";

	}
}
