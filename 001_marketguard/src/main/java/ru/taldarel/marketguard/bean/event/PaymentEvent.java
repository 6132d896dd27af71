/*
 * Base of the card and cash payment events, carrying the float amount paid.
 */
package ru.taldarel.marketguard.bean.event;

/**
 * Оплата.
 */
public interface PaymentEvent extends Event {
    float getAmount();
}
