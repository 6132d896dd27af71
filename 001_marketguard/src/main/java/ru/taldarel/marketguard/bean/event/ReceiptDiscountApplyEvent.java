package ru.taldarel.marketguard.bean.event;

/**
 * Скидка на весь чек.
 */
public interface ReceiptDiscountApplyEvent extends Event {
    /**
     * Общая сумма скидки.
     */
    float getDiscount();
}
