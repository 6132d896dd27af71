/*
 * Opens a return receipt stamped with the given start time. Positions, discounts, card payment and
 * postponing are inherited from GoodsReceiptBuilderImpl.
 */
package ru.taldarel.marketguard.app.workspace.receipt;

import java.util.Date;

import ru.taldarel.marketguard.app.bean.receipt.ReturnReceiptImpl;

/**
 * Строитель чека возврата товара
 * 
 */
public class ReturnReceiptBuilderImpl extends GoodsReceiptBuilderImpl {

    /**
     * Конструктор открывает новый чек возврата
     * 
     * @param time время инициализации и старта записи чека
     */
    public ReturnReceiptBuilderImpl(Date time) {
        this.receipt = new ReturnReceiptImpl();
        this.receipt.setStartTime(time);
    }

}
