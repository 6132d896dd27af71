/*
 * Formats a final total event with the same argument layout as the subtotal: {0} the color, {1}
 * the time, {2} the amount and {3} the discount.
 */
package ru.taldarel.marketguard.app.cctv.qtsubtitles;

import java.text.MessageFormat;

import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.bean.event.SumTotalEvent;

public class SumTotalFormatter extends QtSubtitlesFormatterPart {

    private String color;
    private MessageFormat fmt;

    public SumTotalFormatter(String color) {
        this.color = color;
        fmt = new MessageFormat(QtSubtitlesMessages.Sum_Total);
    }

    @Override
    public String format(Event event) {

        // The cast depends on registration under SumTotalEventImpl; any other event type throws
        // ClassCastException.
        SumTotalEvent sumTotalEvent = (SumTotalEvent) event;

        Object[] args = {
                color,
                makeTimeString(event),
                sumTotalEvent.getAmount(),
                sumTotalEvent.getDiscount()
        };

        return fmt.format(args);
    }
}
