/*
 * A product count change event on a position, using the edit fields of AbstractSaleEditEventImpl.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.SaleProductsCountEditEvent;

/**
 * Изменение количества товара
 */
public class SaleProductsCountEditEventImpl extends AbstractSaleEditEventImpl implements SaleProductsCountEditEvent {

	public String getName() {
		return EventName.Sale_Products_Count_Edit;
	}

	/**
	 * fill resolves to the AbstractSaleEditEventImpl override, which copies the base fields and
	 * then amount, count, discount and posNo.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Создаем клон
		SaleProductsCountEditEventImpl clone = new SaleProductsCountEditEventImpl();
		// Прокидываем все вверх
		fill( clone );
		return clone;
	}

}
