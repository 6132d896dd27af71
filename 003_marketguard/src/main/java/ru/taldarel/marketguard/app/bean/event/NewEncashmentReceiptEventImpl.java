/*
 * An event for a new encashment receipt, with no fields beyond the base event.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.NewEncashmentReceiptEvent;

/**
 * Новый чек инкассации
 */
public class NewEncashmentReceiptEventImpl extends EventImpl implements NewEncashmentReceiptEvent{

	public String getName() {
		return EventName.New_Encashment_Receipt;
	}

	/**
	 * The copy holds only the base fields, with cashier, receipt and time cloned by fill.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Создаем клон
		NewEncashmentReceiptEventImpl clone = new NewEncashmentReceiptEventImpl();
		// Прокидываем все вверх
		fill( clone );
		// Возвращаем итоговое событие
		return clone;
	}

}
