/*
 * Renders a cash payment event as a subtitle line by filling the Cash_Payment pattern, parsed once
 * in the constructor, with the color, time text, amount and change.
 */
package ru.taldarel.marketguard.app.cctv.qtsubtitles;

import java.text.MessageFormat;

import ru.taldarel.marketguard.bean.event.CashPaymentEvent;
import ru.taldarel.marketguard.bean.event.Event;

public class CashPaymentFormatter extends QtSubtitlesFormatterPart {
    private String color;
    private MessageFormat fmt;

    public CashPaymentFormatter(String color) {
        this.color = color;
        fmt = new MessageFormat(QtSubtitlesMessages.Cash_Payment);
    }

    @Override
    public String format(Event event) {
        CashPaymentEvent e = (CashPaymentEvent) event;
        // The order sets the pattern's arguments {0} to {3}: color, time, amount, change.
        Object[] p = { color, makeTimeString(event),
                e.getAmount(), e.getChange() };
        return (fmt.format(p));
    }

}
