/*
 * Shared data for sale-line edit events: position, count, amount and discount.
 */
package ru.taldarel.marketguard.bean.event;

public interface AbstractSaleEditEvent extends Event {
    int getPosNo();
    float getCount();
    float getAmount();
    float getDiscount();
}
