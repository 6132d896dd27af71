/*
 * Carries no data: every element is ignored, and commit only asks the interpreter to cancel the
 * current receipt.
 */
package ru.taldarel.marketguard.device.southpos.transaction;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import ru.taldarel.marketguard.device.southpos.SouthPOSInterpreter;

public class ReceiptCancelTransaction implements Transaction {

    @Override
    public void commit(SouthPOSInterpreter interpreter) {
        interpreter.cancelReceipt();
    }

    @Override
    public void readElement(XMLStreamReader reader) throws XMLStreamException {

    }
}
