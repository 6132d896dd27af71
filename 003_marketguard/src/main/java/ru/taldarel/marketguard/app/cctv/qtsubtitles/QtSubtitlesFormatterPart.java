/*
 * Base for the per-event formatters; it supplies the 24-hour time string that each subclass passes
 * as pattern argument {1}.
 */
package ru.taldarel.marketguard.app.cctv.qtsubtitles;

import java.text.SimpleDateFormat;
import java.util.Date;

import ru.taldarel.marketguard.bean.event.Event;

public abstract class QtSubtitlesFormatterPart {

    private SimpleDateFormat timeFormatter;

    public QtSubtitlesFormatterPart() {
        timeFormatter = new SimpleDateFormat("HH:mm:ss");
    }

    public abstract String format(Event event);

    /**
     * Returns an empty string when the event has no time; otherwise a value such as 14:05:09, in
     * the default time zone.
     */
    protected String makeTimeString(Event event) {
        Date time = event.getTime();
        if (time == null)
            return "";
        return timeFormatter.format(time);
    }
}
