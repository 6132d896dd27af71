package ru.taldarel.marketguard.bean.event;

/**
 * Начало чека возврата.
 */
public interface NewReturnReceiptEvent extends Event {
}
