package ru.taldarel.marketguard.bean.event;

/**
 * Отмена скидки на позицию.
 */
public interface SaleDiscountCancelEvent extends Event {
    /**
     * Position number of the sale line whose discount is cancelled.
     */
    int getPosNo();
}
