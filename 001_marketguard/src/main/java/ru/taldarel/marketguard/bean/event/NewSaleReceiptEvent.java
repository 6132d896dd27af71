package ru.taldarel.marketguard.bean.event;

/**
 * Начало чека продажи.
 */
public interface NewSaleReceiptEvent extends Event {
}
