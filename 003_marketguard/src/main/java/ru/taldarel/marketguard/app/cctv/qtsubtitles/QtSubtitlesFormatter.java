/*
 * Turns point-of-sale events into subtitle strings for CCTV video. It looks up a formatter part by
 * the event's class and lets that part fill a localized MessageFormat pattern. The constructor
 * chooses each event class's color once, from the two sets it is given, and fixes that color into
 * the part it registers. After that, formatSubtitles only does a map lookup and delegates. Every
 * part passes the color as argument {0} and the event time as {1}, so the message patterns decide
 * where these appear. Events whose exact class has no registered part produce an empty string.
 */
package ru.taldarel.marketguard.app.cctv.qtsubtitles;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import ru.taldarel.marketguard.app.bean.event.CardPaymentEventImpl;
import ru.taldarel.marketguard.app.bean.event.CashPaymentEventImpl;
import ru.taldarel.marketguard.app.bean.event.CashTrayOpenEventImpl;
import ru.taldarel.marketguard.app.bean.event.LoginEventImpl;
import ru.taldarel.marketguard.app.bean.event.LogoutEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewCancelationReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewEncashmentReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewExchangeReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewReinforcementReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewReturnReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewSaleEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewSaleReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.ReceiptCancelEventImpl;
import ru.taldarel.marketguard.app.bean.event.ReceiptCloseEventImpl;
import ru.taldarel.marketguard.app.bean.event.ReceiptDiscountApplyEventImpl;
import ru.taldarel.marketguard.app.bean.event.ReceiptDiscountCancelEventImpl;
import ru.taldarel.marketguard.app.bean.event.ReceiptPostponeEventImpl;
import ru.taldarel.marketguard.app.bean.event.SaleCancelEventImpl;
import ru.taldarel.marketguard.app.bean.event.SaleDiscountApplyEventImpl;
import ru.taldarel.marketguard.app.bean.event.SaleDiscountCancelEventImpl;
import ru.taldarel.marketguard.app.bean.event.SaleProductPriceEditEventImpl;
import ru.taldarel.marketguard.app.bean.event.SaleProductsCountEditEventImpl;
import ru.taldarel.marketguard.app.bean.event.SubtotalEventImpl;
import ru.taldarel.marketguard.app.bean.event.SumTotalEventImpl;
import ru.taldarel.marketguard.app.bean.event.WorkingSessionFinishEventImpl;
import ru.taldarel.marketguard.app.bean.event.WorkingSessionStartEventImpl;
import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.cctv.SubtitlesFormatter;

public class QtSubtitlesFormatter implements SubtitlesFormatter {

    /**
     * Colors are six-digit hex RGB strings. They reach the output only as plain text in argument
     * {0} of each pattern.
     */
    public static final String REGULAR_COLOR = "00FF00";        // Green
    public static final String PROBLEMATIC_COLOR = "FFFF00";    // Yellow
    public static final String DANGEROUS_COLOR = "FF0000";      // Red

    /**
     * Keyed by the exact concrete event class, not by interface, and filled only in the
     * constructor. A second put for the same class would silently replace the first part.
     */
    private Map<Class<? extends Event>, QtSubtitlesFormatterPart> formatterParts;
    /**
     * Both sets are read only while the constructor runs, so adding or removing classes afterwards
     * does not change any color already chosen.
     */
    private Set<Class<? extends Event>> problematicTypes;
    private Set<Class<? extends Event>> dangerousTypes;

