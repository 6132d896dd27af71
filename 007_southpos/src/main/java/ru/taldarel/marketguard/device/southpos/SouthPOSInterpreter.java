/*
 * Turns parsed POS transaction blocks into receipt operations on a workspace. readElement picks a
 * Transaction by the FunctionNumber code and lets it read the rest of the block. The next
 * onTransactionStarted or onTransactionFinished commits it, and commit is handed this interpreter.
 * The receipt methods act on the current GoodsReceiptBuilder, which newSaleReceipt or
 * newReturnReceipt opens and closeReceipt or cancelReceipt drops. While no builder is open, item,
 * discount and payment calls are ignored. Every event is stamped with the current clock time.
 */
package ru.taldarel.marketguard.device.southpos;

import java.util.Calendar;
import java.util.Date;

import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

import ru.taldarel.marketguard.bean.receipt.GoodsReceipt;
import ru.taldarel.marketguard.bean.receipt.Receipt;
import ru.taldarel.marketguard.bean.receipt.Sale;
import ru.taldarel.marketguard.device.southpos.transaction.NewReceiptTransaction;
import ru.taldarel.marketguard.device.southpos.transaction.NewSaleTransaction;
import ru.taldarel.marketguard.device.southpos.transaction.ReceiptCloseTransaction;
import ru.taldarel.marketguard.device.southpos.transaction.SaleReturnTransaction;
import ru.taldarel.marketguard.device.southpos.transaction.SumTotalTransaction;
import ru.taldarel.marketguard.device.southpos.transaction.Transaction;
import ru.taldarel.marketguard.workspace.Workspace;
import ru.taldarel.marketguard.workspace.receipt.GoodsReceiptBuilder;
import ru.taldarel.marketguard.workspace.receipt.SaleEditor;

public class SouthPOSInterpreter {

    private Workspace workspace;

    private GoodsReceiptBuilder builder;

    /**
     * Transaction chosen by the last FunctionNumber; null when none is pending or once it has been
     * committed.
     */
    private Transaction transaction;

    private float lastTotal = 0;

    private float lastDiscount = 0;

    private float lastChange = 0;

    private float lastCash = 0;

    public void setWorkspace(Workspace workspace) {
        this.workspace = workspace;
    }

    public void setUseSourceTime(boolean useSourceTime) {
        //not implemented
    }

    public void readElement(XMLStreamReader reader) throws XMLStreamException {
        String name = reader.getLocalName();
        if (!StringUtils.equals(name, "FunctionNumber")) {
            return;
        }
        // Text that is not a number reads as 0. A code that matches no case clears the pending
        // transaction, so the next commit does nothing.
        switch (NumberUtils.toInt(reader.getElementText())) {
            case NewReceiptTransaction.CODE:
                transaction = new NewReceiptTransaction(false);
                break;
            case 2:
                transaction = new NewReceiptTransaction(true);
                break;
            case 3:
                transaction = new NewSaleTransaction();
                break;
            case 4:
                transaction = new SaleReturnTransaction();
                break;
            case 6:
                transaction = new SumTotalTransaction();
                break;
            case 7:
                transaction = new ReceiptCloseTransaction();
                break;
            default:
                transaction = null;
        }
        if (transaction == null) {
            return;
        }
        // Passes every start element up to the closing TransactionBlock to the transaction. The
        // reader is left on that end tag, and the loop also stops if the stream ends first.
        while (reader.hasNext()) {
            reader.next();
            if (reader.getEventType() == XMLStreamConstants.START_ELEMENT) {
                transaction.readElement(reader);
            }
            if (reader.getEventType() == XMLStreamConstants.END_ELEMENT && StringUtils.equals(reader.getLocalName(), "TransactionBlock")) {
                break;
            }
        }
    }

    /**
     * Commits a transaction still pending when a new block opens, then clears it so it is
     * committed only once.
     */
    public void onTransactionStarted() {
        if (transaction != null) {
            transaction.commit(this);
            transaction = null;
        }
    }

    /**
     * Same commit-and-clear as onTransactionStarted, run after each element has been read.
     */
    public void onTransactionFinished() {
        if (transaction != null) {
            transaction.commit(this);
            transaction = null;
        }
    }

