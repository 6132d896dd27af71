package ru.taldarel.marketguard.bean.event;

/**
 * Промежуточный итог или итог.
 */
public interface SumEvent extends Event {
    /**
     * Получить итоговую сумму.
     */
    float getAmount();

    /**
     * Получить сумму скидки.
     */
    float getDiscount();
}
