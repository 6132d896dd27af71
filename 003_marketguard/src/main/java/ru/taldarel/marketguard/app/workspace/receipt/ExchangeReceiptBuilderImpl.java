/*
 * Opens an exchange receipt stamped with the given start time. Positions, discounts and card
 * payment come from GoodsReceiptBuilderImpl, and closing comes from ReceiptBuilderImpl.
 */
package ru.taldarel.marketguard.app.workspace.receipt;

import java.util.Date;

import ru.taldarel.marketguard.app.bean.receipt.ExchangeReceiptImpl;

/**
 * Строитель чека обмена товара
 * 
 */
public class ExchangeReceiptBuilderImpl extends GoodsReceiptBuilderImpl {

    /**
     * Конструктор открывает чек обмена
     * 
     * @param time время создания и запуска записи чека
     */
    public ExchangeReceiptBuilderImpl(Date time) {
        this.receipt = new ExchangeReceiptImpl();
        this.receipt.setStartTime(time);
    }

}
