package ru.taldarel.marketguard.bean.event;

/**
 * Изменение цены в чеке.
 */
public interface SaleProductPriceEditEvent extends AbstractSaleEditEvent {
}
