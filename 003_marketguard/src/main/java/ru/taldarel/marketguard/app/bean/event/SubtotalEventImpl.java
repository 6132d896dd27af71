/*
 * A subtotal event that adds the subtotal amount and discount to the base event fields.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.SubtotalEvent;

/**
 * Расчет подытоговой суммы
 */
public class SubtotalEventImpl extends EventImpl implements SubtotalEvent {

	private float amount;
	private float discount;

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}

	public float getAmount() {
		return amount;
	}

	public float getDiscount() {
		return discount;
	}

	public String getName() {
		return EventName.Subtotal;
	}

	/**
	 * amount and discount are primitives, so they are copied by value. fill then copies the base
	 * fields, and since it never touches these two, the order does not matter.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Создаем клон
		SubtotalEventImpl clone = new SubtotalEventImpl();
		// Прокидываем собственные поля
		clone.amount = amount;
		clone.discount = discount;
		// Прокидываем наверх
		fill(clone);
		return clone;
	}

}
