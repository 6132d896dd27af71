package ru.taldarel.marketguard.bean.event;

/**
 * Промежуточный итог текущего чека.
 */
public interface SubtotalEvent extends SumEvent {
}
