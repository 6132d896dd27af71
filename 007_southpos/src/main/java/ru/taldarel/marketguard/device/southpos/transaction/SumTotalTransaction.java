/*
 * Reads the receipt total, discount, cash tendered (agree) and change (surrender) from XML. On
 * commit it reports the total to the interpreter, then a cash payment.
 */
package ru.taldarel.marketguard.device.southpos.transaction;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

import ru.taldarel.marketguard.device.southpos.SouthPOSInterpreter;

public class SumTotalTransaction implements Transaction {

    private float amount;
    private float discount;
    private float cash;
    private float change;

    @Override
    public void commit(SouthPOSInterpreter interpreter) {
        // total takes change before cash, while cashPayment takes cash before change; keep each
        // argument order when editing either call.
        interpreter.total(this.amount, this.discount, this.change, this.cash);
        interpreter.cashPayment(this.amount, this.cash, this.change);
    }

    @Override
    public void readElement(XMLStreamReader reader) throws XMLStreamException {
        String elementName = reader.getLocalName();
        String value = reader.getElementText();
        // Example: total "100,00", agree "150" and surrender "50", with no discount element, give
        // total(100, 0, 50, 150) and then cashPayment(100, 150, 50).
        value = StringUtils.replaceChars(value, ',', '.');

        if ("total".equals(elementName)) {
            this.amount = NumberUtils.toFloat(value, 0);
        } else if ("discount".equals(elementName)) {
            this.discount = NumberUtils.toFloat(value, 0);
        } else if ("agree".equals(elementName)) {
            this.cash = NumberUtils.toFloat(value, 0);
        } else if ("surrender".equals(elementName)) {
            this.change = NumberUtils.toFloat(value, 0);
        }
    }
}
