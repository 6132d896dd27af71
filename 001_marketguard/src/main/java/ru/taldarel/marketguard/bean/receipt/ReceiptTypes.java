/*
 * Four-letter string codes, one per receipt kind: sale, cancelation, exchange, return,
 * reinforcement and encashment; all six values differ.
 */
package ru.taldarel.marketguard.bean.receipt;

public class ReceiptTypes {
    public static final String SALE_RECEIPT = "SALE";
    public static final String CANCELATION_RECEIPT = "CANC";
    public static final String EXCHANGE_RECEIPT = "EXCH";
    public static final String RETURN_RECEIPT = "RETU";
    public static final String REINFORCEMENT_RECEIPT = "REIN";
    public static final String ENCASHMENT_RECEIPT = "ENCA";
}
