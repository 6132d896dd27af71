/*
 * Event with no data of its own that reports the Working_Session_Start name; clone builds a new
 * instance and passes it to the inherited fill.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.WorkingSessionStartEvent;

public class WorkingSessionStartEventImpl extends EventImpl implements WorkingSessionStartEvent {

    @Override
    public String getName() {
        return EventName.Working_Session_Start;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        WorkingSessionStartEventImpl ev = new WorkingSessionStartEventImpl();
        fill(ev);
        return ev;
    }
}
