/*
 * Checks SOTools directly: testquery's printed rows, usingxml's escaping, and getDataSO with an
 * apostrophe in a directory name and no bandwidth. System.out is swapped for a buffer and restored
 * in finally, so a failing testquery cannot leave later output captured.
 */
package com.re.tuner.vRadioAfghanistan.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.re.tuner.vRadioAfghanistan.StationFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SOToolsTest {
	private Context context = RuntimeEnvironment.getApplication();

	@Test
	public void testqueryPrintsEachRow() throws Exception {
		StationFile.install(context,
				new String[] { "Alpha FM", "Kabul", "Pop", "Dari", "a.png", "mms://alpha", null, "128kbps" },
				new String[] { "Delta", "Herat", "Folk", "Pashto", "d.png", "mms://delta", "Music", null });
		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(context.getFilesDir()
				.getParentFile(), "lib/" + SOName.SO_FNAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			SOTools.testquery(db);
		} finally {
			System.setOut(stdout);
		}
		db.close();

		// Rows print comma-joined in insertion order, columns install leaves unset print as null,
		// and bandwidth appears unchanged as 128kbps.
		assertEquals("1,null,Alpha FM,Kabul,Pop,Dari,a.png,mms://alpha,null,null,128kbps,null,null,null\n"
				+ "2,null,Delta,Herat,Folk,Pashto,d.png,mms://delta,Music,null,null,null,null,null\n",
				out.toString().replace(System.lineSeparator(), "\n"));
	}

	@Test
	public void usingxmlEscapesAmpersandFirst() {
		// &amp; in the input becomes &amp;amp;, so & is escaped first and existing entities are
		// escaped again.
		assertEquals("a&lt;b &amp;amp; &quot;c&quot; &apos;d&apos;&gt;",
				SOTools.usingxml("a<b &amp; \"c\" 'd'>"));
		// Null and empty both give one space, the value seen for a missing bandwidth.
		assertEquals(" ", SOTools.usingxml(null));
		assertEquals(" ", SOTools.usingxml(""));
	}

	@Test
	public void quotedDirectoryAndBandwidth() throws Exception {
		StationFile.install(context,
				new String[] { "Alpha FM", "Kabul", "Pop", "Dari", "a.png", "mms://alpha", null, null },
				new String[] { "Delta", "Herat", "Folk", "Pashto", "d.png", "mms://delta", "O'Neil", "128kbps" });
		ParserXmlData parser = new ParserXmlData(context);

		String root = parser.getDataSO("Root.xml");
		assertTrue(root.contains("<bandwidth> </bandwidth>"));
		// The directory name is the directory item's accessurl, with the apostrophe escaped.
		assertTrue(root.contains("<accessurl>O&apos;Neil</accessurl>"));
		// Querying with the raw apostrophe still finds Delta, whose 128kbps shows as 128k.
		String oneil = parser.getDataSO("O'Neil");
		assertTrue(oneil.contains("<title>Delta</title>"));
		assertTrue(oneil.contains("<bandwidth>128k</bandwidth>"));
	}
}
