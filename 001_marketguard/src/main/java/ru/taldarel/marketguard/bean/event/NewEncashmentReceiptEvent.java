package ru.taldarel.marketguard.bean.event;

/**
 * Начало чека инкассации/изъятия наличных
 */
public interface NewEncashmentReceiptEvent extends Event {
}
