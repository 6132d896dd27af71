/*
 * A price change event on a position; its amount, count, discount and position number come from
 * AbstractSaleEditEventImpl.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.SaleProductPriceEditEvent;

/**
 * Изменение стоимости товара
 */
public class SaleProductPriceEditEventImpl extends AbstractSaleEditEventImpl implements SaleProductPriceEditEvent {

	public String getName() {
		return EventName.Sale_Product_Price_Edit;
	}

	/**
	 * fill resolves to AbstractSaleEditEventImpl.fill, so the edit figures are copied along with
	 * the base fields.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Создаем клон
		SaleProductPriceEditEventImpl clone = new SaleProductPriceEditEventImpl();
		// Прокидываем все вверх
		fill( clone );
		return clone;
	}

}
