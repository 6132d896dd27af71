/*
 * Carries no data: readElement ignores every element, and commit only tells the interpreter that
 * the cashier has logged out.
 */
package ru.taldarel.marketguard.device.southpos.transaction;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import ru.taldarel.marketguard.device.southpos.SouthPOSInterpreter;

public class CashierLogoutTransaction implements Transaction {

    @Override
    public void commit(SouthPOSInterpreter interpreter) {
        interpreter.cashierLogout();
    }

    @Override
    public void readElement(XMLStreamReader reader) throws XMLStreamException {

    }
}
