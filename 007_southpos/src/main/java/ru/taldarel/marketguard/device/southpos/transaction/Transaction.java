package ru.taldarel.marketguard.device.southpos.transaction;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import ru.taldarel.marketguard.device.southpos.SouthPOSInterpreter;

/**
 * Транзакция данных
 * <p/>
 */
public interface Transaction {
    /**
     * Заполняет поля транзакции данными из XML
     *
     * @param reader читатель
     * @throws javax.xml.stream.XMLStreamException
     */
    public void readElement(XMLStreamReader reader) throws XMLStreamException;

    /**
     * Передает данные в интерпретатор, корректирует состояние чека
     *
     * @param interpreter интерпретатор
     */
    void commit(SouthPOSInterpreter interpreter);
}
