/*
 * Receipt that keeps ReceiptImpl's inert sales methods, so it reports zero sales; clone fills a
 * new instance through ReceiptImpl.fill.
 */
package ru.taldarel.marketguard.app.bean.receipt;

import ru.taldarel.marketguard.bean.receipt.EncashmentReceipt;

@SuppressWarnings("serial")
public class EncashmentReceiptImpl extends ReceiptImpl implements EncashmentReceipt {

    @Override
    public Object clone() throws CloneNotSupportedException {
        EncashmentReceiptImpl r = new EncashmentReceiptImpl();
        fill(r);
        return r;
    }


}
