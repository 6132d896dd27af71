/*
 * Opens a cancellation receipt and stamps it with the given start time; all goods handling is
 * inherited from GoodsReceiptBuilderImpl.
 */
package ru.taldarel.marketguard.app.workspace.receipt;

import java.util.Date;

import ru.taldarel.marketguard.app.bean.receipt.CancelationReceiptImpl;

/**
 * Строитель чека аннулирования
 * 
 */
public class CancelationReceiptBuilderImpl extends GoodsReceiptBuilderImpl {

    public CancelationReceiptBuilderImpl(Date time) {
        this.receipt = new CancelationReceiptImpl();
        this.receipt.setStartTime(time);
    }

}
