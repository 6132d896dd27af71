/*
 * Renders a card payment event as a subtitle line by filling the Card_Payment pattern, parsed once
 * in the constructor, with the color, time text, amount and card number.
 */
package ru.taldarel.marketguard.app.cctv.qtsubtitles;

import java.text.MessageFormat;

import ru.taldarel.marketguard.bean.event.CardPaymentEvent;
import ru.taldarel.marketguard.bean.event.Event;

public class CardPaymentFormatter extends QtSubtitlesFormatterPart {
    private String color;
    private MessageFormat fmt;

    public CardPaymentFormatter(String color) {
        this.color = color;
        fmt = new MessageFormat(QtSubtitlesMessages.Card_Payment);
    }

    @Override
    public String format(Event event) {
        // Throws ClassCastException if given any other kind of event.
        CardPaymentEvent e = (CardPaymentEvent) event;
        Object[] p = { color, makeTimeString(event),
                e.getAmount(), e.getCardNumber() };
        return (fmt.format(p));
    }

}
