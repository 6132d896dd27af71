/*
 * An event for removing a discount from the whole receipt, with no fields beyond the base event.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.ReceiptDiscountCancelEvent;

/**
 * Удаление скидки с чека
 */
public class ReceiptDiscountCancelEventImpl extends EventImpl implements ReceiptDiscountCancelEvent {

	public String getName() {
		return EventName.Receipt_Discount_Cancel;
	}

	/**
	 * The copy gets the base fields from fill; non-null cashier, receipt and time are cloned
	 * there.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Создаем клон
		ReceiptDiscountCancelEventImpl clone = new ReceiptDiscountCancelEventImpl();
		// Прокидываем наверх
		fill(clone);
		return clone;
	}

}
