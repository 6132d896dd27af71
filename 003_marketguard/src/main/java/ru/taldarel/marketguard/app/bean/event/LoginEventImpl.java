/*
 * An employee login event made only of the base event fields.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.LoginEvent;

/**
 * Событие входа сотрудника
 */
public class LoginEventImpl extends EventImpl implements LoginEvent {

	public String getName() {
		return EventName.Login;
	}

	/**
	 * Nothing beyond the EventImpl fields needs copying.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Создаем клон, в нашем случае он содержит только прокинутые вверх поля
		LoginEventImpl clone = new LoginEventImpl();
		// Прокидываем наверх
		fill(clone);
		return clone;
	}

}
