/*
 * Payment event that also carries the card number as a String.
 */
package ru.taldarel.marketguard.bean.event;

public interface CardPaymentEvent extends PaymentEvent {
    String getCardNumber();
}
