package ru.taldarel.marketguard.bean.receipt;

/**
 * Чек инкассации/изъятия наличных
 */
public interface EncashmentReceipt extends Receipt {
}
