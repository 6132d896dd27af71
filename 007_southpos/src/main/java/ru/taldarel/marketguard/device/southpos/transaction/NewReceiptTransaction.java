/*
 * Opens a new receipt in the interpreter as either a sale or a return, with the check number read
 * from XML as its transaction id. The return flag starts from the constructor argument and can be
 * overridden by a check_return element.
 */
package ru.taldarel.marketguard.device.southpos.transaction;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.lang.math.NumberUtils;

import ru.taldarel.marketguard.device.southpos.SouthPOSInterpreter;

public class NewReceiptTransaction implements Transaction {
    public static final int CODE = 1;

    private String transactionId;
    // возврат или регистрация чека
    private boolean isReturn = false;

    /**
     * The argument is only a default: a later check_return element replaces it.
     */
    public NewReceiptTransaction(boolean isReturnTransaction) {
        this.isReturn = isReturnTransaction;
    }

    @Override
    public void readElement(XMLStreamReader reader) throws XMLStreamException {
        String name = reader.getLocalName();

        // check_return text "0" or text that cannot be parsed gives a sale, while any other
        // integer, such as "1", gives a return. Other elements are not read here, so their text is
        // left unconsumed.
        if ("check_number".equals(name)) {
            transactionId = reader.getElementText();
        } else if ("check_return".equals(name)) {
            //обрабатываем только возврат
            isReturn = NumberUtils.toInt(reader.getElementText(), 0) != 0;
        }
    }

    @Override
    public void commit(SouthPOSInterpreter interpreter) {
        // Without a check_number element, transactionId is still null when it is passed on.
        if (!isReturn) {
            interpreter.newSaleReceipt(transactionId);
        } else {
            interpreter.newReturnReceipt(transactionId);
        }
    }
}
