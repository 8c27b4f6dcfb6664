/*
 * startElement opens a map per item holding its attributes, characters collects text, and
 * endElement stores the text under the child's name or, when the item closes, appends the map to
 * itemArray. The buffer is cleared at each start tag, so a value is the text since the last
 * opening tag.
 */
package com.re.tuner.vRadioAfghanistan.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses a page (an <items> root holding <item> elements) into one map per item: the item's
 * attributes and each child element's text, under their names. Elements outside an item are
 * not kept.
 */
public class lySXMLParser extends DefaultHandler {
	/** Filled while parsing, so the items read before a fault are kept. */
	public ArrayList<HashMap<String, String>> itemArray = new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> item;
	private StringBuilder text = new StringBuilder();

	/**
	 * itemArray is never cleared, so one instance parsing two pages holds the items of both.
	 */
	public void parseXml(InputSource is) throws ParserConfigurationException,
			SAXException, IOException {
		SAXParserFactory.newInstance().newSAXParser().parse(is, this);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (qName.equals("item")) {
			item = new HashMap<String, String>();
			for (int index = 0; index < attributes.getLength(); index++) {
				item.put(attributes.getQName(index), attributes.getValue(index));
			}
		}
		text.setLength(0);
	}

	/** The parser may hand one element's text over in several pieces, split at entities. */
	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Example: <item type="1"><title>A</title></item> gives {type=1, title=A}; a child named
		// like an attribute replaces that value, and a child with no text maps to an empty string.
		if (qName.equals("item")) {
			itemArray.add(item);
			item = null;
		} else if (item != null) {
			item.put(qName, text.toString());
		}
	}
}
