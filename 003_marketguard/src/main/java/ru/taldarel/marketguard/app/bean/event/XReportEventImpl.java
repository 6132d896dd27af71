/*
 * Event with no fields of its own, named X_Report; clone creates a new instance and hands it to
 * the inherited fill.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.XReportEvent;

public class XReportEventImpl extends EventImpl implements XReportEvent {

    @Override
    public String getName() {
        return EventName.X_Report;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        XReportEventImpl ev = new XReportEventImpl();
        fill(ev);
        return ev;
    }
}
