package ru.taldarel.marketguard.bean.receipt;

/**
 * Чек возврата.
 */
public interface ReturnReceipt extends GoodsReceipt {
}
