package ru.taldarel.marketguard.bean.event;

/**
 * Начало чека обмена.
 */
public interface NewExchangeReceiptEvent extends Event {
}
