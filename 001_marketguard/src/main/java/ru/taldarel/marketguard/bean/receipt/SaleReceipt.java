package ru.taldarel.marketguard.bean.receipt;

/**
 * Чек продажи товаров/услуг.
 */
public interface SaleReceipt extends GoodsReceipt {
}
