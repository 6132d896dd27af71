/*
 * Goods receipt item that differs from its parent only in showing the cancellation type name.
 */
package ru.taldarel.marketguard.gui.protocol.receiptList.item;

public class CancelationReceiptItem extends GoodsReceiptItem {
    private static final long serialVersionUID = 1L;

    @Override
    protected String getTypeName() {
        return ReceiptItemMessages.Cancellation_Type;
    }

}
