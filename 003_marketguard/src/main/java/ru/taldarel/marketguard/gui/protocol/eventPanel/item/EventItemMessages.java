/*
 * Holds the localized captions the item panels put before their values, as public static strings
 * filled when the class initializes.
 */
package ru.taldarel.marketguard.gui.protocol.eventPanel.item;

import ru.taldarel.marketguard.nls.NLS;

public class EventItemMessages extends NLS {
	/**
	 * The static block runs on first use of the class, so every field is filled by the time an
	 * item constructor reads it.
	 */
	public static String Terminal;
	public static String Cashier;
	public static String No_Item_Selected;
	public static String Description;
	public static String Card_Number;
	public static String Payment;
	public static String Change;
	public static String Documents_Count;
	public static String Receipts_Count;
	public static String Sales_Amount;
	public static String Returns_Amount;
	public static String Pays_In_Count;
	public static String Pays_In_Amount;
	public static String Payments_Count;
	public static String Payments_Amount;
	public static String Cash_Box_Amount;
	public static String Amount;
	public static String Discount;
	public static String Position_Number;
	public static String Article;
	public static String Product_Name;
	public static String Count;
	
	
	static {
		// initialize resource bundles
		NLS.initializeMessages(EventItemMessages.class.getName(), EventItemMessages.class);
	}
}
