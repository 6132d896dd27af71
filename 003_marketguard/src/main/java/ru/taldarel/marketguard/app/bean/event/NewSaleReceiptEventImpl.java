/*
 * An event for opening a sale receipt, with no fields beyond the base event.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.NewSaleReceiptEvent;

/**
 * Открытие чека продажи
 */
public class NewSaleReceiptEventImpl extends EventImpl implements NewSaleReceiptEvent {

	public String getName() {
		return EventName.New_Sale_Receipt;
	}

	/**
	 * Only the base fields exist, so fill is enough; cashier, receipt and time are cloned there.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Создаем клон
		NewSaleReceiptEventImpl clone = new NewSaleReceiptEventImpl();
		// Прокидываем все вверх
		fill( clone );
		// Возвращаем итоговое событие
		return clone;
	}

}