    public void newSaleReceipt(String transactionId) {
        builder = workspace.newSaleReceipt(now(), transactionId);
    }

    public void newReturnReceipt(String transactionId) {
        builder = workspace.newReturnReceipt(now(), transactionId);
    }

    /**
     * Marks the open receipt complete and drops the builder, so item calls are ignored until a new
     * receipt begins.
     */
    public void closeReceipt() {
        if (builder != null) {
            builder.setComplete(now());
            builder = null;
        }
    }

    public void cancelReceipt() {
        if (builder != null) {
            builder.setCanceled(now());
            builder = null;
        }
    }

    /**
     * Edits the first sale whose product name matches. A changed count is sent as a count edit and
     * anything else as a price edit, each with the new amount and discount. If a sale has count 2,
     * a call with count 3 goes to editCount, and a call with count 2 goes to editPrice. No
     * builder, no match or a receipt that is not a GoodsReceipt changes nothing.
     */
    public void saleEdit(String productName, float count, float price, float amount, float discount) {
        if (builder == null) {
            return;
        }
        Receipt builtReceipt = builder.getReceipt();
        if (builtReceipt instanceof GoodsReceipt) {
            GoodsReceipt asGoodsReceipt = (GoodsReceipt) builtReceipt;
            int salesCount = asGoodsReceipt.getSalesCount();
            for (int i = 0; i < salesCount; i++) {
                Sale sale = asGoodsReceipt.getSaleAt(i);
                if (StringUtils.equals(sale.getProductName(), productName)) {
                    // Sale positions passed to editSale and cancelSale are one-based.
                    SaleEditor editor = builder.editSale(now(), i + 1);
                    // An exact float comparison, so 2.0 against a stored 2.0 counts as unchanged.
                    if (count != sale.getCount()) {
                        editor.editCount(count, amount, discount);
                    } else {
                        editor.editPrice(price, amount, discount);
                    }
                    editor.commitChanges();
                    return;
                }
            }
        }
    }

    /**
     * Cancels only the first sale whose name matches. StringUtils.equals also treats two null
     * names as a match.
     */
    public void saleCancel(String productName, float count, float price, float amount, float discount) {
        if (builder == null) {
            return;
        }
        Receipt builtReceipt = builder.getReceipt();
        if (builtReceipt instanceof GoodsReceipt) {
            GoodsReceipt asGoodsReceipt = (GoodsReceipt) builtReceipt;
            int salesCount = asGoodsReceipt.getSalesCount();
            for (int i = 0; i < salesCount; i++) {
                Sale sale = asGoodsReceipt.getSaleAt(i);
                if (StringUtils.equals(sale.getProductName(), productName)) {
                    builder.cancelSale(now(), i + 1);
                    return;
                }
            }
        }
    }

    /**
     * Sent to the workspace even with no receipt open; the figures are also kept in the last*
     * fields.
     */
    public void total(float total, float discount, float change, float cash) {
        workspace.sumTotal(now(), total, discount);
        this.lastTotal = total;
        this.lastDiscount = discount;
        this.lastChange = change;
        this.lastCash = cash;
    }

    public void receiptDiscount(float discount) {
        if (builder == null) {
            return;
        }
        // A positive value applies the discount; zero or a negative value cancels the receipt
        // discount.
        if (discount > 0) {
            builder.applyDiscount(now(), discount);
        } else {
            builder.cancelDiscount(now());
        }
    }

    public void cashierLogin(String cashierId) {
        workspace.cashierLogin(now(), cashierId);
    }

    public void cashierLogout() {
        workspace.cashierLogout(now(), "");
    }

    public void setTransactionId(String transactionId) {
        if (builder != null) {
            builder.setTransactionId(transactionId);
        }
    }

    public GoodsReceiptBuilder getGoodsReceiptBuilder() {
        return builder;
    }

    /**
     * Takes effect only while a receipt is open. Total and change are then stored as well, while
     * cash goes only to the builder.
     */
    public void cashPayment(float total, float cash, float change) {
        if (builder != null) {
            builder.cashPayment(now(), cash, change);
            this.lastTotal = total;
            this.lastChange = change;
        }
    }

    /**
     * Local clock time when the event is handled.
     */
    private Date now() {
        return Calendar.getInstance().getTime();
    }

}
