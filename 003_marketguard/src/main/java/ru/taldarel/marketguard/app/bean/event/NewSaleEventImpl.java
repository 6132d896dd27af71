/*
 * The sale-of-a-position event; all its data comes from AbstractSaleEventImpl.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.NewSaleEvent;

/**
 * Событие "Продажа" позиции
 */
public class NewSaleEventImpl extends AbstractSaleEventImpl implements NewSaleEvent {

	public String getName() {
		return EventName.New_Sale;
	}

	/**
	 * fill resolves to AbstractSaleEventImpl.fill, which copies the base event fields and then the
	 * sale fields.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Создаем клон
		NewSaleEventImpl clone = new NewSaleEventImpl();
		// Прокидываем все поля наверх
		fill( clone );
		// Возвращаем клон
		return clone;
	}

}
