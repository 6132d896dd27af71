/*
 * Renders a new sale event as a subtitle line by filling the New_Sale pattern, parsed once in the
 * constructor, with the sale's details.
 */
package ru.taldarel.marketguard.app.cctv.qtsubtitles;

import java.text.MessageFormat;

import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.bean.event.NewSaleEvent;

public class NewSaleFormatter extends QtSubtitlesFormatterPart {
    private MessageFormat fmt;
    private String color;

    public NewSaleFormatter(String color) {
        this.color = color;
        fmt = new MessageFormat(QtSubtitlesMessages.New_Sale);
    }

    @Override
    public String format(Event event) {
        NewSaleEvent e = (NewSaleEvent)event;
        // The order sets the pattern's arguments {0} to {6}: color, time, position number,
        // article, product name, count and amount.
        Object[] p = {
                color,
                makeTimeString(event),
                e.getPosNo(),
                e.getArticle(),
                e.getProductName(),
                e.getCount(),
                e.getAmount()
        };
        return (fmt.format(p));
    }
}
