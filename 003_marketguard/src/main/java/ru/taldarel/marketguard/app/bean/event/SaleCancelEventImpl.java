/*
 * A position cancel event that adds the number of the cancelled position.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.SaleCancelEvent;

/**
 * Событие аннулирования позиции
 */
public class SaleCancelEventImpl extends EventImpl implements SaleCancelEvent {

	private int posNo;

	public void setPosNo(int posNo) {
		this.posNo = posNo;
	}

	public int getPosNo() {
		return posNo;
	}

	public String getName() {
		return EventName.Sale_Cancel;
	}

	/**
	 * posNo is set before fill, which is harmless because EventImpl.fill never writes posNo, so
	 * the two steps can be in either order.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Создаем клон
		SaleCancelEventImpl clone = new SaleCancelEventImpl();
		// Прокидываем значения своих полей
		clone.posNo = posNo;
		// Прокидываем наверх
		fill(clone);
		return clone;
	}

}
