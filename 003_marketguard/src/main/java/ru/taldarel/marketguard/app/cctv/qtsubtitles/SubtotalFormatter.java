/*
 * Formats a subtotal event with {0} the color, {1} the time, {2} the amount and {3} the discount.
 */
package ru.taldarel.marketguard.app.cctv.qtsubtitles;

import java.text.MessageFormat;

import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.bean.event.SubtotalEvent;

public class SubtotalFormatter extends QtSubtitlesFormatterPart {

    private String color;
    private MessageFormat fmt;

    public SubtotalFormatter(String color) {
        this.color = color;
        fmt = new MessageFormat(QtSubtitlesMessages.Subtotal);
    }

    @Override
    public String format(Event event) {

        // The cast depends on registration under SubtotalEventImpl; any other event type throws
        // ClassCastException.
        SubtotalEvent subtotalEvent = (SubtotalEvent) event;

        Object[] args = {
                color,
                makeTimeString(event),
                subtotalEvent.getAmount(),
                subtotalEvent.getDiscount()
        };

        return fmt.format(args);
    }
}
