/*
 * Declares a single check that decides whether an event passes the filter.
 */
package ru.taldarel.marketguard.gui.filter;

import ru.taldarel.marketguard.app.bean.event.EventImpl;

/**
 * Фильтр событий
 */
public interface Filter {

	/**
	 * UserFilter returns true only when every criterion it has switched on accepts the event.
	 */
	public boolean checkEvent(EventImpl event);
}
