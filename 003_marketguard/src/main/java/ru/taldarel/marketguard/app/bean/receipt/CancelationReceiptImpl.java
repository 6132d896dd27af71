/*
 * Goods receipt with no fields of its own; clone creates a new instance, and fill copies the
 * receipt data and clones every sale.
 */
package ru.taldarel.marketguard.app.bean.receipt;

import ru.taldarel.marketguard.bean.receipt.CancelationReceipt;

@SuppressWarnings("serial")
public class CancelationReceiptImpl extends GoodsReceiptImpl implements CancelationReceipt {

    @Override
    public Object clone() throws CloneNotSupportedException {
        CancelationReceiptImpl r = new CancelationReceiptImpl();
        fill(r);
        return r;
    }

}
