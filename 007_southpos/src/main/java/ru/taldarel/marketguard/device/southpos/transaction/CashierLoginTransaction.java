/*
 * Reads the cashier name from parsed XML and, on commit, reports a cashier login to the
 * interpreter with that name.
 */
package ru.taldarel.marketguard.device.southpos.transaction;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.lang.StringUtils;

import ru.taldarel.marketguard.device.southpos.SouthPOSInterpreter;

public class CashierLoginTransaction implements Transaction {
    private String cashierName;

    @Override
    public void commit(SouthPOSInterpreter interpreter) {
        interpreter.cashierLogin(cashierName);
    }

    @Override
    public void readElement(XMLStreamReader reader) throws XMLStreamException {
        String name = reader.getLocalName();
        // The text is read for every element, not only cashier_name, so the reader moves past each
        // element even when its value is unused.
        String value = reader.getElementText();

        if (StringUtils.equals("cashier_name", name)) {
            // If no cashier_name element arrives, the field stays null and commit passes null to
            // the interpreter.
            this.cashierName = value;
        }
    }
}
