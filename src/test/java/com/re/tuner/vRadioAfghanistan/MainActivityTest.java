/*
 * Starts MainActivity under Robolectric and reads the radioMexican database file directly. stored
 * flattens each row in _id order into type, title, accessurl, bandwidth, nextcstation and
 * belongurl joined by bars.
 */
package com.re.tuner.vRadioAfghanistan;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: MainActivity builds the station list from the installed station file.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Context context = RuntimeEnvironment.getApplication();

	@Test
	public void startStoresEveryStationAndDirectory() throws Exception {
		StationFile.install(context, StationFile.SAMPLE);
		Robolectric.buildActivity(MainActivity.class).setup();

		// Root.xml rows come before Music rows; within a page stations sort by title and precede
		// the directory, "128kbps" is stored as "128k", a missing bandwidth as a space, and
		// Music's row carries its 2 stations.
		assertEquals(Arrays.asList(
				"1|Alpha FM|mms://alpha|128k|null|Root.xml",
				"1|Beta FM|mms://beta| |null|Root.xml",
				"0|Music|Music|null|2|Root.xml",
				"1|Delta|mms://delta|32k|null|Music",
				"1|Gamma|mms://gamma|64k|null|Music"), stored());
	}

	@Test
	public void startWithoutStationFileStoresNothing() {
		// stored opens the file read-only, which fails if it does not exist, so this also checks
		// the database is created without a station file.
		Robolectric.buildActivity(MainActivity.class).setup();

		assertEquals(0, stored().size());
	}

	private List<String> stored() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getDatabasePath("radioMexican").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor cur = db.rawQuery("select type, title, accessurl, bandwidth,"
				+ " nextcstation, belongurl from radio order by _id", null);
		List<String> rows = new ArrayList<String>();
		while (cur.moveToNext()) {
			String row = cur.getString(0);
			for (int index = 1; index < 6; index++) {
				// getString returns null for SQL NULL, which the concatenation writes as "null".
				row += "|" + cur.getString(index);
			}
			rows.add(row);
		}
		db.close();
		return rows;
	}
}
