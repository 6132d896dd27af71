/*
 * Keeps the receipt currently being built from point-of-sale events and forwards those events to
 * the Workspace. goodsReceiptBuilder holds the open receipt: the first sale or a return line opens
 * one, and payments and removals apply to it. Closing, committing or canceling ends the receipt by
 * setting the field to null. Every timestamp comes from the local clock at the moment of the call.
 */
package ru.taldarel.marketguard.device.tendo.pos;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

import ru.taldarel.marketguard.bean.receipt.GoodsReceipt;
import ru.taldarel.marketguard.bean.receipt.Sale;
import ru.taldarel.marketguard.workspace.Workspace;
import ru.taldarel.marketguard.workspace.receipt.GoodsReceiptBuilder;
import ru.taldarel.marketguard.workspace.receipt.ReceiptBuilder;
import ru.taldarel.marketguard.workspace.receipt.SaleConstructor;

public class TendoPosInterpreter {
    private Workspace workspace;
    private GoodsReceiptBuilder goodsReceiptBuilder;
    private ReceiptBuilder receiptBuilder;
    private float paymentAmount;

    public void setWorkspace(Workspace workspace) {
        this.workspace = workspace;
    }

    public void setUseSourceTime(boolean useSourceTime) {
    }

    public void onWorkingSessionFinished() {
        workspace.workingSessionFinished(getTime());
    }

    public void onWorkingSessionStarted() {
        workspace.workingSessionStarted(getTime());
    }

    public void onLogin(String cashierName) {
        workspace.cashierLogin(getTime(), cashierName);
    }

    public void onReceiptCanceled() {
        if (receiptBuilder != null) {
            receiptBuilder.setCanceled(getTime());
        }
        if (goodsReceiptBuilder != null) {
            goodsReceiptBuilder.setCanceled(getTime());
        }
        goodsReceiptBuilder = null;
    }

    public void onSale(String article, float count, float price, String productName) {
        if (goodsReceiptBuilder == null) {
            goodsReceiptBuilder = workspace.newSaleReceipt(getTime(), "");
        }
        SaleConstructor constructor = goodsReceiptBuilder.createSale();
        // The line amount is count times price, e.g. 2 at 1.5 gives 3.0.
        constructor.setAmount(count * price);
        constructor.setCount(count);
        constructor.setPrice(price);
        constructor.setProductName(productName);
        constructor.setArticle(article);
        // Positions are numbered from 1 in order of addition: with two sales already on the
        // receipt, the new one gets 3.
        int position = ((GoodsReceipt)goodsReceiptBuilder.getReceipt()).getSalesCount() + 1;
        goodsReceiptBuilder.addSale(getTime(), position, constructor.getSale());
    }

    public void onSaleRemoved(String article, float count, float price, String productName) {
        if (goodsReceiptBuilder == null) {
            return;
        }
        GoodsReceipt receipt = (GoodsReceipt)goodsReceiptBuilder.getReceipt();
        int salesCount = receipt.getSalesCount();
        // Cancels only the first sale whose article, name, count and price all match exactly, with
        // float ==. The name must carry the same trailing space the stream handler appends. If
        // nothing matches, the receipt is unchanged.
        for (int i = 0; i < salesCount; ++i) {
            Sale sale = receipt.getSaleAt(i);
            if (StringUtils.equals(sale.getArticle(), article) && StringUtils.equals(sale.getProductName(), productName)
                && sale.getCount() == count && sale.getPrice() == price) {
                goodsReceiptBuilder.cancelSale(getTime(), sale.getPosition());
                return;
            }
        }
    }

    public void onReceiptClose(String transactionId, float amount) {
        if (goodsReceiptBuilder == null) {
            return;
        }
        Date time = getTime();
        goodsReceiptBuilder.setTransactionId(transactionId);
        goodsReceiptBuilder.setAmount(amount);
        goodsReceiptBuilder.setComplete(time);
        goodsReceiptBuilder = null;
    }

    public void eventComitted() {
        if (goodsReceiptBuilder == null) {
            return;
        }
        goodsReceiptBuilder.setComplete(getTime());
        goodsReceiptBuilder = null;
    }

    public void onNewReturnReceipt(String receiptNumber) {
        // Replaces any open receipt without completing or canceling it. The return is identified
        // by the original receipt number plus a fixed suffix.
        goodsReceiptBuilder = workspace.newReturnReceipt(getTime(), receiptNumber + "-ВОЗВРАТ");
    }

    public void onCardPayment(float amount) {
        if (goodsReceiptBuilder != null) {
            goodsReceiptBuilder.cardPayment(getTime(), amount, "");
        }
    }

    private Date getTime() {
        return Calendar.getInstance().getTime();
    }

    public void onCashPaymentStart(float paymentAmount) {
        // Held until the matching change line arrives.
        this.paymentAmount = paymentAmount;
    }

    public void onCashPaymentStop(float change) {
        if (goodsReceiptBuilder != null) {
            // Records the amount received together with the change. If no received-amount line
            // came first, the amount is 0.
            goodsReceiptBuilder.cashPayment(getTime(), paymentAmount, change);
        }
        if (receiptBuilder != null) {
            receiptBuilder.cashPayment(getTime(), paymentAmount, change);
        }
        // Reset so the next payment does not reuse this amount.
        paymentAmount = 0.f;
    }

}
