package ru.taldarel.marketguard.bean.receipt;

/**
 * Чек обмена.
 */
public interface ExchangeReceipt extends GoodsReceipt {
}
