/*
 * Opens a reinforcement receipt stamped with the given start time. It has no goods positions and
 * uses only the common payment, amount and closing steps of ReceiptBuilderImpl.
 */
package ru.taldarel.marketguard.app.workspace.receipt;

import java.util.Date;

import ru.taldarel.marketguard.app.bean.receipt.ReinforcementReceiptImpl;

/**
 * Строитель чека внесения средств
 * 
 */
public class ReinforcementReceiptBuilderImpl extends ReceiptBuilderImpl {

    /**
     * Конструктор открывает новый чек внесения средств
     * 
     * @param time дата создания и первой записи чека
     */
    public ReinforcementReceiptBuilderImpl(Date time) {
        this.receipt = new ReinforcementReceiptImpl();
        this.receipt.setStartTime(time);
    }

}
