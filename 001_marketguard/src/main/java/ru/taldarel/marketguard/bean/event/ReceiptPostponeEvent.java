package ru.taldarel.marketguard.bean.event;

/**
 * Отложение чека.
 */
public interface ReceiptPostponeEvent extends Event {
}
