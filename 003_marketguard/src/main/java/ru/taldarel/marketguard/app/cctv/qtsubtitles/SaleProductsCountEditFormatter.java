/*
 * Formats a quantity edit on a sale line with five arguments: {0} the color, {1} the time, {2} the
 * position number, {3} the count and {4} the amount.
 */
package ru.taldarel.marketguard.app.cctv.qtsubtitles;

import java.text.MessageFormat;

import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.bean.event.SaleProductsCountEditEvent;

public class SaleProductsCountEditFormatter extends QtSubtitlesFormatterPart {

    private MessageFormat fmt;
    private String color;

    public SaleProductsCountEditFormatter(String color) {
        this.color = color;
        fmt = new MessageFormat(QtSubtitlesMessages.Sale_Products_Count_Edit);
    }

    @Override
    public String format(Event event) {

        // The cast depends on registration under SaleProductsCountEditEventImpl; any other event
        // type throws ClassCastException.
        SaleProductsCountEditEvent countEditEvent = (SaleProductsCountEditEvent) event;

        Object[] args = {
                color,
                makeTimeString(event),
                countEditEvent.getPosNo(),
                countEditEvent.getCount(),
                countEditEvent.getAmount()
        };

        return fmt.format(args);
    }
}
