/*
 * Holds the localized captions and state names used by the receipt panels and the sales table, as
 * public static strings.
 */
package ru.taldarel.marketguard.gui.protocol.receiptList.item;

import ru.taldarel.marketguard.nls.NLS;

public class ReceiptItemMessages extends NLS {
	
	/**
	 * None of these fields is assigned in this class. They are filled through
	 * NLS.initializeMessages in the static initializer, which runs once when the class is first
	 * used and receives this class's name and the class itself.
	 */
	public static String Cancelled;
	public static String Completed;
	public static String Postponed;
	public static String Incomplete;
	public static String Terminal;
	public static String Cashier;
	public static String Start_Time;
	public static String Stop_Time;
	public static String Receipt;
	public static String State;
	public static String Type;
	public static String Goods_Count;
	public static String Article;
	public static String Product_Name;
	public static String Count;
	public static String Amount;
	public static String Discount;
	public static String Cancellation_Type;
	public static String Entering_Money_Type;
	public static String Exchange_Type;
	public static String Paying_Money_Type;
	public static String Return_Type;
	public static String Sale_Type;
	
	static {
		NLS.initializeMessages(ReceiptItemMessages.class.getName(), ReceiptItemMessages.class);
	}
}
