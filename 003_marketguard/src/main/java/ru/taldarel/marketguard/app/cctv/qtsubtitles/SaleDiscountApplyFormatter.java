/*
 * Formats a line-level discount event with {0} the color, {1} the time, {2} the position number
 * and {3} the discount.
 */
package ru.taldarel.marketguard.app.cctv.qtsubtitles;

import java.text.MessageFormat;

import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.bean.event.SaleDiscountApplyEvent;

public class SaleDiscountApplyFormatter extends QtSubtitlesFormatterPart {

    private String color;
    private MessageFormat fmt;

    public SaleDiscountApplyFormatter(String color) {
        this.color = color;
        fmt = new MessageFormat(QtSubtitlesMessages.Sale_Discount_Apply);
    }

    @Override
    public String format(Event event) {

        SaleDiscountApplyEvent discountEvent = (SaleDiscountApplyEvent) event;

        // The pattern's indices fix the argument order. Swapping getPosNo and getDiscount here
        // would swap them in every subtitle without raising any error.
        Object[] args = {
                color,
                makeTimeString(event),
                discountEvent.getPosNo(),
                discountEvent.getDiscount()
        };

        return fmt.format(args);
    }
}
