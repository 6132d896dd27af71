/*
 * Holds the localized labels for the protocol view. The static block uses NLS.initializeMessages
 * to fill each public static field from a resource bundle named after this class, once, when the
 * class loads.
 */
package ru.taldarel.marketguard.gui.protocol;

import ru.taldarel.marketguard.nls.NLS;

public class ProtocolMessages extends NLS {
	public static String View_Mode;
	public static String Events_View_Mode;
	public static String Receipts_View_Mode;
	public static String Disable_Filtering;
	public static String Filtering_By_Source;
	public static String Collapse_Item;
	public static String Expand_Item;
	public static String Open_Events_View;
	public static String Open_Receipts_View;
	public static String Export_Into_Excel;

	static {
		// initialize resource bundle
		NLS.initializeMessages(ProtocolMessages.class.getName(),
				ProtocolMessages.class);
	}
}
