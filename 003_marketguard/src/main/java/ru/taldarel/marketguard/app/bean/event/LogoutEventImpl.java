/*
 * An employee logout event made only of the base event fields.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.LogoutEvent;

/**
 * Событие выхода сотрудника
 */
public class LogoutEventImpl extends EventImpl implements LogoutEvent {

	public String getName() {
		return EventName.Logout;
	}

	/**
	 * The copy carries only what fill copies from EventImpl.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Создаем клон
		LogoutEventImpl clone = new LogoutEventImpl();
		// Прокидываем все вверх
		fill(clone);
		return clone;
	}

}
