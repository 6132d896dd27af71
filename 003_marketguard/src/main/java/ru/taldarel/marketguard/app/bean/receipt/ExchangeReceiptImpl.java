/*
 * Goods receipt with no fields of its own; clone creates a new instance, and fill copies the
 * receipt data and clones each sale.
 */
package ru.taldarel.marketguard.app.bean.receipt;

import ru.taldarel.marketguard.bean.receipt.ExchangeReceipt;

@SuppressWarnings("serial")
public class ExchangeReceiptImpl extends GoodsReceiptImpl implements ExchangeReceipt {

    @Override
    public Object clone() throws CloneNotSupportedException {
        ExchangeReceiptImpl r = new ExchangeReceiptImpl();
        fill(r);
        return r;
    }

}
