/*
 * Holds the localized texts for the Excel export; the static block has NLS fill each public static
 * String field from the message bundle named after this class.
 */
package ru.taldarel.marketguard.gui.protocol;

import ru.taldarel.marketguard.nls.NLS;

public class ExportXLSMessages extends NLS {

	private static final String BUNDLE_NAME = ExportXLSMessages.class.getName(); 

	public static String Search_Results;
	public static String Time;
	public static String Cashier;
	public static String Event;
	public static String XLS_Files;
	public static String Channel;

	static {
        NLS.initializeMessages(BUNDLE_NAME, ExportXLSMessages.class);
	}
}
