/*
 * Turns register events into Workspace calls and stamps each one with the current clock time. It
 * holds the builder of the receipt opened by newSaleReceipt or newReturnReceipt. Payment,
 * discount, sale edits and the transaction id act on that builder and do nothing when no receipt
 * is open. closeReceipt and cancelReceipt finish the receipt and clear the builder. Reports,
 * cashier changes, cash-in and cash-out receipts and totals go straight to the workspace and leave
 * the open builder as it is. StreamHandler also reads the builder through getGoodsReceiptBuilder
 * and works on it directly between these calls.
 */
package ru.taldarel.marketguard.device.setretail;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

import ru.taldarel.marketguard.bean.receipt.GoodsReceipt;
import ru.taldarel.marketguard.bean.receipt.Receipt;
import ru.taldarel.marketguard.bean.receipt.Sale;
import ru.taldarel.marketguard.workspace.Workspace;
import ru.taldarel.marketguard.workspace.receipt.GoodsReceiptBuilder;
import ru.taldarel.marketguard.workspace.receipt.SaleEditor;

public class SetRetailInterpreter {

    private Workspace workspace;

    /**
     * Null when no receipt is open. Opening another receipt replaces it without completing or
     * cancelling the earlier one.
     */
    private GoodsReceiptBuilder builder;

    public void setWorkspace(Workspace workspace) {
        this.workspace = workspace;
    }

    public void setUseSourceTime(boolean useSourceTime) {

    }

    public void newSaleReceipt(String number) {
        builder = workspace.newSaleReceipt(now(), number);
    }

    public void reinforcement(String number) {
        // The builder returned for these receipts is not kept, so a sale receipt that is open
        // stays the target of later edits.
        workspace.newReinforcementReceipt(now(), number);
    }

    public void encashment(String number) {
        workspace.newEncashmentReceipt(now(), number);
    }

    public void xreport() {
        workspace.xReport(now());
    }

    public void zreport() {
        workspace.zReport(now());
    }

    public void newReturnReceipt(String number) {
        builder = workspace.newReturnReceipt(now(), number);
    }

    public void cashPayment(float summ, float change) {
        if (builder != null) {
            builder.cashPayment(now(), summ, change);
        }
    }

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
     * The first sale whose product name matches is edited; StringUtils.equals treats two nulls as
     * equal. Counts are compared exactly as floats. If the stored count is 2 and count is 3, the
     * call is editCount(3, summ, discount); if count is also 2, it is editPrice(price, summ,
     * discount). No matching name, or a receipt that is not a GoodsReceipt, changes nothing.
     */
    public void saleEdit(String name, float count, float price, float summ, float discount) {

        if (builder == null) {
            return;
        }

        // current receipt
        Receipt currentReceiptObj = builder.getReceipt();

        // Run only for GoodsReceipt
        if (currentReceiptObj instanceof GoodsReceipt) {
            GoodsReceipt currentReceipt = (GoodsReceipt) currentReceiptObj;

            int salesCount = currentReceipt.getSalesCount();

            // Search the product name in the current receipt
            for (int i = 0; i < salesCount; ++i) {
                Sale sale = currentReceipt.getSaleAt(i);

                if (StringUtils.equals(sale.getProductName(), name)) {
                    // Sale positions given to editSale start at 1, while getSaleAt starts at 0, so
                    // index 0 becomes position 1.
                    SaleEditor saleEditor = builder.editSale(now(), i + 1);

                    if (count != sale.getCount()) {
                        saleEditor.editCount(count, summ, discount);
                    } else {
                        saleEditor.editPrice(price, summ, discount);
                    }
                    saleEditor.commitChanges();
                    return;
                }
            }
        }
    }

    /**
     * As in saleEdit, the first sale with a matching name is opened for editing and its editor is
     * committed. cancel is issued only when the given count differs from the stored count.
     */
    public void saleCancel(String name, float count, float price, float summ, float discount) {

        if (builder == null) {
            return;
        }

        // current receipt
        Receipt currentReceiptObj = builder.getReceipt();

        // Run only for GoodsReceipt
        if (currentReceiptObj instanceof GoodsReceipt) {
            GoodsReceipt currentReceipt = (GoodsReceipt) currentReceiptObj;

            int salesCount = currentReceipt.getSalesCount();

            // Search the product name in the current receipt
            for (int i = 0; i < salesCount; ++i) {
                Sale sale = currentReceipt.getSaleAt(i);

                if (StringUtils.equals(sale.getProductName(), name)) {
                    SaleEditor saleEditor = builder.editSale(now(), i + 1);

                    if (count != sale.getCount()) {
                        saleEditor.cancel();
                    }

                    saleEditor.commitChanges();
                    return;
                }
            }
        }
    }

    /**
     * Goes to the workspace even when no receipt is open.
     */
    public void total(float total, float paid) {
        workspace.sumTotal(now(), total, paid);
    }

    public void receiptDiscount(float value) {
        if (builder == null) {
            return;
        }

        // A positive value applies a receipt discount; zero or a negative value cancels any
        // discount, so 0 removes it.
        if (value > 0) {
            builder.applyDiscount(now(), value);
        } else {
            builder.cancelDiscount(now());
        }
    }

    public void cashierLogin(String fullCashierName) {
        workspace.cashierLogin(now(), fullCashierName);
    }

    public void cashierLogout() {
        // The workspace receives an empty cashier name on logout.
        workspace.cashierLogout(now(), "");
    }

    public void setTransactionId(String transactionId) {
        if (builder != null) {
            builder.setTransactionId(transactionId);
        }
    }

    /**
     * StreamHandler uses this to add, edit and pay sales on the open receipt without going through
     * the methods above.
     */
    public GoodsReceiptBuilder getGoodsReceiptBuilder() {
        return builder;
    }

    /**
     * The clock is read again on each call, so two steps of one record, such as the editor time
     * and the commit, may carry different times.
     */
    private Date now() {
        return Calendar.getInstance().getTime();
    }
}
