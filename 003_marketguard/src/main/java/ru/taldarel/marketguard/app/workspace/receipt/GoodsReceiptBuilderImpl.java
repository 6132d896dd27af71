/*
 * Adds goods handling to the base receipt builder: positions, the receipt discount, card payment
 * and postponing. Every method casts the receipt to GoodsReceiptImpl or uses it as one, so the
 * subclass constructor must create a goods receipt. Each change follows the same order: write the
 * changed object to logWriter, call onReceiptEdited, then fire an event for the step. A position
 * is filled through createSale and attached with addSale. It is later changed through a
 * SaleEditorImpl, which fires its events back through this builder.
 */
package ru.taldarel.marketguard.app.workspace.receipt;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import ru.taldarel.marketguard.app.bean.CashierImpl;
import ru.taldarel.marketguard.app.bean.event.CardPaymentEventImpl;
import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.app.bean.event.NewSaleEventImpl;
import ru.taldarel.marketguard.app.bean.event.ReceiptDiscountApplyEventImpl;
import ru.taldarel.marketguard.app.bean.event.ReceiptDiscountCancelEventImpl;
import ru.taldarel.marketguard.app.bean.event.ReceiptPostponeEventImpl;
import ru.taldarel.marketguard.app.bean.receipt.CardPaymentImpl;
import ru.taldarel.marketguard.app.bean.receipt.GoodsReceiptImpl;
import ru.taldarel.marketguard.app.bean.receipt.SaleImpl;
import ru.taldarel.marketguard.bean.receipt.Sale;
import ru.taldarel.marketguard.workspace.receipt.GoodsReceiptBuilder;
import ru.taldarel.marketguard.workspace.receipt.SaleConstructor;
import ru.taldarel.marketguard.workspace.receipt.SaleEditor;

/**
 * Вспомогательный класс для реализации строителей чеков, работающих с
 * товарными позициями
 * 
 */
public abstract class GoodsReceiptBuilderImpl extends ReceiptBuilderImpl implements GoodsReceiptBuilder {

    /**
     * @see ru.taldarel.marketguard.workspace.receipt.GoodsReceiptBuilder#addSale(java.util.Date,
     *      int, ru.taldarel.marketguard.bean.receipt.Sale)
     */
    public void addSale(Date time, int posNo, Sale s) {
        SaleImpl sale = (SaleImpl) s;
        // The sale takes whatever cashier the receipt holds at this moment. A later setCashier
        // does not reach sales that were already added.
        sale.setCashier((CashierImpl) receipt.getCashier());
        sale.setRegTime(time);
        sale.setLastEditTime(time);
        GoodsReceiptImpl receipt = (GoodsReceiptImpl) this.receipt;
        // A negative posNo asks for automatic numbering: with three sales already on the receipt,
        // the new one gets position 4. Any other value, including 0 or a number already in use, is
        // kept as given.
        if (posNo < 0) {
            posNo = receipt.getSalesCount() + 1;
        }
        sale.setPosition(posNo);

        // The sale is logged before it joins the receipt, so the receipt snapshot written by
        // onReceiptEdited already contains it.
        logWriter.write(sale);
        receipt.addSale(sale);
        onReceiptEdited();

        NewSaleEventImpl e = new NewSaleEventImpl();
        e.setTime(time);
        e.setCount(sale.getCount());
        e.setAmount(sale.getAmount());
        e.setArticle(sale.getArticle());
        e.setDiscount(sale.getDiscount());
        e.setProductName(sale.getProductName());
        e.setPosNo(sale.getPosition());
        fireEvent(e);
    }

    /**
     * @see ru.taldarel.marketguard.workspace.receipt.GoodsReceiptBuilder#applyDiscount(java.util.Date,
     *      float)
     */
    public void applyDiscount(Date time, float discount) {
        receipt.setDiscount(discount);
        onReceiptEdited();

        ReceiptDiscountApplyEventImpl e = new ReceiptDiscountApplyEventImpl();
        e.setDiscount(discount);
        e.setTime(time);
        fireEvent(e);
    }

