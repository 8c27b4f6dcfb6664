/*
 * Keeps the Context passed to its constructor in a private field; nothing else is stored.
 */
package com.re.tuner.vRadioAfghanistan.parser;

import android.content.Context;

/**
 * Made by ParserXmlData for each page; it keeps the page's Context.
 */
public class ShareHttpData {
	private Context context;

	public ShareHttpData(Context pContext) {
		context = pContext;
	}
}
