/*
 * Contract for a named action offered on selected events; canRun says whether perform applies to
 * the given array.
 */
package ru.taldarel.marketguard.gui.protocol;

import ru.taldarel.marketguard.bean.event.Event;

public interface EventProtocolAction {

    String getName();
    void perform(Event[] events);
    boolean canRun(Event[] events);
}
