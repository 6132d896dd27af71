package ru.taldarel.marketguard.bean.event;

/**
 * Продажа.
 */
public interface NewSaleEvent extends AbstractSaleEvent {
}
