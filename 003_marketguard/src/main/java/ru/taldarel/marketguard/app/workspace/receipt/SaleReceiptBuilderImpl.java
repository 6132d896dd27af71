/*
 * Opens a sales receipt stamped with the given start time. Adding positions, discounts, card
 * payment and postponing are inherited from GoodsReceiptBuilderImpl.
 */
package ru.taldarel.marketguard.app.workspace.receipt;

import java.util.Date;

import ru.taldarel.marketguard.app.bean.receipt.SaleReceiptImpl;

/**
 * Строитель продажного чека
 * 
 */
public class SaleReceiptBuilderImpl extends GoodsReceiptBuilderImpl {

    /**
     * Конструктор открывает продажный чек
     * 
     * @param time время старта и первой записи в чеке
     */
    public SaleReceiptBuilderImpl(Date time) {
        this.receipt = new SaleReceiptImpl();
        this.receipt.setStartTime(time);
    }

}
