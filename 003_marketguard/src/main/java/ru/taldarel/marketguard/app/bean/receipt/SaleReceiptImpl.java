/*
 * Goods receipt with no fields of its own; clone builds a new instance, and fill copies the
 * receipt data and clones each sale.
 */
package ru.taldarel.marketguard.app.bean.receipt;

import ru.taldarel.marketguard.bean.receipt.SaleReceipt;

@SuppressWarnings("serial")
public class SaleReceiptImpl extends GoodsReceiptImpl implements SaleReceipt {

    @Override
    public Object clone() throws CloneNotSupportedException {
        SaleReceiptImpl r = new SaleReceiptImpl();
        fill(r);
        return r;
    }
}
