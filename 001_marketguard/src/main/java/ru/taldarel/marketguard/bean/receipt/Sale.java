/*
 * One line of a goods receipt: product, count, price, amount, discount, cashier, registration and
 * edit times, position and cancel flag.
 */
package ru.taldarel.marketguard.bean.receipt;

import java.util.Date;

import ru.taldarel.marketguard.bean.Cashier;

/**
 * Продажа.
 */
public interface Sale {
    String getArticle();
    String getProductName();
    float getCount();
    float getPrice();
    float getAmount();
    float getDiscount();
    Cashier getCashier();
    Date getRegTime();
    Date getLastEditTime();
    int getPosition();
    boolean isCanceled();
}
