/*
 * Discount on one sale line, given by its position number and a discount value.
 */
package ru.taldarel.marketguard.bean.event;

/**
 * Скидка на позицию.
 */
public interface SaleDiscountApplyEvent extends Event {
    int getPosNo();
    float getDiscount();
}
