/*
 * Receipt with no sales and no fields of its own; clone builds a new instance and fills it through
 * ReceiptImpl.fill.
 */
package ru.taldarel.marketguard.app.bean.receipt;

import ru.taldarel.marketguard.bean.receipt.ReinforcementReceipt;

@SuppressWarnings("serial")
public class ReinforcementReceiptImpl extends ReceiptImpl implements ReinforcementReceipt {

    @Override
    public Object clone() throws CloneNotSupportedException {
        ReinforcementReceiptImpl r = new ReinforcementReceiptImpl();
        fill(r);
        return r;
    }

}
