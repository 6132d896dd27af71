/*
 * Holds only a card number; unlike CashPayment, it does not extend Payment.
 */
package ru.taldarel.marketguard.bean.receipt;

public interface CardPayment {
    String getCardNumber();
}
