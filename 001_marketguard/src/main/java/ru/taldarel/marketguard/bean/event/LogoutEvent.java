package ru.taldarel.marketguard.bean.event;

/**
 * Выход кассира.
 */
public interface LogoutEvent extends Event {
}
