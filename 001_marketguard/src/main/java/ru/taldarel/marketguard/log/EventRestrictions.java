/*
 * Declares a sink for Event subclass types, reached through LogCriteria.event().
 */
package ru.taldarel.marketguard.log;

import ru.taldarel.marketguard.bean.event.Event;

public interface EventRestrictions {

	void add (Class<? extends Event> eventType);
}
