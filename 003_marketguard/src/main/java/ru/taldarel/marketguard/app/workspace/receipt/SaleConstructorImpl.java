/*
 * Collects a new position's product data in a fresh SaleImpl through plain setters. getSale
 * returns that same instance, which addSale then completes with cashier, times and position before
 * attaching it to the receipt.
 */
package ru.taldarel.marketguard.app.workspace.receipt;

import ru.taldarel.marketguard.app.bean.receipt.SaleImpl;
import ru.taldarel.marketguard.bean.receipt.Sale;
import ru.taldarel.marketguard.workspace.receipt.SaleConstructor;

/**
 * Реализация конструктора товарной позиции
 * 
 */
class SaleConstructorImpl implements SaleConstructor {

    /**
     * Created once per constructor and shared with whoever calls getSale, so later setter calls
     * still change the returned sale.
     */
    private SaleImpl sale;

    SaleConstructorImpl() {
        sale = new SaleImpl();
    }

    /**
     * @see ru.taldarel.marketguard.workspace.receipt.SaleConstructor#getSale()
     */
    public Sale getSale() {
        return sale;
    }

    /**
     * @see ru.taldarel.marketguard.workspace.receipt.SaleConstructor#setAmount(float)
     */
    public void setAmount(float amount) {
        sale.setAmount(amount);
    }

    /**
     * @see ru.taldarel.marketguard.workspace.receipt.SaleConstructor#setArticle(java.lang.String)
     */
    public void setArticle(String article) {
        sale.setArticle(article);
    }

    /**
     * @see ru.taldarel.marketguard.workspace.receipt.SaleConstructor#setCount(float)
     */
    public void setCount(float count) {
        sale.setCount(count);
    }

    /**
     * @see ru.taldarel.marketguard.workspace.receipt.SaleConstructor#setDiscount(float)
     */
    public void setDiscount(float discount) {
        sale.setDiscount(discount);
    }

    /**
     * @see ru.taldarel.marketguard.workspace.receipt.SaleConstructor#setPrice(float)
     */
    public void setPrice(float price) {
        // Price, count and amount are stored independently; none of them is computed from the
        // others here.
        sale.setPrice(price);
    }

    /**
     * @see ru.taldarel.marketguard.workspace.receipt.SaleConstructor#setProductName(java.lang.String)
     */
    public void setProductName(String productName) {
        sale.setProductName(productName);
    }

}
