/*
 * Holds the state shared by all receipts: id, cashier, transaction and channel ids, canceled,
 * complete and postponed flags, start and stop times, payment, and float amount and discount.
 * Subclasses implement clone by creating their own instance and calling fill, which copies the
 * plain fields and gives the copy its own cashier, payment and Date objects. The sales methods
 * here are inert defaults for receipts without sales, and GoodsReceiptImpl overrides them.
 */
package ru.taldarel.marketguard.app.bean.receipt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.taldarel.marketguard.app.bean.CashierImpl;
import ru.taldarel.marketguard.bean.Cashier;
import ru.taldarel.marketguard.bean.receipt.Payment;
import ru.taldarel.marketguard.bean.receipt.Receipt;

@SuppressWarnings("serial")
public abstract class ReceiptImpl implements Receipt, Cloneable {

    private long id;
    private CashierImpl cashier;
    private String transactionId;
    private String channelId;
    private boolean isCanceled;
    private boolean isComplete;
    private boolean isPostponed;
    private Date startTime;
    private Date stopTime;
    private PaymentImpl payment;
    private float amount;
    private float discount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCashier(CashierImpl cashier) {
        this.cashier = cashier;
    }

    @Override
    public Cashier getCashier() {
        return cashier;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String getTransactionId() {
        return transactionId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    public void setCanceled(boolean isCanceled) {
        this.isCanceled = isCanceled;
    }

    @Override
    public boolean isCanceled() {
        return isCanceled;
    }

    public void setComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    @Override
    public boolean isComplete() {
        return isComplete;
    }

    public void setPostponed(boolean isPostponed) {
        this.isPostponed = isPostponed;
    }

    @Override
    public boolean isPostponed() {
        return isPostponed;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    @Override
    public Date getStartTime() {
        return startTime;
    }

    public void setStopTime(Date stopTime) {
        this.stopTime = stopTime;
    }

    @Override
    public Date getStopTime() {
        return stopTime;
    }

    public void setPayment(PaymentImpl payment) {
        this.payment = payment;
    }

    public Payment getPayment() {
        return payment;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    @Override
    public float getAmount() {
        return amount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public float getDiscount() {
        return discount;
    }

    /**
     * A new empty list on every call, so adding to it never changes the receipt.
     */
    public List<SaleImpl> getSales() {
        return new ArrayList<SaleImpl>();
    }

    public void setSales(List<SaleImpl> sales) {
        // do nothing
    }

    public int getSalesCount() {
        return 0;
    }

    /**
     * Has no effect; getSalesCount here always returns 0 whatever is passed.
     */
    public void setSalesCount(int salesCount) {
    }

    /**
     * Object.clone copies fields one by one, leaving the cashier, payment and dates shared with
     * the source; each subclass overrides this with fill.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * r must be a fresh receipt of the same concrete type; cashier, payment and the dates are
     * cloned only when set, so nulls stay null in r.
     */
    protected void fill(ReceiptImpl r) throws CloneNotSupportedException {
        r.id = id;
        r.amount = amount;
        if (cashier != null)
            r.cashier = (CashierImpl) cashier.clone();
        r.channelId = channelId;
        r.discount = discount;
        r.isCanceled = isCanceled;
        r.isComplete = isComplete;
        r.isPostponed = isPostponed;
        if (payment != null) {
            r.payment = (PaymentImpl) payment.clone();
            // This must come after the clone line above, since r.payment is only set there; it
            // passes the new receipt r to the cloned payment through setReceipt.
            r.payment.setReceipt(r);
        }
        if (startTime != null)
            r.startTime = (Date) startTime.clone();
        if (stopTime != null)
            r.stopTime = (Date) stopTime.clone();
        r.transactionId = transactionId;
    }
}
