/*
 * Formats the cancellation of a line discount with {0} the color, {1} the time and {2} the
 * position number; the discount value itself is not passed.
 */
package ru.taldarel.marketguard.app.cctv.qtsubtitles;

import java.text.MessageFormat;

import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.bean.event.SaleDiscountCancelEvent;

public class SaleDiscountCancelFormatter extends QtSubtitlesFormatterPart {

    private String color;
    private MessageFormat fmt;

    public SaleDiscountCancelFormatter(String color) {
        this.color = color;
        fmt = new MessageFormat(QtSubtitlesMessages.Sale_Discount_Cancel);
    }

    @Override
    public String format(Event event) {

        // Relies on registration under SaleDiscountCancelEventImpl; any other event type throws
        // ClassCastException at this cast.
        SaleDiscountCancelEvent cancelEvent = (SaleDiscountCancelEvent) event;

        Object[] args = {
                color,
                makeTimeString(event),
                cancelEvent.getPosNo()
        };

        return fmt.format(args);
    }
}
