package ru.taldarel.marketguard.bean.event;

/**
 * Завершение сессии кассира.
 */
public interface WorkingSessionFinishEvent extends Event {
}
