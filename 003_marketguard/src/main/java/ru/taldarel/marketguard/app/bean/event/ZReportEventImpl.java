/*
 * Event with no fields of its own, named Z_Report; clone creates a new instance and hands it to
 * the inherited fill.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.ZReportEvent;

public class ZReportEventImpl extends EventImpl implements ZReportEvent {

    @Override
    public String getName() {
        return EventName.Z_Report;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ZReportEventImpl ev = new ZReportEventImpl();
        fill(ev);
        return ev;
    }
}
