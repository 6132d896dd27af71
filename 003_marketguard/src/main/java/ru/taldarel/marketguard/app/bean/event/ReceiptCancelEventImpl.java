/*
 * A receipt cancel event with no data beyond the base event fields.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.ReceiptCancelEvent;

/**
 * Отмена чека
 */
public class ReceiptCancelEventImpl extends EventImpl implements ReceiptCancelEvent {

	public String getName() {
		return EventName.Receipt_Cancel;
	}

	/**
	 * fill copies the base fields, cloning the receipt when present, so the copy does not share
	 * it.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Создаем клон, в нашем случае он содержит только прокинутые вверх поля
		ReceiptCancelEventImpl clone = new ReceiptCancelEventImpl();
		// Прокидываем наверх
		fill(clone);
		return clone;
	}

}
