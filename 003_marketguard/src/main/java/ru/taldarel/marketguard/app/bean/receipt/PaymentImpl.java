/*
 * Base of the payments of a receipt: id, amount and the receipt paid. Subclasses clone by creating
 * their own instance and calling fill; the receipt is not copied, the cloning receipt sets itself.
 */
package ru.taldarel.marketguard.app.bean.receipt;

import ru.taldarel.marketguard.bean.receipt.Payment;
import ru.taldarel.marketguard.bean.receipt.Receipt;

public abstract class PaymentImpl implements Payment, Cloneable {
    private long id;
    private float amount;
    private Receipt receipt;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public Receipt getReceipt() {
        return receipt;
    }

    public void setReceipt(Receipt receipt) {
        this.receipt = receipt;
    }

    @Override
    public abstract Object clone() throws CloneNotSupportedException;

    protected void fill(PaymentImpl p) {
        p.id = id;
        p.amount = amount;
    }
}
