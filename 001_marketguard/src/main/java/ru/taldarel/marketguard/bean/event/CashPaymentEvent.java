/*
 * Adds the change handed back to the amount from PaymentEvent.
 */
package ru.taldarel.marketguard.bean.event;

/**
 * Оплата наличными(конец чека)
 */
public interface CashPaymentEvent extends PaymentEvent {
    float getChange();
}
