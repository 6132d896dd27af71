/*
 * Cancels one sale line, identified only by its position number.
 */
package ru.taldarel.marketguard.bean.event;

/**
 * Аннулирование позиции.
 */
public interface SaleCancelEvent extends Event {
    int getPosNo();
}
