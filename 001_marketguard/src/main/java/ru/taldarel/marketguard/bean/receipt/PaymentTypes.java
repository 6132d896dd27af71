/*
 * String codes for the two payment kinds, CASH and CARD.
 */
package ru.taldarel.marketguard.bean.receipt;

public class PaymentTypes {
    public static final String CASH_PAYMENT = "CASH";
    public static final String CARD_PAYMENT = "CARD";
}
