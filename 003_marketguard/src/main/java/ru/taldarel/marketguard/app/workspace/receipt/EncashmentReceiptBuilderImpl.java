/*
 * Opens an encashment receipt stamped with the given start time. It has no goods positions and
 * uses only the shared payment, amount and closing steps of ReceiptBuilderImpl.
 */
package ru.taldarel.marketguard.app.workspace.receipt;

import java.util.Date;

import ru.taldarel.marketguard.app.bean.receipt.EncashmentReceiptImpl;

/**
 * Строитель чека инкассации денег
 * 
 */
public class EncashmentReceiptBuilderImpl extends ReceiptBuilderImpl {

    /**
     * Конструктор открывает новый чек инкассации
     * 
     * @param time дата создания и первой записи чека
     */
    public EncashmentReceiptBuilderImpl(Date time) {
        this.receipt = new EncashmentReceiptImpl();
        this.receipt.setStartTime(time);
    }

}
