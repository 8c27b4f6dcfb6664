/*
 * Builds the app's station tree by reading listing XML out of a bundled read-only SQLite file and
 * saving each item through RadioSQL. parserAllXml opens RadioSQL, fetches the root listing and
 * hands it to saveDataToDatabase, which recurses into each directory item's accessurl. Each
 * listing comes from getDataSO, which opens the shared mySqliteDB handle on first use and asks
 * SOTools to render table rows as XML. getListMessages then parses that text into a list of maps.
 * getMoreAppsList parses a separate XML file from disk the same way.
 */
package com.re.tuner.vRadioAfghanistan.parser;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import com.re.tuner.vRadioAfghanistan.database.RadioSQL;
import com.re.tuner.vRadioAfghanistan.utils.lySXMLParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ParserXmlData {
	public static final String MOREAPPS_XML_FILE = "moreapps.xml";
	Message message;
	private Context context;

	boolean isRootURL;
	private ShareHttpData shareHttpData;
	private RadioSQL radioSQL;

	public ParserXmlData(Context pContext) {
		context = pContext;

	}

	/**
	 * Shared read-only handle. It is null until getDataSO first needs it, and null again after
	 * closeSqliteDatabase, so the next lookup reopens it.
	 */
	SQLiteDatabase mySqliteDB;

	/**
	 * Starts from the root page. saveDataToDatabase then follows every directory item one level
	 * down.
	 */
	public void parserAllXml() {
		// RadioSQL must stay open for the whole recursive walk, so it is closed only after
		// saveDataToDatabase returns.
		radioSQL = new RadioSQL(context, "radioMexican");
		ArrayList<HashMap<String, String>> rootMsgsList = getListMessages("Root.xml");
		saveDataToDatabase(rootMsgsList, "Root.xml");
		radioSQL.close();
	}

	void getSqliteDatabaseHandle() {

		// The station database ships as a file in the app's lib directory;
		// try each location it may have been installed to.
		String mSqliteDBPath1 = context.getFilesDir().getParentFile()
				.getAbsolutePath()
				+ "/lib/" + SOName.SO_FNAME;

		String mSqliteDBPath2 = context.getCacheDir().getParentFile()
				.getAbsolutePath()
				+ "/lib/" + SOName.SO_FNAME;

		String mSqliteDBPath3 = "/data/data/" + context.getPackageName()
				+ "/lib/" + SOName.SO_FNAME;

		// The paths are tried in order. If all three fail, the handle keeps its prior value, which
		// is null on a first call; the SOTools queries then fail inside their own catch blocks and
		// give an empty string.
		try {
			mySqliteDB = SQLiteDatabase.openDatabase(mSqliteDBPath1, null,
					SQLiteDatabase.OPEN_READONLY
							| SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (Exception e) {
			try {
				mySqliteDB = SQLiteDatabase.openDatabase(mSqliteDBPath2, null,
						SQLiteDatabase.OPEN_READONLY
								| SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			} catch (Exception e2) {
				try {
					mySqliteDB = SQLiteDatabase.openDatabase(mSqliteDBPath3,
							null, SQLiteDatabase.OPEN_READONLY
									| SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				} catch (Exception e3) {

				}
			}
		}
	}

	void closeSqliteDatabase() {
		if (mySqliteDB != null) {
			try {
				mySqliteDB.close();
			} catch (Exception e) {
			}

			// The field is cleared even if close throws, so getDataSO never reuses a closed
			// handle.
			mySqliteDB = null;
		}
	}

	public String getDataSO(String paramStr) {
		if (mySqliteDB == null) {
			getSqliteDatabaseHandle();
		}

		// The key is either Root.xml or a directory name, and SOTools chooses the query from it.
		return SOTools.getXMLString(paramStr, mySqliteDB);

	}

	private ArrayList<HashMap<String, String>> getListMessages(
			String contentURL) {
		if (contentURL == null || contentURL == "") {
			return null;
		}
		shareHttpData = new ShareHttpData(context);
		String data = getDataSO(contentURL);
		StringReader sr = new StringReader(data);
		InputSource is = new InputSource(sr);

		lySXMLParser sXMLParser = new lySXMLParser();
		try {
			// Parse errors are only printed; whatever the parser collected is still returned.
			sXMLParser.parseXml(is);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return sXMLParser.itemArray;
	}

	/**
	 * Every saved item is tagged with belongURL, the key of the listing it came from.
	 */
	private void saveDataToDatabase(
			ArrayList<HashMap<String, String>> messageList, String belongURL) {
		int size = messageList.size();
		for (int index = 0; index < size; index++) {
			HashMap<String, String> mapData = messageList.get(index);
			String type = mapData.get("type");
			// A map without a type ends the loop, so the items after it in the list are not saved.
			if (type == null) {
				break;
			}
			// Type 0 is a directory. It is saved, then its accessurl, which SOTools sets to the
			// dir1 name, is fetched and its items are saved with that name as parent. Types other
			// than 0 and 1 are skipped.
			if (type.equals("0")) {
				radioSQL.insert(mapData, "0", "0", belongURL);
				String accessurl = mapData.get("accessurl");
				ArrayList<HashMap<String, String>> messageList1 = getListMessages(accessurl);
				saveDataToDatabase(messageList1, accessurl);
			} else if (type.equals("1")) {
				radioSQL.insert(mapData, "0", "0", belongURL);
			}
		}
	}

	public ArrayList<HashMap<String, String>> getMoreAppsList(String filePath) {

		File xmlFile = new File(filePath);

		// A missing file yields an empty list rather than null.
		if (!xmlFile.exists()) {
			return new ArrayList<HashMap<String, String>>();
		}

		FileInputStream stream = null;
		try {
			stream = new FileInputStream(xmlFile);
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		}

		InputSource is = new InputSource(stream);

		lySXMLParser sXMLParser = new lySXMLParser();
		try {
			sXMLParser.parseXml(is);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return sXMLParser.itemArray;
	}

}
