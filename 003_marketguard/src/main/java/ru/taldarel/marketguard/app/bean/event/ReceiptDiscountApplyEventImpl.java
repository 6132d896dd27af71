/*
 * An event for a discount on the whole receipt, recording the discount value.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.ReceiptDiscountApplyEvent;

/**
 * Скидка на весь чек
 */
public class ReceiptDiscountApplyEventImpl extends EventImpl implements ReceiptDiscountApplyEvent {

	private float discount;

	public void setDiscount(float discount) {
		this.discount = discount;
	}

	public float getDiscount() {
		return discount;
	}

	public String getName() {
		return EventName.Receipt_Discount_Apply;
	}

	public Object clone() throws CloneNotSupportedException {
		// Создаем клон
		ReceiptDiscountApplyEventImpl clone = new ReceiptDiscountApplyEventImpl();
		// Прокидываем значения своих полей
		clone.discount = discount;
		// Прокидываем наверх
		fill(clone);
		return clone;
	}

}