    /**
     * Registration order does not matter because each class has its own map key. A new event type
     * needs its own put here; otherwise its events format as empty strings.
     */
    public QtSubtitlesFormatter(Set<Class<? extends Event>> problematicTypes, Set<Class<? extends Event>> dangerousTypes) {
        formatterParts = new HashMap<Class<? extends Event>, QtSubtitlesFormatterPart>();

        // Checked after the map is created but before any color lookup. A null set therefore fails
        // at once with a NullPointerException that has no message, rather than inside
        // getColorForEvent.
        if (problematicTypes == null || dangerousTypes == null)
            throw new NullPointerException();

        this.problematicTypes = problematicTypes;
        this.dangerousTypes = dangerousTypes;

        String color;

        // The color is looked up before the part is built because each part keeps it as a fixed
        // value for its whole life.
        color = getColorForEvent(NewSaleEventImpl.class);
        formatterParts.put(NewSaleEventImpl.class, new NewSaleFormatter(color));

        color = getColorForEvent(SaleProductPriceEditEventImpl.class);
        formatterParts.put(SaleProductPriceEditEventImpl.class, new SaleProductPriceEditFormatter(color));

        color = getColorForEvent(SaleProductsCountEditEventImpl.class);
        formatterParts.put(SaleProductsCountEditEventImpl.class, new SaleProductsCountEditFormatter(color));

        color = getColorForEvent(SaleDiscountApplyEventImpl.class);
        formatterParts.put(SaleDiscountApplyEventImpl.class, new SaleDiscountApplyFormatter(color));

        color = getColorForEvent(SaleDiscountCancelEventImpl.class);
        formatterParts.put(SaleDiscountCancelEventImpl.class, new SaleDiscountCancelFormatter(color));

        // For example, if SaleCancelEventImpl is in dangerousTypes, the part built here stores
        // FF0000, and every sale-cancel subtitle carries that value in {0}.
        color = getColorForEvent(SaleCancelEventImpl.class);
        formatterParts.put(SaleCancelEventImpl.class, new SaleCancelFormatter(color));

        // Event kinds that need only color and time share SimpleEventFormatter and differ just in
        // the message pattern passed in.
        color = getColorForEvent(NewReinforcementReceiptEventImpl.class);
        formatterParts.put(NewReinforcementReceiptEventImpl.class,
                new SimpleEventFormatter(color, QtSubtitlesMessages.New_Reinforcement_Receipt));

        color = getColorForEvent(NewEncashmentReceiptEventImpl.class);
        formatterParts.put(NewEncashmentReceiptEventImpl.class,
                new SimpleEventFormatter(color, QtSubtitlesMessages.New_Encashment_Receipt));

        color = getColorForEvent(NewSaleReceiptEventImpl.class);
        formatterParts.put(NewSaleReceiptEventImpl.class,
                new SimpleEventFormatter(color, QtSubtitlesMessages.New_Sale_Receipt));

        color = getColorForEvent(NewCancelationReceiptEventImpl.class);
        formatterParts.put(NewCancelationReceiptEventImpl.class,
                new SimpleEventFormatter(color, QtSubtitlesMessages.New_Cancelation_Receipt));

        color = getColorForEvent(NewExchangeReceiptEventImpl.class);
        formatterParts.put(NewExchangeReceiptEventImpl.class,
                new SimpleEventFormatter(color, QtSubtitlesMessages.New_Exchange_Receipt));

        color = getColorForEvent(NewReturnReceiptEventImpl.class);
        formatterParts.put(NewReturnReceiptEventImpl.class,
                new SimpleEventFormatter(color, QtSubtitlesMessages.New_Return_Receipt));

        color = getColorForEvent(ReceiptDiscountApplyEventImpl.class);
        formatterParts.put(ReceiptDiscountApplyEventImpl.class, new ReceiptDiscountApplyFormatter(color));

        color = getColorForEvent(ReceiptDiscountCancelEventImpl.class);
        formatterParts.put(ReceiptDiscountCancelEventImpl.class,
                new SimpleEventFormatter(color, QtSubtitlesMessages.Receipt_Discount_Cancel));

        color = getColorForEvent(ReceiptCloseEventImpl.class);
        formatterParts.put(ReceiptCloseEventImpl.class,
                new SimpleEventFormatter(color, QtSubtitlesMessages.Receipt_Close));

        color = getColorForEvent(ReceiptCancelEventImpl.class);
        formatterParts.put(ReceiptCancelEventImpl.class,
                new SimpleEventFormatter(color, QtSubtitlesMessages.Receipt_Cancel));

        color = getColorForEvent(ReceiptPostponeEventImpl.class);
        formatterParts.put(ReceiptPostponeEventImpl.class,
                new SimpleEventFormatter(color, QtSubtitlesMessages.Receipt_Postpone));

        color = getColorForEvent(CashTrayOpenEventImpl.class);
        formatterParts.put(CashTrayOpenEventImpl.class,
                new SimpleEventFormatter(color, QtSubtitlesMessages.Cash_Tray_Open));

        color = getColorForEvent(SubtotalEventImpl.class);
        formatterParts.put(SubtotalEventImpl.class, new SubtotalFormatter(color));

        color = getColorForEvent(SumTotalEventImpl.class);
        formatterParts.put(SumTotalEventImpl.class, new SumTotalFormatter(color));

        color = getColorForEvent(CashPaymentEventImpl.class);
        formatterParts.put(CashPaymentEventImpl.class, new CashPaymentFormatter(color));

        color = getColorForEvent(CardPaymentEventImpl.class);
        formatterParts.put(CardPaymentEventImpl.class, new CardPaymentFormatter(color));

        color = getColorForEvent(LoginEventImpl.class);
        formatterParts.put(LoginEventImpl.class, new LoginFormatter(color));

        color = getColorForEvent(LogoutEventImpl.class);
        formatterParts.put(LogoutEventImpl.class,
                new SimpleEventFormatter(color, QtSubtitlesMessages.Logout));

        color = getColorForEvent(WorkingSessionStartEventImpl.class);
        formatterParts.put(WorkingSessionStartEventImpl.class,
                new SimpleEventFormatter(color, QtSubtitlesMessages.Working_Session_Start));

        color = getColorForEvent(WorkingSessionFinishEventImpl.class);
        formatterParts.put(WorkingSessionFinishEventImpl.class,
                new SimpleEventFormatter(color, QtSubtitlesMessages.Working_Session_Finish));
    }

    /**
     * Runs for every event: one hash lookup on event.getClass() and, if a part exists, one pattern
     * fill. A null event throws NullPointerException here. A subclass of a registered class is not
     * matched, because the key must be the exact runtime class.
     */
    @Override
    public String formatSubtitles(Event event) {
        QtSubtitlesFormatterPart formatterPart = formatterParts.get(event.getClass());
        // Unregistered event types yield an empty string rather than null.
        if (formatterPart != null)
            return formatterPart.format(event);
        else
            return "";
    }

    /**
     * Dangerous wins over problematic. A class present in both sets, say CashTrayOpenEventImpl, is
     * checked against dangerousTypes first and gets FF0000. A class in neither set gets 00FF00.
     */
    private String getColorForEvent(Class<? extends Event> eventType) {
        if (dangerousTypes.contains(eventType))
            return DANGEROUS_COLOR;
        if (problematicTypes.contains(eventType))
            return PROBLEMATIC_COLOR;
        return REGULAR_COLOR;
    }
}
