/*
 * Renders rows of the bundled station table as listing XML for ParserXmlData to parse.
 * getXMLString routes a key to getFirstData for the root listing or to getNextData for a single
 * directory. Both build item elements with getItemLevel or getItemDir, which escape field text
 * through usingxml. They wrap the items in getHead and getFooter only when at least one station
 * was counted. Query failures are swallowed, so a missing or unreadable database yields an empty
 * string.
 */
package com.re.tuner.vRadioAfghanistan.parser;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SOTools {

	/**
	 * Used as the sid of every directory item; this class only reads it, so all directory rows in
	 * one call share that sid.
	 */
	static public int mDirNum = 10000;

	/**
	 * Escapes text for XML element content and attribute values. The & must be replaced first, or
	 * the & inside later entities would be escaped again: "a<b" becomes "a&lt;b", not
	 * "a&amp;lt;b". Null or empty input becomes one space, so no element is left empty.
	 */
	public static String usingxml(String paramStr) {

		if (paramStr == null) {
			return " ";
		}

		if (paramStr.isEmpty()) {
			return " ";
		}

		paramStr = paramStr.replaceAll("&", "&amp;");
		paramStr = paramStr.replaceAll("<", "&lt;");
		paramStr = paramStr.replaceAll(">", "&gt;");
		paramStr = paramStr.replaceAll("'", "&apos;");
		paramStr = paramStr.replaceAll("\"", "&quot;");

		return paramStr;
	}

	/**
	 * Doubles single quotes so the value can sit inside a quoted SQL literal: O'Neil becomes
	 * O''Neil. Null or empty input gives an empty string, which then matches the root-level rows
	 * through getNextData's ifnull(dir1,'') test.
	 */
	public static String getSqlitecondition(String paramStr) {

		if (paramStr == null) {
			return "";
		}

		if (paramStr.isEmpty()) {
			return "";
		}

		paramStr = paramStr.replaceAll("'", "''");
		return paramStr;

	}

	/**
	 * Values are inserted without escaping. The cstations line ends without a line break, so
	 * callers append one before the items.
	 */
	public static String getHead(String Level, String Forward, String Lang,
			String ILang, String citem, String cstations) {
		String paramStr = "";
		paramStr += "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n";
		paramStr += "<items>\r\n";
		paramStr += "<level>" + Level + "</level>\r\n";
		paramStr += "<forward>" + Forward + "</forward>\r\n";
		paramStr += "<lang>" + Lang + "</lang>\r\n";
		paramStr += "<ilang>" + ILang + "</ilang>\r\n";
		paramStr += "<citem>" + citem + "</citem>\r\n";
		paramStr += "<cstations>" + cstations + "</cstations>";
		return paramStr;
	}

	/**
	 * Closes the items element that getHead opens.
	 */
	public static String getFooter() {
		return "</items>";
	}

	/**
	 * Directory item. nextcstation carries that directory's station count as text.
	 */
	public static String getItemDir(String type, String sid, String title,
			String accessurl, String nextcstation) {
		String paramStr = "";

		paramStr += "<item type=\"" + usingxml(type) + "\">\r\n";
		paramStr += "<sid>" + usingxml(sid) + "</sid>\r\n";
		paramStr += "<title>" + usingxml(title) + "</title>\r\n";
		paramStr += "<accessurl>" + usingxml(accessurl) + "</accessurl>\r\n";
		paramStr += "<nextcstation>" + usingxml(nextcstation)
				+ "</nextcstation>\r\n";
		paramStr += "</item>";

		return paramStr;
	}

	/**
	 * Station item. Every value passes through usingxml, so null fields become a single space.
	 */
	public static String getItemLevel(String type, String sid, String title,
			String accessurl, String suffix, String flag, String icon,
			String genreid, String genrename, String locationid,
			String locationname, String cityid, String cityname,
			String description, String streaminglang, String bandwidth) {
		String paramStr = "";

		paramStr += "<item type=\"" + usingxml(type) + "\">\r\n";
		paramStr += "<sid>" + usingxml(sid) + "</sid>\r\n";
		paramStr += "<title>" + usingxml(title) + "</title>\r\n";
		paramStr += "<accessurl>" + usingxml(accessurl) + "</accessurl>\r\n";
		paramStr += "<suffix>" + usingxml(suffix) + "</suffix>\r\n";
		paramStr += "<flag>" + usingxml(flag) + "</flag>\r\n";
		paramStr += "<icon>" + usingxml(icon) + "</icon>\r\n";
		paramStr += "<genreid>" + usingxml(genreid) + "</genreid>\r\n";
		paramStr += "<genrename>" + usingxml(genrename) + "</genrename>\r\n";
		paramStr += "<locationid>" + usingxml(locationid) + "</locationid>\r\n";
		paramStr += "<locationname>" + usingxml(locationname)
				+ "</locationname>\r\n";
		paramStr += "<cityid>" + usingxml(cityid) + "</cityid>\r\n";
		paramStr += "<cityname>" + usingxml(cityname) + "</cityname>\r\n";
		paramStr += "<description>" + usingxml(description)
				+ "</description>\r\n";
		paramStr += "<streaminglang>" + usingxml(streaminglang)
				+ "</streaminglang>\r\n";

		paramStr += "<bandwidth>" + usingxml(bandwidth) + "</bandwidth>\r\n";

		paramStr += "</item>";

		return paramStr;
	}

	/**
	 * Prints rowid and the next 13 columns of every row. Any failure, including a table with fewer
	 * columns, ends the method silently.
	 */
	public static void testquery(SQLiteDatabase mysqliteDB) {

		String sql = "";
		Cursor cur;

		try {
			sql = "select rowid,* from " + SOName.SO_TNAME;
			cur = mysqliteDB.rawQuery(sql, null);

			while (cur.moveToNext()) {
				System.out.println(cur.getString(0) + "," + cur.getString(1)
						+ "," + cur.getString(2) + "," + cur.getString(3) + ","
						+ cur.getString(4) + "," + cur.getString(5) + ","
						+ cur.getString(6) + "," + cur.getString(7) + ","
						+ cur.getString(8) + "," + cur.getString(9) + ","
						+ cur.getString(10) + "," + cur.getString(11) + ","
						+ cur.getString(12) + "," + cur.getString(13));
			}
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Builds the root listing: stations with no directory come first, then one directory item per
	 * dir1. Example: two stations with no dir1, plus directory A with 3 rows and directory B with
	 * 5 rows, give citem 4 and cstations 10.
	 */
	public static String getFirstData(SQLiteDatabase mysqliteDB) {
		String type = "";
		String sid = "";
		String title = "";
		String accessurl = "";
		String suffix = "";
		String flag = "";
		String icon = "";
		String genreid = "";
		String genrename = "";
		String locationid = "";
		String locationname = "";
		String cityid = "";
		String cityname = "";
		String description = "";
		String streaminglang = "";
		String bandwidth = "";

		String Level = "";
		String Forward = "";
		String Lang = "";
		String ILang = "";
		int citem = 0;
		int cstations = 0;

		String sql = "";
		Cursor cur;
		String Xml = "";

		// Stations without a directory are listed directly at the root level
		try {
			sql = "select rowid,* FROM " + SOName.SO_TNAME
					+ " WHERE ifnull(dir1,'')= '' ORDER BY title";
			cur = mysqliteDB.rawQuery(sql, null);

			while (cur.moveToNext()) {
				type = "1";
				// Columns are read by position after rowid: 2 gives the title, 3 gives both
				// locationname and cityname, 4 gives genrename, 5 gives streaminglang, 6 gives the
				// icon, 7 gives accessurl and 10 gives bandwidth.
				sid = cur.getString(0);
				title = cur.getString(2);
				accessurl = cur.getString(7);
				suffix = "Windows";
				flag = "2";
				icon = cur.getString(6);
				genreid = ",0,0,0,";
				genrename = cur.getString(4);

				locationid = "0";
				locationname = cur.getString(3);

				cityid = "0";
				cityname = cur.getString(3);

				// Example: genre Pop, language Dari and column 3 value Kabul give "Pop [Dari]
				// Kabul".
				description = cur.getString(4) + " [" + cur.getString(5) + "] "
						+ cur.getString(3);

				streaminglang = cur.getString(5);

				bandwidth = cur.getString(10);
				// Null is turned into an empty string so that replaceAll can run. A value of
				// "128kbps" then becomes "128k".
				if (bandwidth == null) {
					bandwidth = "";
				} else if (bandwidth.isEmpty()) {
					bandwidth = "";

				}
				bandwidth = bandwidth.replaceAll("bps", "");

				Xml += getItemLevel(type, sid, title, accessurl, suffix, flag,
						icon, genreid, genrename, locationid, locationname,
						cityid, cityname, description, streaminglang, bandwidth);

				Xml += "\r\n";
				citem += 1;
				cstations += 1;
			}
			cur.close();
		} catch (Exception e) {

		}

		// One directory entry per distinct dir1, carrying its station count
		sql = "select dir1,count(*) from " + SOName.SO_TNAME
				+ " Where ifnull(dir1,'')<> '' GROUP BY dir1 ORDER BY dir1";
		try {
			cur = mysqliteDB.rawQuery(sql, null);

			while (cur.moveToNext()) {

				type = "0";
				sid = mDirNum + "";
				title = cur.getString(0);
				// accessurl is the raw dir1 value. ParserXmlData passes it back as the key, and
				// getXMLString routes it to getNextData.
				accessurl = cur.getString(0);
				String nextcstation = cur.getString(1);

				Xml += getItemDir(type, sid, title, accessurl, nextcstation);
				citem += 1;
				try {
					// A non-numeric count adds nothing to cstations, but the item is still emitted
					// and still counted in citem.
					cstations += Integer.parseInt(nextcstation);
				} catch (Exception e) {

				}

			}
			cur.close();
		} catch (Exception e) {

		}

		String returnXml = "";
		// When cstations is 0 the method returns an empty string instead of a document, even if
		// directory items were built.
		if (cstations > 0) {
			Level = "0";
			Forward = "";
			Lang = "Eng";
			ILang = "en";

			returnXml = getHead(Level, Forward, Lang, ILang, citem + "",
					cstations + "");
			returnXml += "\r\n";
			returnXml += Xml;
			returnXml += getFooter();

		}
		return returnXml;
	}

	/**
	 * Lists the stations whose dir1 equals dir, ordered by title, using the same column mapping as
	 * getFirstData. It emits no directory items, so the tree is only one level deep.
	 */
	public static String getNextData(SQLiteDatabase mysqliteDB, String dir) {
		String type = "";
		String sid = "";
		String title = "";
		String accessurl = "";
		String suffix = "";
		String flag = "";
		String icon = "";
		String genreid = "";
		String genrename = "";
		String locationid = "";
		String locationname = "";
		String cityid = "";
		String cityname = "";
		String description = "";
		String streaminglang = "";

		String bandwidth = "";

		String Xml = "";
		String Level = "";
		String Forward = "";
		String Lang = "";
		String ILang = "";
		int citem = 0;
		int cstations = 0;

		String sql = "";
		Cursor cur;

		// dir is quote-escaped by getSqlitecondition before it is placed inside the literal.
		sql = "select rowid,* FROM " + SOName.SO_TNAME
				+ " WHERE ifnull(dir1,'')= '" + getSqlitecondition(dir)
				+ "' ORDER BY title";
		try {

			cur = mysqliteDB.rawQuery(sql, null);

			while (cur.moveToNext()) {
				type = "1";
				sid = cur.getString(0);
				title = cur.getString(2);
				accessurl = cur.getString(7);
				suffix = "Windows";
				flag = "2";
				icon = cur.getString(6);
				genreid = ",0,0,0,";
				genrename = cur.getString(4);

				locationid = "0";
				locationname = cur.getString(3);

				cityid = "0";
				cityname = cur.getString(3);

				description = cur.getString(4) + " [" + cur.getString(5) + "] "
						+ cur.getString(3);

				streaminglang = cur.getString(5);

				bandwidth = cur.getString(10);
				if (bandwidth == null) {
					bandwidth = "";
				} else if (bandwidth.isEmpty()) {
					bandwidth = "";
				}
				bandwidth = bandwidth.replaceAll("bps", "");

				Xml += getItemLevel(type, sid, title, accessurl, suffix, flag,
						icon, genreid, genrename, locationid, locationname,
						cityid, cityname, description, streaminglang, bandwidth);

				Xml += "\r\n";

				citem += 1;
				cstations += 1;
			}
			cur.close();
		} catch (Exception e) {

		}

		String returnXml = "";
		// An unknown directory, or one with no rows, gives an empty string.
		if (cstations > 0) {
			Level = "0";
			Forward = "";
			Lang = "Eng";
			ILang = "en";

			returnXml = getHead(Level, Forward, Lang, ILang, citem + "",
					cstations + "");
			returnXml += "\r\n";
			returnXml += Xml;
			returnXml += getFooter();

		}
		return returnXml;
	}

	/**
	 * Null, empty, or Root.xml in any letter case selects the root listing. Any other value is
	 * taken as a dir1 name.
	 */
	public static String getXMLString(String pParam, SQLiteDatabase mysqliteDB) {
		String returnXml = "";

		if (pParam == null) {
			returnXml = getFirstData(mysqliteDB);
		} else if (pParam.isEmpty()) {
			returnXml = getFirstData(mysqliteDB);
		} else if (0 == pParam.compareToIgnoreCase("Root.xml")) {
			returnXml = getFirstData(mysqliteDB);
		} else {
			returnXml = getNextData(mysqliteDB, pParam);
		}

		return returnXml;

	}

}
