/*
 * Holds the figures of an edit on a sale position (amount, count, discount, position number) and
 * copies them into clones after the common event fields.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.AbstractSaleEditEvent;

/**
 * Абстрактный класс события редактирования позиции
 */
public abstract class AbstractSaleEditEventImpl extends EventImpl implements AbstractSaleEditEvent {

	private float amount;
	private float count;
	private float discount;
	private int posNo;

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public float getAmount() {
		return amount;
	}

	public void setCount(float count) {
		this.count = count;
	}

	public float getCount() {
		return count;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}

	public float getDiscount() {
		return discount;
	}

	public void setPosNo(int posNo) {
		this.posNo = posNo;
	}

	public int getPosNo() {
		return posNo;
	}

	/**
	 * Runs from a subclass's clone() on a fresh instance: base fields are copied first, then these
	 * four primitives; a target of another type throws ClassCastException.
	 */
	protected void fill(EventImpl obj) throws CloneNotSupportedException {
		super.fill(obj);

		// Прокидываем значения своих полей
		AbstractSaleEditEventImpl copy = (AbstractSaleEditEventImpl) obj;
		copy.amount = amount;
		copy.count = count;
		copy.discount = discount;
		copy.posNo = posNo;
	}

}
