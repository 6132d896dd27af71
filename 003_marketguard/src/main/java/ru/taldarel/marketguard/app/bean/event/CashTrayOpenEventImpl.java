/*
 * A cash drawer opening event with no data of its own beyond the base event fields.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.CashTrayOpenEvent;

/**
 * Открытие денежного ящика
 */
public class CashTrayOpenEventImpl extends EventImpl implements CashTrayOpenEvent {

	public String getName() {
		return EventName.Cash_Tray_Open;
	}

	/**
	 * A new instance is required because fill only writes fields and never allocates the object.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Создаем клон
		CashTrayOpenEventImpl clone = new CashTrayOpenEventImpl();
		// Операция подразумевает только прокидывание полей наверх
		fill( clone );
		// Возвращаем сформированный клон
		return clone;
	}

}
