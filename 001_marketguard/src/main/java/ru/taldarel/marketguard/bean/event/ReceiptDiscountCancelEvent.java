package ru.taldarel.marketguard.bean.event;

/**
 * Отмена скидки на весь чек.
 */
public interface ReceiptDiscountCancelEvent extends Event {
}
