/*
 * Renders a login event as a subtitle line by filling the Login pattern with the color, the time
 * text and the cashier's name.
 */
package ru.taldarel.marketguard.app.cctv.qtsubtitles;

import java.text.MessageFormat;

import ru.taldarel.marketguard.bean.event.Event;

public class LoginFormatter extends QtSubtitlesFormatterPart {
    private String color;
    private MessageFormat fmt;

    public LoginFormatter(String color) {
        this.color = color;
        fmt = new MessageFormat(QtSubtitlesMessages.Login);
    }

    @Override
    public String format(Event event) {
        // Throws NullPointerException if the event has no cashier.
        Object[] p = { color, makeTimeString(event),
                event.getCashier().getName() };
        return (fmt.format(p));
    }

}
