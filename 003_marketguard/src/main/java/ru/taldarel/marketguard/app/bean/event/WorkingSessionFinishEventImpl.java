/*
 * Event with no data of its own that reports the Working_Session_Finish name; clone builds a new
 * instance and passes it to the inherited fill.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.WorkingSessionFinishEvent;

public class WorkingSessionFinishEventImpl extends EventImpl implements WorkingSessionFinishEvent {

    @Override
    public String getName() {
        return EventName.Working_Session_Finish;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        WorkingSessionFinishEventImpl ev = new WorkingSessionFinishEventImpl();
        fill(ev);
        return ev;
    }
}
