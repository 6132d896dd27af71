/*
 * Formats events that carry nothing beyond color and time, so one class serves many event kinds
 * through different patterns.
 */
package ru.taldarel.marketguard.app.cctv.qtsubtitles;

import java.text.MessageFormat;

import ru.taldarel.marketguard.bean.event.Event;

public class SimpleEventFormatter extends QtSubtitlesFormatterPart {

    private String color;
    private MessageFormat fmt;

    public SimpleEventFormatter(String color, String pattern) {
        this.color = color;
        fmt = new MessageFormat(pattern);
    }

    @Override
    public String format(Event event) {

        // Only {0} and {1} are supplied. A pattern that refers to {2} or higher prints that
        // placeholder literally.
        Object[] args = {
                color,
                makeTimeString(event)
        };

        return fmt.format(args);
    }
}
