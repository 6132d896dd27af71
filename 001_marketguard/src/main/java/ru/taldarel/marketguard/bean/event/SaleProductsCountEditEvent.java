/*
 * Count change on a sale line; its data comes from AbstractSaleEditEvent.
 */
package ru.taldarel.marketguard.bean.event;

public interface SaleProductsCountEditEvent extends AbstractSaleEditEvent {
}
