package ru.taldarel.marketguard.bean.event;

/**
 * Новый чек.
 */
public interface NewReceiptEvent extends Event {
}
