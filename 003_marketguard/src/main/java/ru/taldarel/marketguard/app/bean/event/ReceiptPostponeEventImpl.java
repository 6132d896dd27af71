/*
 * A receipt postpone event with no data beyond the base event fields.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.ReceiptPostponeEvent;

/**
 * Откладывание чека
 */
public class ReceiptPostponeEventImpl extends EventImpl implements ReceiptPostponeEvent {

	public String getName() {
		return EventName.Receipt_Postpone;
	}

	/**
	 * All state is in EventImpl, so fill alone produces the copy, with cashier, receipt and time
	 * cloned.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Создаем клон
		ReceiptPostponeEventImpl clone = new ReceiptPostponeEventImpl();
		// Прокидываем все вверх
		fill(clone);
		return clone;
	}

}
