/*
 * Holds the left frame's localized text as public static String fields. These cover the filter and
 * terminal labels, the live and archive operation modes, the built-in and custom search template
 * titles, and the prompts shown when a template is named or renamed. None of the fields has an
 * initializer, so any value they carry is set by the inherited initializeMessages call in the
 * static block.
 */
package ru.taldarel.marketguard.gui;

import ru.taldarel.marketguard.nls.NLS;

public class LeftFrameMessages extends NLS {
  public static String Events_Filter;

  public static String Events_From_Terminal;

  public static String Event_Types;

  public static String Operation_Mode; 

  public static String Live;

  public static String Archive;

  public static String Search;

  public static String New_Filter;

  public static String Search_Templates;

	public static String Built_In;

	public static String Receipt_For_Product_Name_Or_Article;

	public static String Search_For_Returns;

	public static String Search_For_Receipt_By_Count_Of_Positions;

	public static String Search_For_Receipt_By_Amount;

	public static String Search_For_Annulations;

	public static String Search_By_Cashier;

	public static String Search_For_Receipt_By_Amount_Of_Sales;

	public static String Search_For_Discount_Or_Credit_Cards;
	
	public static String Search_For_Annulated_Receipts;
	
	public static String Search_For_Cash_Box_Events;

	public static String Custom_Templates;
	
	public static String All_Events;
	
	public static String Template_Name;
	
	public static String Enter_New_Name;
	
	public static String Invalid_Name;
	
	public static String Name_In_Use;
	
	public static String Empty_Names_Are_Not_Allowed;
	
	public static String Edit_Templates;
  
	static {
		// Runs once, when the class is first initialized, so the fields are assigned before any
		// other code can read them.
		initializeMessages(LeftFrameMessages.class.getName(),LeftFrameMessages.class );
	}
}
