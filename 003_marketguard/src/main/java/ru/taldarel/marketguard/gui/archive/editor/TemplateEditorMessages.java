/*
 * Holds the display strings for the template editors as public static fields, each named after the
 * text it labels. The static block passes this class and its name to NLS.initializeMessages once,
 * on first use of the class.
 */
package ru.taldarel.marketguard.gui.archive.editor;

import ru.taldarel.marketguard.nls.NLS;

public class TemplateEditorMessages extends NLS {

	public static String Time_Interval;
	public static String Relative_Interval;
	public static String Absolute_Interval;
	public static String From;
	public static String Till;
	public static String Search_Params;
	
	/**
	 * These strings also act as keys for the relative interval codes in
	 * TemplateEditor.getTemplate. Two with equal text, ignoring case, would both map to the
	 * earlier code.
	 */
	public static String Last_Day;
	public static String Last_Week;
	public static String Last_Month;
	public static String Last_3_Month;
	public static String Last_6_Month;
	public static String Last_Year;
	
	public static String Card_Identifier;
	public static String Any_Card;
	
	public static String Cashier_Name;
	public static String Any_Name;
	
	public static String Amount;
	public static String Min;
	public static String Max;
	public static String Any_Amount;
	
	public static String Product_Name_Or_Article;
	public static String Any_Product_Name_Or_Article;
	
	public static String Sale_Amount;
	
	public static String Sales_Count;
	public static String Any_Count;
	
	static {
		NLS.initializeMessages(TemplateEditorMessages.class.getName(), 
				TemplateEditorMessages.class);
	}
}
