/*
 * Starting the activity passes it as Context to ParserXmlData and calls parserAllXml; no content
 * view is set.
 */
package com.re.tuner.vRadioAfghanistan;

import android.app.Activity;
import android.os.Bundle;

import com.re.tuner.vRadioAfghanistan.parser.ParserXmlData;

/**
 * The activity Android starts: it builds the station list from the bundled station file.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new ParserXmlData(this).parserAllXml();
	}
}
