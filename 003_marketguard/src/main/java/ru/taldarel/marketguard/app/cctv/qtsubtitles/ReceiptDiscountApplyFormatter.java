/*
 * Formats a receipt-level discount event, with {0} the color, {1} the time and {2} the event's
 * discount.
 */
package ru.taldarel.marketguard.app.cctv.qtsubtitles;

import java.text.MessageFormat;

import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.bean.event.ReceiptDiscountApplyEvent;

public class ReceiptDiscountApplyFormatter extends QtSubtitlesFormatterPart {

    private String color;
    private MessageFormat fmt;

    public ReceiptDiscountApplyFormatter(String color) {
        this.color = color;
        // The pattern is parsed once per instance and reused on every call.
        fmt = new MessageFormat(QtSubtitlesMessages.Receipt_Discount_Apply);
    }

    @Override
    public String format(Event event) {

        // The cast holds because QtSubtitlesFormatter registers this part under
        // ReceiptDiscountApplyEventImpl; any other event throws ClassCastException.
        ReceiptDiscountApplyEvent discountEvent = (ReceiptDiscountApplyEvent) event;

        Object[] args = {
                color,
                makeTimeString(event),
                discountEvent.getDiscount()
        };

        return fmt.format(args);
    }
}
