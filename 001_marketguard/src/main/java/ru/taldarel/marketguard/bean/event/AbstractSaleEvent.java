/*
 * Sale-line event data: position, article, product name, count, amount and discount.
 */
package ru.taldarel.marketguard.bean.event;

public interface AbstractSaleEvent extends Event {
    int getPosNo();
    String getArticle();
    String getProductName();
    float getCount();
    float getAmount();
    float getDiscount();
}
