/*
 * Cash Payment that records the change returned alongside the amount paid.
 */
package ru.taldarel.marketguard.bean.receipt;

/**
 * Оплата наличными
 */
public interface CashPayment extends Payment {
    float getChange();
}
