package ru.taldarel.marketguard.bean.event;

/**
 * Начало сессии кассира.
 */
public interface WorkingSessionStartEvent extends Event {
}
