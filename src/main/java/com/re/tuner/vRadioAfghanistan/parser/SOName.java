/*
 * Names the bundled station database file and the table queried in it.
 */
package com.re.tuner.vRadioAfghanistan.parser;

public interface SOName {
	public static final String SO_FNAME = "libVAfghanistan.so";
	public static final String SO_TNAME = "tableVAfghanistan";
}
