/*
 * Payment of a receipt: a float amount plus a link back to that receipt.
 */
package ru.taldarel.marketguard.bean.receipt;

public interface Payment {
    float getAmount();
    Receipt getReceipt();
}
