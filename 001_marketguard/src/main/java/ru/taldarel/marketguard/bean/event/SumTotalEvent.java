package ru.taldarel.marketguard.bean.event;

/**
 * Итог текущего чека.
 */
public interface SumTotalEvent extends SumEvent {
}
