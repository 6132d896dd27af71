/*
 * Keeps the main frame's localized strings, including view names, the title, search labels, and
 * the error and progress texts that ArchiveView shows. As in the other message classes, they are
 * set only by the initializeMessages call in the static block.
 */
package ru.taldarel.marketguard.gui;

import ru.taldarel.marketguard.nls.NLS;

public class MainFrameMessages extends NLS {
  public static String Live_View;
  
  public static String Archive_View;

  public static String Title;

  public static String Predefined_Criteria;

  public static String Search;
  
	public static String Edit_Search_Templates;

	public static String Error;
	
	public static String Invalid_Database_Connection;
	
	public static String Could_Not_Perform_Database_Search;
	
	public static String No_Matches;
	
	public static String Archive_Listing_Progress;

  static {
    initializeMessages(MainFrameMessages.class.getName(), MainFrameMessages.class);
  }
}