    /**
     * @see ru.taldarel.marketguard.workspace.receipt.GoodsReceiptBuilder#cancelDiscount(java.util.Date)
     */
    public void cancelDiscount(Date time) {
        // Zero is the no-discount value, the same one SaleEditorImpl uses when a position's
        // discount is cancelled.
        receipt.setDiscount(0.0f);
        onReceiptEdited();

        EventImpl e = new ReceiptDiscountCancelEventImpl();
        e.setTime(time);
        fireEvent(e);
    }

    /**
     * @see ru.taldarel.marketguard.workspace.receipt.GoodsReceiptBuilder#cancelSale(java.util.Date,
     *      int)
     */
    public void cancelSale(Date time, int posNo) {
        // The position is found by its number and marked canceled through the editor, which
        // fires the cancel event with the position number and logs the sale.
        SaleEditor editor = editSale(time, posNo);
        editor.cancel();
        editor.commitChanges();
    }

    /**
     * @see ru.taldarel.marketguard.workspace.receipt.GoodsReceiptBuilder#cardPayment(java.util.Date,
     *      float, java.lang.String)
     */
    public void cardPayment(Date time, float amount, String cardNumber) {
        CardPaymentImpl payment = new CardPaymentImpl();
        payment.setAmount(amount);
        payment.setCardNumber(cardNumber);
        payment.setReceipt(receipt);
        logWriter.write(payment);
        receipt.setPayment(payment);
        // Unlike cashPayment, a card payment also overwrites the receipt total with the paid
        // amount.
        receipt.setAmount(amount);
        onReceiptEdited();

        CardPaymentEventImpl ev = new CardPaymentEventImpl();
        ev.setAmount(amount);
        ev.setCardNumber(cardNumber);
        ev.setTime(time);
        fireEvent(ev);
    }

    /**
     * @return конструктор товарной позиции
     * @see ru.taldarel.marketguard.workspace.receipt.GoodsReceiptBuilder#createSale()
     */
    public SaleConstructor createSale() {
        // Each call gives a new constructor around a fresh sale, which stays off the receipt until
        // it is passed to addSale.
        return new SaleConstructorImpl();
    }

    /**
     * @see ru.taldarel.marketguard.workspace.receipt.GoodsReceiptBuilder#editSale(java.util.Date,
     *      int)
     */
    public SaleEditor editSale(Date time, int posNo) {
        List list = ((GoodsReceiptImpl) receipt).getSales();
        SaleImpl s = null;
        // This is a linear search by position number, not by list index. If positions repeat, the
        // first match wins; if nothing matches, null is returned.
        for (Iterator i = list.iterator(); i.hasNext();) {
            SaleImpl o = (SaleImpl) i.next();
            if (o.getPosition() == posNo) {
                s = o;
                break;
            }
        }
        if (s == null)
            return null;
        return new SaleEditorImpl(time, s, logWriter, this);
    }

    /**
     * @see ru.taldarel.marketguard.workspace.receipt.GoodsReceiptBuilder#editLastSale(java.util.Date)
     */
    public SaleEditor editLastSale(Date time) {
        List list = ((GoodsReceiptImpl) receipt).getSales();
        int size = list.size();
        if (size > 0) {
            // The last element of the sales list is chosen by list order, not by position number.
            return new SaleEditorImpl(time, (SaleImpl) list.get(size - 1), logWriter, this);
        }
        return null;
    }

    /**
     * @see ru.taldarel.marketguard.workspace.receipt.GoodsReceiptBuilder#setPostponed(java.util.Date)
     */
    public void setPostponed(Date time) {
        // Postponing only flags the receipt. Unlike setComplete, it sets no stop time and reports
        // no commit to the workspace.
        receipt.setPostponed(true);
        onReceiptEdited();

        ReceiptPostponeEventImpl e = new ReceiptPostponeEventImpl();
        e.setTime(time);
        fireEvent(e);
    }
}
