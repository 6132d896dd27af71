package ru.taldarel.marketguard.bean.event;

/**
 * Начало чека внесения/выдачи наличных
 */
public interface NewReinforcementReceiptEvent extends Event {
}
