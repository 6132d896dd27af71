/*
 * Base of the payment events: adds the paid amount and copies it into clones through fill.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.PaymentEvent;

/**
 * Оплата
 */
public abstract class PaymentEventImpl extends EventImpl implements PaymentEvent {

	private float amount;

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public float getAmount() {
		return amount;
	}

	protected void fill(EventImpl obj) throws CloneNotSupportedException {
		super.fill(obj);
		((PaymentEventImpl) obj).amount = amount;
	}

}
