package ru.taldarel.marketguard.bean;

/**
 * Кассир/оператор.
 */
public interface Cashier {
    /**
     * Получить имя.
     */
    String getName();
}
