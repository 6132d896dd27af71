/*
 * One position of a goods receipt. clone gives the copy its own cashier and Date objects.
 */
package ru.taldarel.marketguard.app.bean.receipt;

import java.util.Date;

import ru.taldarel.marketguard.app.bean.CashierImpl;
import ru.taldarel.marketguard.bean.Cashier;
import ru.taldarel.marketguard.bean.receipt.Sale;

/**
 * A receipt line: article, product name, count, price, amount, discount, cashier, registration and
 * last edit times, position and a cancelled flag, all set and read through plain accessors. clone
 * starts from Object.clone, which copies every field as is, then replaces the three mutable
 * references with copies of their own. Strings and primitives can stay shared because they cannot
 * change.
 */
public class SaleImpl implements Sale, Cloneable {
    private long id;
    private String article;
    private String productName;
    private float count;
    private float price;
    private float amount;
    private float discount;
    /**
     * Held as CashierImpl rather than the Cashier that getCashier returns, so that clone can call
     * CashierImpl.clone on it; setCashier takes the same concrete type for that reason.
     */
    private CashierImpl cashier;
    private Date regTime;
    private Date lastEditTime;
    private int position;
    private boolean canceled;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public float getCount() {
        return count;
    }

    public void setCount(float count) {
        this.count = count;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public Cashier getCashier() {
        return cashier;
    }

    public void setCashier(CashierImpl cashier) {
        this.cashier = cashier;
    }

    public Date getRegTime() {
        return regTime;
    }

    public void setRegTime(Date regTime) {
        this.regTime = regTime;
    }

    public Date getLastEditTime() {
        return lastEditTime;
    }

    public void setLastEditTime(Date lastEditTime) {
        this.lastEditTime = lastEditTime;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone works because the class implements Cloneable; without that it would throw
        // CloneNotSupportedException.
        SaleImpl s = (SaleImpl) super.clone();
        // Null cashiers and times are left null on the copy rather than cloned.
        if (cashier != null)
            s.cashier = (CashierImpl) cashier.clone();
        // Date objects are mutable, so a shared one changed through the copy would also change the
        // original's time.
        if (regTime != null)
            s.regTime = (Date) regTime.clone();
        if (lastEditTime != null)
            s.lastEditTime = (Date) lastEditTime.clone();
        return s;
    }
}
