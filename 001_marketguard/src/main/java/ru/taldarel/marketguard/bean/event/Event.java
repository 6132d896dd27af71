package ru.taldarel.marketguard.bean.event;

import java.util.Date;

import ru.taldarel.marketguard.bean.Cashier;
import ru.taldarel.marketguard.bean.receipt.Receipt;

/**
 * Событие. Действие кассира.<br/>
 * Данная структура описывает общий набор данных, который присущ каждому типу событий.
 * Дочерние интерфейсы принесут свой специфический набор данных.
 */
public interface Event {
    /**
     * Получить время регистрации события.
     */
    Date getTime();

    /**
     * Получить идентификатор канала связи с ФР.
     */
    String getChannelId();

    /**
     * Получить название события.
     */
    String getName();

    /**
     * Чек/отчет, в формировании которого участвовало событие.
     */
    Receipt getReceipt();

    /**
     * Если событие связано с каким То оповещением регистратора, то возвращает true если не было ошибок.
     */
    boolean isSuccesful();

    /**
     * Кассир сгенерировавший событие.
     */
    Cashier getCashier();
}
