package ru.taldarel.marketguard.bean.event;

/**
 * Начало чека аннулирования.
 */
public interface NewCancelationReceiptEvent extends Event {
}
