package ru.taldarel.marketguard.bean.receipt;

/**
 * "Товарный" чек. Включает в себя продажи.
 */
public interface GoodsReceipt extends Receipt {
    /**
     * Number of sales in the receipt; valid bounds for getSaleAt.
     */
    int getSalesCount();
    Sale getSaleAt(int pos);
}
