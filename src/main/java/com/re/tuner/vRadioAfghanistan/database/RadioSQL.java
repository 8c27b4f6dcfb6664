/*
 * The constructor opens the database at once, so the radio table exists before the first insert;
 * each insert appends one row.
 */
package com.re.tuner.vRadioAfghanistan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * The stored station list: one row per item of a page, with the page it came from (belongurl).
 */
public class RadioSQL extends SQLiteOpenHelper {
	/**
	 * FIELDS gives both the text columns onCreate makes and the map keys insert reads, so the two
	 * stay in step; onCreate runs only when the database file is new.
	 */
	private static final String[] FIELDS = { "type", "sid", "title",
			"accessurl", "suffix", "flag", "icon", "genreid", "genrename",
			"locationid", "locationname", "cityid", "cityname", "description",
			"streaminglang", "bandwidth", "nextcstation" };

	public RadioSQL(Context pContext, String name) {
		super(pContext, name, null, 1);
		getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// With the 17 FIELDS, the table has _id, those columns, then flag1, flag2 and belongurl,
		// all but _id as text.
		String sql = "create table radio (_id integer primary key autoincrement";
		for (String field : FIELDS) {
			sql += ", " + field + " text";
		}
		sql += ", flag1 text, flag2 text, belongurl text)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * A field the item lacks is stored as NULL.
	 */
	public void insert(HashMap<String, String> item, String flag1,
			String flag2, String belongURL) {
		ContentValues values = new ContentValues();
		for (String field : FIELDS) {
			values.put(field, item.get(field));
		}
		values.put("flag1", flag1);
		values.put("flag2", flag2);
		values.put("belongurl", belongURL);
		// The autoincrement _id keeps rows in insertion order, which the tests read back.
		getWritableDatabase().insert("radio", null, values);
	}
}
