/*
 * An event for a new return receipt, with no fields beyond the base event.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.NewReturnReceiptEvent;

/**
 * Создание нового чека возврата
 */
public class NewReturnReceiptEventImpl extends EventImpl implements NewReturnReceiptEvent {

	public String getName() {
		return EventName.New_Return_Receipt;
	}

	/**
	 * The new instance gets the base fields through fill, which clones the cashier, receipt and
	 * time.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Создаем клон
		NewReturnReceiptEventImpl clone = new NewReturnReceiptEventImpl();
		// Прокидываем вверх
		fill( clone );
		// Возвращаем клон
		return clone;
	}

}
