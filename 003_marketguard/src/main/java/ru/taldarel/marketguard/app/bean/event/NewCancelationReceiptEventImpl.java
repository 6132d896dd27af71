/*
 * An event for a new cancellation receipt, with no fields beyond the base event.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.NewCancelationReceiptEvent;

/**
 * Новый чек аннулирования
 */
public class NewCancelationReceiptEventImpl extends EventImpl implements NewCancelationReceiptEvent {

	public String getName() {
		return EventName.New_Cancelation_Receipt;
	}

	/**
	 * The receipt, cashier and time in the copy are separate copies made by EventImpl.fill.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Создаем клон
		NewCancelationReceiptEventImpl clone = new NewCancelationReceiptEventImpl();
		// Прокидываем все вверх
		fill( clone );
		// Возвращаем итоговое событие
		return clone;
	}

}
