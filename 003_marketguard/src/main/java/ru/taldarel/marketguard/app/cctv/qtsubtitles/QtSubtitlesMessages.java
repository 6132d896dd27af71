/*
 * Holds the localized message patterns that the subtitle formatters pass to MessageFormat, one
 * public static field per event kind.
 */
package ru.taldarel.marketguard.app.cctv.qtsubtitles;

import ru.taldarel.marketguard.nls.NLS;

public class QtSubtitlesMessages extends NLS {
    static {
        NLS.initializeMessages(QtSubtitlesMessages.class.getName(), QtSubtitlesMessages.class);
    }

    /**
     * Every field here is a MessageFormat pattern in which {0} receives the color and {1} the
     * time. A literal apostrophe must be written twice, because a single quote starts quoted text.
     */
    public static String New_Sale;

    public static String Sale_Product_Price_Edit;

    public static String Sale_Products_Count_Edit;

    public static String Sale_Discount_Apply;

    public static String Sale_Discount_Cancel;

    public static String Sale_Cancel;

    public static String Working_Session_Start;

    public static String Working_Session_Finish;

    public static String Cash_Tray_Open;

    public static String Login;

    public static String Logout;

    public static String New_Reinforcement_Receipt;

    public static String New_Encashment_Receipt;

    public static String New_Sale_Receipt;

    public static String New_Cancelation_Receipt;

    public static String New_Exchange_Receipt;

    public static String New_Return_Receipt;

    public static String Receipt_Discount_Apply;

    public static String Receipt_Discount_Cancel;

    public static String Receipt_Cancel;

    public static String Receipt_Postpone;

    public static String Receipt_Close;

    public static String Subtotal;

    public static String Sum_Total;

    public static String Cash_Payment;

    public static String Card_Payment;
}
