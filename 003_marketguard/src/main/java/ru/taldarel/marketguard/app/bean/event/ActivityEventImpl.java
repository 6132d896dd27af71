/*
 * An employee activity event that adds nothing to the base event except its name.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.ActivityEvent;

/**
 * Событие активности сотрудника
 */
public class ActivityEventImpl extends EventImpl implements ActivityEvent {

	public String getName() {
		return EventName.Activity_Event;
	}

	/**
	 * The copy has only what fill carries over from EventImpl.
	 */
	public Object clone() throws CloneNotSupportedException {
		ActivityEventImpl clone = new ActivityEventImpl();
		fill(clone);
		return clone;
	}

}
