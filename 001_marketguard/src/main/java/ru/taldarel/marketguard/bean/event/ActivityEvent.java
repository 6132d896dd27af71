package ru.taldarel.marketguard.bean.event;

/**
 * Активность кассира.
 */
public interface ActivityEvent extends Event {
}
