/*
 * Goods receipt with no fields of its own; clone creates a new instance, and fill copies the
 * receipt data and clones each sale.
 */
package ru.taldarel.marketguard.app.bean.receipt;

import ru.taldarel.marketguard.bean.receipt.ReturnReceipt;

@SuppressWarnings("serial")
public class ReturnReceiptImpl extends GoodsReceiptImpl implements ReturnReceipt {

    @Override
    public Object clone() throws CloneNotSupportedException {
        ReturnReceiptImpl r = new ReturnReceiptImpl();
        fill(r);
        return r;
    }
}
