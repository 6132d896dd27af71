/*
 * Collects an item's name, count, price, discount and total from XML and, on commit, reports them
 * to the interpreter as a sale cancellation. Values keep the sign they were sent with, and numbers
 * that cannot be parsed become 0.
 */
package ru.taldarel.marketguard.device.southpos.transaction;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

import ru.taldarel.marketguard.device.southpos.SouthPOSInterpreter;

public class SaleCancelTransaction implements Transaction {
    private String productName;
    private float count;
    private float amount;
    private float discount;
    private float price;

    @Override
    public void commit(SouthPOSInterpreter interpreter) {
        // The argument order is name, count, price, total, discount. Fields with no matching
        // element stay 0, and the name stays null.
        interpreter.saleCancel(productName, count, price, amount, discount);
    }

    @Override
    public void readElement(XMLStreamReader reader) throws XMLStreamException {
        String name = reader.getLocalName();
        String value = reader.getElementText();
        // The name is stored before the comma replacement, so commas in product names survive.
        if (StringUtils.equals("item_name", name)) {
            this.productName = value;
        } else {
            //заменяем разделитель дробной части
            value = StringUtils.replaceChars(value, ',', '.');
            if (StringUtils.equals("item_count", name)) {
                // Example: "1,5" becomes "1.5" and gives 1.5.
                this.count = NumberUtils.toFloat(value, 0);
            } else if (StringUtils.equals("item_price", name)) {
                this.price = NumberUtils.toFloat(value, 0);
            } else if (StringUtils.equals("item_discount", name)) {
                this.discount = NumberUtils.toFloat(value, 0);
            } else if (StringUtils.equals("item_total", name)) {
                this.amount = NumberUtils.toFloat(value, 0);
            }
        }
    }
}
