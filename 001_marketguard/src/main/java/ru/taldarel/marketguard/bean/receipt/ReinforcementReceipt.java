package ru.taldarel.marketguard.bean.receipt;

/**
 * Чек внесения/выдачи наличных
 */
public interface ReinforcementReceipt extends Receipt {
}
