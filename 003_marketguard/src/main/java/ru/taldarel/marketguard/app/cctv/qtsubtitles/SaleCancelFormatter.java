/*
 * Formats a sale-cancel event, filling {0} with the color, {1} with the time and {2} with the
 * position number from getPosNo.
 */
package ru.taldarel.marketguard.app.cctv.qtsubtitles;

import java.text.MessageFormat;

import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.bean.event.SaleCancelEvent;

public class SaleCancelFormatter extends QtSubtitlesFormatterPart {

    private String color;
    private MessageFormat fmt;

    public SaleCancelFormatter(String color) {
        this.color = color;
        fmt = new MessageFormat(QtSubtitlesMessages.Sale_Cancel);
    }

    @Override
    public String format(Event event) {

        // The cast depends on this part being registered under SaleCancelEventImpl; another event
        // type here throws ClassCastException.
        SaleCancelEvent cancelEvent = (SaleCancelEvent) event;

        Object[] args = {
                color,
                makeTimeString(event),
                cancelEvent.getPosNo()
        };

        return fmt.format(args);
    }
}
