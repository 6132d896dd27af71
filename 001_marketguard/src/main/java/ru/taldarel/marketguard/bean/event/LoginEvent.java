package ru.taldarel.marketguard.bean.event;

/**
 * Авторизация кассира.
 */
public interface LoginEvent extends Event {
}
