/*
 * Holds the localized event table texts; the static block passes this class and its name to
 * NLS.initializeMessages so these static fields are filled once, when the class loads.
 */
package ru.taldarel.marketguard.gui.protocol.eventTable;

import ru.taldarel.marketguard.nls.NLS;

public class EventTableMessages extends NLS {
    public static String Date;
    public static String Terminal;
    public static String Cashier;
    public static String Event;
    public static String Description;
    static{
        NLS.initializeMessages(EventTableMessages.class.getName(), EventTableMessages.class);
    }
}
