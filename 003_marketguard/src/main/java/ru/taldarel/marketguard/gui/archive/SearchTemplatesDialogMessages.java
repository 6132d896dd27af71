/*
 * Localized labels for the search template dialog. They cover the template, terminal, cashier and
 * document fields; time intervals and preset periods; item, amount, discount, change and card
 * limits with their Any_ placeholders; receipt and payment types; and the New, Delete and
 * Insert_Copy actions. Like the other message classes, the fields have no initializers and take
 * their values only from the initializeMessages call.
 */
package ru.taldarel.marketguard.gui.archive;

import ru.taldarel.marketguard.nls.NLS;

/**
 * Package-private, so only classes in the archive package can read these strings.
 */
class SearchTemplatesDialogMessages extends NLS {

	public static String Template_Name;
	
	public static String Terminal_Name;

	public static String Cashier; 

	public static String Document_Type;

	public static String Document_Number;

	public static String Time_Interval;

	public static String Time_Period;

	public static String From;

	public static String Till;

	public static String Advanced_Parameters;

	public static String Article;

	public static String Product_Name;

	public static String Count_Min;

	public static String Count_Max;

	public static String Amount_Min;

	public static String Amount_Max;

	public static String Discount_Max;
	
	public static String Discount_Min;
	
	public static String Positions_Min;
	
	public static String Positions_Max;
	
	public static String Select_All;
	
	public static String Unselect_All;
	
	public static String Any_Terminal;
	
	public static String Any_Cashier;
	
	public static String Any_Type;

	public static String Any_Number;

	public static String Any_Article;
	
	public static String Any_Product_Name;
	
	public static String Any_Count;

	public static String Any_Amount;

	public static String Any_Discount;

	public static String Any_Card_Number;
	
	public static String Payment_Type;
	
	public static String Card_Payment;
	
	public static String Cash_Payment;
	
	public static String Change_Min;
	
	public static String Change_Max;
	
	public static String Card_Number;

	public static String Sales_Parameters;
	
	public static String Payments_Parameters;
	
	public static String Events;
	
	public static String Search_Templates;
	
	public static String Last_Hour;
	
	public static String Last_Day;
	
	public static String Last_Month;
	
	public static String Last_Six_Monthes;
	
	public static String Last_Year;

	public static String New;
	
	public static String Delete;
	
	public static String New_Search_Template;

	public static String Sale_Receipt;

	public static String Return_Receipt;

	public static String Exchange_Receipt;

	public static String Entering_Money_Receipt;
	
	public static String Paying_Money_Receipt;
	
	public static String Insert_Copy;
	
	static {
		// Runs once, on first use of the class, before any field is read.
		initializeMessages(SearchTemplatesDialogMessages.class.getName(),SearchTemplatesDialogMessages.class );
	}
	

}
