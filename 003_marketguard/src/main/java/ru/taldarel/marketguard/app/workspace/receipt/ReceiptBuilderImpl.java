/*
 * Holds the receipt being built and performs the steps shared by every receipt kind: identifying
 * data, payment, total and closing. A subclass constructor creates the receipt. setLogWriter and
 * setParent must then be called before any edit, because onReceiptEdited and fireEvent use both
 * without checks. Every edit ends in onReceiptEdited, which logs the receipt and tells the
 * workspace it changed. Closing also reports the receipt as committed before the closing event is
 * fired.
 */
package ru.taldarel.marketguard.app.workspace.receipt;

import java.util.Date;

import ru.taldarel.marketguard.app.bean.CashierImpl;
import ru.taldarel.marketguard.app.bean.event.CashPaymentEventImpl;
import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.app.bean.event.ReceiptCancelEventImpl;
import ru.taldarel.marketguard.app.bean.event.ReceiptCloseEventImpl;
import ru.taldarel.marketguard.app.bean.receipt.CashPaymentImpl;
import ru.taldarel.marketguard.app.bean.receipt.ReceiptImpl;
import ru.taldarel.marketguard.app.workspace.WorkspaceImpl;
import ru.taldarel.marketguard.bean.Cashier;
import ru.taldarel.marketguard.bean.receipt.Receipt;
import ru.taldarel.marketguard.log.LogWriter;
import ru.taldarel.marketguard.workspace.receipt.ReceiptBuilder;

/**
 * Базовая реализация строителя чека
 * 
 */
public abstract class ReceiptBuilderImpl implements ReceiptBuilder {
    /**
     * Created by the subclass constructor; every method here assumes it is already set.
     */
    protected ReceiptImpl receipt;
    protected WorkspaceImpl workspace;
    protected Cashier cashier;
    protected LogWriter logWriter;

    public void setLogWriter(LogWriter logWriter) {
        this.logWriter = logWriter;
        // The receipt is written as soon as the writer arrives, so the log starts with the freshly
        // opened receipt.
        logWriter.write(receipt);
    }

    public void setParent(WorkspaceImpl w) {
        workspace = w;
    }

    public void setCashier(Cashier c) {
        // The cast accepts only CashierImpl instances; any other Cashier throws
        // ClassCastException.
        receipt.setCashier((CashierImpl) c);
    }

    /**
     * @see ru.taldarel.marketguard.workspace.receipt.ReceiptBuilder#setTransactionId(java.lang.String)
     */
    public void setTransactionId(String tid) {
        receipt.setTransactionId(tid);
    }

    public void setChannelId(String channelId) {
        receipt.setChannelId(channelId);
    }

    /**
     * @see ru.taldarel.marketguard.workspace.receipt.ReceiptBuilder#cashPayment(java.util.Date,
     *      float, float)
     */
    public void cashPayment(Date time, float amount, float reportedChange) {
        CashPaymentImpl payment = new CashPaymentImpl();
        payment.setAmount(amount);
        float change = Math.abs(reportedChange);
        payment.setChange(change);
        payment.setReceipt(receipt);
        // The payment is logged and attached before onReceiptEdited, so the receipt snapshot
        // includes it.
        logWriter.write(payment);
        receipt.setPayment(payment);

        onReceiptEdited();
        CashPaymentEventImpl ev = new CashPaymentEventImpl();
        ev.setAmount(amount);
        ev.setChange(change);
        ev.setTime(time);
        fireEvent(ev);
    }

    /**
     * @see ru.taldarel.marketguard.workspace.receipt.ReceiptBuilder#getReceipt()
     */
    @Override
    public Receipt getReceipt() {
        return receipt;
    }

    /**
     * @see ru.taldarel.marketguard.workspace.receipt.ReceiptBuilder#setAmount(float)
     */
    public void setAmount(float amount) {
        // Sets the total directly and fires no event of its own.
        receipt.setAmount(amount);
        onReceiptEdited();
    }

    /**
     * @see ru.taldarel.marketguard.workspace.receipt.ReceiptBuilder#setCanceled(java.util.Date)
     */
    public void setCanceled(Date time) {
        // A canceled receipt is also marked complete with a stop time. It therefore gets the same
        // commit notification as a normal close, followed by a cancel event instead of a close
        // event.
        receipt.setCanceled(true);
        receipt.setComplete(true);
        receipt.setStopTime(time);
        onReceiptEdited();
        workspace.fireReceiptCommitted(receipt);

        ReceiptCancelEventImpl ev = new ReceiptCancelEventImpl();
        ev.setTime(time);
        fireEvent(ev);
    }

    /**
     * @see ru.taldarel.marketguard.workspace.receipt.ReceiptBuilder#setComplete(java.util.Date)
     */
    public void setComplete(Date time) {
        receipt.setComplete(true);
        receipt.setStopTime(time);
        onReceiptEdited();
        // The workspace hears of the commit after the final update and before the close event.
        workspace.fireReceiptCommitted(receipt);

        ReceiptCloseEventImpl ev = new ReceiptCloseEventImpl();
        ev.setTime(time);
        fireEvent(ev);
    }

    /**
     * проброс события для воркспейса
     * 
     * @param evt событие
     */
    public void fireEvent(EventImpl evt) {
        // Events from this builder and from its SaleEditorImpl instances all reach the workspace
        // through this method.
        workspace.fireEvent(evt);
    }

    /**
     * уведомление воркспейса об изменении связанного чека
     */
    protected void onReceiptEdited() {
        // Writes a full receipt snapshot on every change, then passes the same object to the
        // workspace.
        logWriter.write(receipt);
        workspace.fireReceiptUpdated(receipt);
    }

}
