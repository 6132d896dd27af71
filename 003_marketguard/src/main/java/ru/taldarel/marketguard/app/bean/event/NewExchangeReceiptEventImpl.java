/*
 * An event for a new exchange receipt, with no fields beyond the base event.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.NewExchangeReceiptEvent;

/**
 * Новый чек обмена
 */
public class NewExchangeReceiptEventImpl extends EventImpl implements NewExchangeReceiptEvent {

	public String getName() {
		return EventName.New_Exchange_Receipt;
	}

	/**
	 * fill copies the base fields and clones the cashier, receipt and time when they are non-null.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Создаем клон
		NewExchangeReceiptEventImpl clone = new NewExchangeReceiptEventImpl();
		// Прокидываем все вверх
		fill( clone );
		// Возвращаем итоговое событие
		return clone;
	}

}
