/*
 * Copies the station file from libs/armeabi to <data dir>/lib, replacing any earlier copy, opens
 * it as an SQLite database and inserts each station into the table SOName.SO_TNAME, so earlier
 * installs leave no rows behind.
 */
package com.re.tuner.vRadioAfghanistan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.re.tuner.vRadioAfghanistan.parser.SOName;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Installs a copy of the shipped station file into <data dir>/lib/, as Android's installer does,
 * holding the given stations.
 */
public class StationFile {
	/** Two stations without dir1 (NULL and ''), then the directory Music with two. */
	public static final String[][] SAMPLE = {
			{ "Beta FM", "Herat", "News", "Pashto", "b.png", "mms://beta", null, null },
			{ "Gamma", "Kabul", "Pop", "Dari", "g.png", "mms://gamma", "Music", "64kbps" },
			{ "Alpha FM", "Kabul", "Pop", "Dari", "a.png", "mms://alpha", "", "128kbps" },
			{ "Delta", "Kabul", "Folk", "Dari", "d.png", "mms://delta", "Music", "32kbps" } };

	/**
	 * Each station: title, location, genre, language, icon, url, dir1, bandwidth.
	 */
	public static void install(Context context, String[]... stations)
			throws Exception {
		File lib = new File(context.getFilesDir().getParentFile(), "lib");
		lib.mkdirs();
		File so = new File(lib, SOName.SO_FNAME);
		// The source path is relative to the directory the tests run in.
		Files.copy(Paths.get("libs/armeabi", SOName.SO_FNAME), so.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(so.getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		for (String[] station : stations) {
			// Each array binds to the eight placeholders in order; a null element binds SQL NULL,
			// as SAMPLE's Beta FM does for dir1 and bandwidth.
			db.execSQL("insert into " + SOName.SO_TNAME
					+ " (title, location, genre, language, icon, url, dir1, bandwidth)"
					+ " values (?, ?, ?, ?, ?, ?, ?, ?)", station);
		}
		db.close();
	}
}
