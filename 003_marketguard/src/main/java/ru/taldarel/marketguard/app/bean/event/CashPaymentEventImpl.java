/*
 * A payment event that adds the change amount and carries it into clones.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.CashPaymentEvent;

/**
 * Оплата наличными
 */
public class CashPaymentEventImpl extends PaymentEventImpl implements CashPaymentEvent {

	/**
	 * A plain float with no check in the setter, so any value, including a negative one, is stored
	 * as given.
	 */
	private float change;

	public void setChange(float change) {
		this.change = change;
	}

	public float getChange() {
		return change;
	}

	public String getName() {
		return EventName.Cash_Payment;
	}

	/**
	 * Inherited fields come from fill; change must be copied by hand, or the clone keeps 0.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Создаем клон
		CashPaymentEventImpl clone = new CashPaymentEventImpl();
		// Прокидываем наверх
		fill(clone);
		// Прокидываем значения своих полей
		clone.change = change;
		return clone;
	}

}
