/*
 * Tests ParserXmlData against an installed station file and a written more-apps file; titles
 * parses a page with lySXMLParser and reduces it to type, title and station count per item, so
 * pages compare as short lists.
 */
package com.re.tuner.vRadioAfghanistan.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.re.tuner.vRadioAfghanistan.StationFile;
import com.re.tuner.vRadioAfghanistan.utils.lySXMLParser;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;

@RunWith(RobolectricTestRunner.class)
public class ParserXmlDataTest {
	private Context context = RuntimeEnvironment.getApplication();
	private ParserXmlData parser = new ParserXmlData(context);

	@Test
	public void stationPages() throws Exception {
		StationFile.install(context, StationFile.SAMPLE);

		String root = parser.getDataSO(null);
		// The root page counts 3 items, two stations and the Music directory, and 4 stations in
		// all, the directory's two included; the tags are CRLF-separated.
		assertTrue(root.contains("<citem>3</citem>\r\n<cstations>4</cstations>"));
		assertEquals("[1 Alpha FM, 1 Beta FM, 0 Music 2]", titles(root));
		// Null, empty and "rOOT.XML" all give the root page, so the root name matches in any case.
		assertEquals(root, parser.getDataSO(""));
		assertEquals(root, parser.getDataSO("rOOT.XML"));

		String music = parser.getDataSO("Music");
		assertTrue(music.contains("<citem>2</citem>\r\n<cstations>2</cstations>"));
		assertEquals("[1 Delta, 1 Gamma]", titles(music));
		// A directory no station names gives an empty string, not an empty page.
		assertEquals("", parser.getDataSO("Sports"));
	}

	@Test
	public void moreAppsList() throws Exception {
		File file = new File(context.getFilesDir(), ParserXmlData.MOREAPPS_XML_FILE);
		// The entity splits the first title's text and the second keeps its spaces, checking that
		// pieces are joined and values not trimmed.
		Files.write(file.toPath(), ("<items><item type=\"app\"><title>Rock &amp; Roll</title>"
				+ "<accessurl>market://rock</accessurl></item>\r\n"
				+ "<item type=\"app\"><title> Tuner </title></item></items>").getBytes("UTF-8"));

		List<HashMap<String, String>> apps = parser.getMoreAppsList(file.getPath());
		assertEquals(2, apps.size());
		assertEquals(Map.of("type", "app", "title", "Rock & Roll", "accessurl", "market://rock"), apps.get(0));
		assertEquals(Map.of("type", "app", "title", " Tuner "), apps.get(1));
		// A missing file gives an empty list.
		assertTrue(parser.getMoreAppsList(file.getPath() + ".none").isEmpty());
	}

	/** Each item of a page as its type, title and, for a directory, its station count. */
	static String titles(String xml) throws Exception {
		lySXMLParser sXMLParser = new lySXMLParser();
		sXMLParser.parseXml(new InputSource(new StringReader(xml)));
		List<String> titles = new ArrayList<String>();
		for (HashMap<String, String> item : sXMLParser.itemArray) {
			// Only directory items carry nextcstation, so stations show no count.
			String count = item.get("nextcstation");
			titles.add(item.get("type") + " " + item.get("title") + (count == null ? "" : " " + count));
		}
		return titles.toString();
	}
}
