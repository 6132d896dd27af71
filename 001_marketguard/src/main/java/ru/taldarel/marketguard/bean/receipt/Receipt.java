package ru.taldarel.marketguard.bean.receipt;

import java.util.Date;

import ru.taldarel.marketguard.bean.Cashier;

/**
 * Чек. Данная структура описывает общий набор данных, который присущ каждому типу чеков.
 */
public interface Receipt {
    /**
     * Start and stop times of the receipt; stop time relates to receipt completion.
     */
    Date getStartTime();
    Date getStopTime();
    String getTransactionId();
    Cashier getCashier();
    String getChannelId();
    /**
     * Status flags: canceled, complete and postponed are reported separately.
     */
    boolean isCanceled();
    boolean isComplete();
    boolean isPostponed();
    Payment getPayment();
    float getAmount();
    float getDiscount();
}
