/*
 * Reads the check number from XML and, on commit, sets it as the interpreter's transaction id,
 * then closes the receipt.
 */
package ru.taldarel.marketguard.device.southpos.transaction;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import ru.taldarel.marketguard.device.southpos.SouthPOSInterpreter;

public class ReceiptCloseTransaction implements Transaction {
    //номер транзакции
    private String transactionId;

    @Override
    public void commit(SouthPOSInterpreter interpreter) {
        // Without a check_number element, null is set as the id before the close.
        interpreter.setTransactionId(this.transactionId);
        interpreter.closeReceipt();
    }

    @Override
    public void readElement(XMLStreamReader reader) throws XMLStreamException {
        String elementName = reader.getLocalName();
        String value = reader.getElementText();

        if ("check_number".equals(elementName)) {
            this.transactionId = value;
        }
    }


}
