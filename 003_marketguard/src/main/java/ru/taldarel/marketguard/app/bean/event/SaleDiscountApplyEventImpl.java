/*
 * An event for a discount on one position, recording the position number and the discount value.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.SaleDiscountApplyEvent;

/**
 * Применение скидки на позицию товара
 */
public class SaleDiscountApplyEventImpl extends EventImpl implements SaleDiscountApplyEvent {

	/**
	 * Both fields stay 0 until their setters are called; the setters take any value without
	 * checks.
	 */
	private int posNo;
	private float discount;

	public void setPosNo(int posNo) {
		this.posNo = posNo;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}

	public float getDiscount() {
		return discount;
	}

	public int getPosNo() {
		return posNo;
	}

	public String getName() {
		return EventName.Sale_Discount_Apply;
	}

	/**
	 * The own fields are copied before fill. The order does not matter, because EventImpl.fill
	 * touches only the base fields. A field added to this class must also be copied here, or the
	 * clone keeps its default.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Создаем клон
		SaleDiscountApplyEventImpl clone = new SaleDiscountApplyEventImpl();
		// Прокидываем значения своих полей
		clone.posNo = posNo;
		clone.discount = discount;
		// Прокидываем наверх
		fill(clone);
		return clone;
	}

}
