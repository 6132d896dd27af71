package ru.taldarel.marketguard.bean.receipt;

/**
 * Чек аннулирования.
 */
public interface CancelationReceipt extends GoodsReceipt {
}
