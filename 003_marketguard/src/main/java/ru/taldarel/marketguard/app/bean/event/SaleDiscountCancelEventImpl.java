/*
 * An event for removing a discount from a position, carrying only the position number beyond the
 * base fields.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.SaleDiscountCancelEvent;

/**
 * Удаление скидки с позиции
 */
public class SaleDiscountCancelEventImpl extends EventImpl implements SaleDiscountCancelEvent {

	private int posNo;

	public void setPosNo(int posNo) {
		this.posNo = posNo;
	}

	public int getPosNo() {
		return posNo;
	}

	public String getName() {
		return EventName.Sale_Discount_Cancel;
	}

	/**
	 * posNo is copied by hand because EventImpl.fill does not know it; the order of the two steps
	 * makes no difference.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Создаем клон
		SaleDiscountCancelEventImpl clone = new SaleDiscountCancelEventImpl();
		// Прокидываем значения своих полей
		clone.posNo = posNo;
		// Прокидываем наверх
		fill(clone);
		return clone;
	}

}
