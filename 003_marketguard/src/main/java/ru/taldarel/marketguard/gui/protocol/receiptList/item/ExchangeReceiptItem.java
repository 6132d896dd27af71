/*
 * Goods receipt item that differs from its parent only in showing the exchange type name.
 */
package ru.taldarel.marketguard.gui.protocol.receiptList.item;

public class ExchangeReceiptItem extends GoodsReceiptItem {
    private static final long serialVersionUID = 1L;

    @Override
    protected String getTypeName() {
        return ReceiptItemMessages.Exchange_Type;
    }

}
