/*
 * Formats a price edit on a sale line, passing {0} the color, {1} the time, {2} the position
 * number, {3} the count and {4} the amount.
 */
package ru.taldarel.marketguard.app.cctv.qtsubtitles;

import java.text.MessageFormat;

import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.bean.event.SaleProductPriceEditEvent;

public class SaleProductPriceEditFormatter extends QtSubtitlesFormatterPart {

    private String color;
    private MessageFormat fmt;

    public SaleProductPriceEditFormatter(String color) {
        this.color = color;
        fmt = new MessageFormat(QtSubtitlesMessages.Sale_Product_Price_Edit);
    }

    @Override
    public String format(Event event) {

        SaleProductPriceEditEvent priceEditEvent = (SaleProductPriceEditEvent) event;

        // Count and amount are passed as the getters return them. The pattern and the default
        // locale decide how they are rendered, for example grouping or decimals.
        Object[] args = {
                color,
                makeTimeString(event),
                priceEditEvent.getPosNo(),
                priceEditEvent.getCount(),
                priceEditEvent.getAmount()
        };

        return fmt.format(args);
    }
}
