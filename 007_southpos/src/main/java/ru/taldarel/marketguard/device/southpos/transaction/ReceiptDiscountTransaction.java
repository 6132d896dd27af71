/*
 * Reads a whole-receipt discount from the discount element and passes it to the interpreter on
 * commit; the text of other elements is read and ignored.
 */
package ru.taldarel.marketguard.device.southpos.transaction;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

import ru.taldarel.marketguard.device.southpos.SouthPOSInterpreter;

public class ReceiptDiscountTransaction implements Transaction {
    private float discount;

    @Override
    public void commit(SouthPOSInterpreter interpreter) {
        interpreter.receiptDiscount(discount);
    }

    @Override
    public void readElement(XMLStreamReader reader) throws XMLStreamException {
        String name = reader.getLocalName();
        String value = reader.getElementText();

        //разделитель дробной части
        value = StringUtils.replaceChars(value, ",", ".");

        // Example: "15,50" becomes "15.50" and gives 15.5. Text that cannot be parsed gives 0, and
        // with no discount element the field also stays 0.
        if (StringUtils.equals("discount", name)) {
            //сумма скидки на весь чек
            this.discount = NumberUtils.toFloat(value, 0);
        }
    }
}
