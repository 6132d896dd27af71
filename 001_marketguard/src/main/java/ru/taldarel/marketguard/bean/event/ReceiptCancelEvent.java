package ru.taldarel.marketguard.bean.event;

/**
 * Аннулирование чека.
 */
public interface ReceiptCancelEvent extends Event {
}
