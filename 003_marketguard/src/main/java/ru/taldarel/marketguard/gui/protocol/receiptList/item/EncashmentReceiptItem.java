/*
 * Money receipt item showing the paying-money type name; its update ignores both the receipt and
 * the expanded flag, leaving the panel unchanged.
 */
package ru.taldarel.marketguard.gui.protocol.receiptList.item;

import ru.taldarel.marketguard.bean.receipt.Receipt;

public class EncashmentReceiptItem extends MoneyReceiptItem {
    private static final long serialVersionUID = 1L;

    @Override
    protected String getTypeName() {
        return ReceiptItemMessages.Paying_Money_Type;
    }

    @Override
    public void update(Receipt receipt, boolean isExpanded) {
        // nothing to do...
    }

}
