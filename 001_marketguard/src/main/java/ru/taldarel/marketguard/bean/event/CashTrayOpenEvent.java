package ru.taldarel.marketguard.bean.event;

/**
 * Открытие денежного ящика вне чека.
 */
public interface CashTrayOpenEvent extends Event {
}
