/*
 * A receipt close event with no data beyond the base event fields.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.ReceiptCloseEvent;

/**
 * Закрытие чека
 */
public class ReceiptCloseEventImpl extends EventImpl implements ReceiptCloseEvent {

	public String getName() {
		return EventName.Receipt_Close;
	}

	/**
	 * fill copies the base fields, cloning the cashier, receipt and time when they are non-null.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Создаем клон, в нашем случае он содержит только прокинутые вверх поля
		ReceiptCloseEventImpl clone = new ReceiptCloseEventImpl();
		// Прокидываем наверх
		fill(clone);
		return clone;
	}

}
