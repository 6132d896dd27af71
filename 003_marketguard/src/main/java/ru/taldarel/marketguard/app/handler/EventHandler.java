/*
 * Callback contract that hands each Event to an implementation, one call per event.
 */
package ru.taldarel.marketguard.app.handler;

import ru.taldarel.marketguard.bean.event.Event;

public interface EventHandler {

    public void onEvent(Event event);

}
