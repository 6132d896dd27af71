/*
 * Collects the corrected values of one receipt item from XML and, on commit, hands them to the
 * interpreter's sale edit. Each readElement call consumes one element's text and fills at most one
 * field: the name is stored as sent, and numeric fields are stored after a decimal comma is turned
 * into a point.
 */
package ru.taldarel.marketguard.device.southpos.transaction;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

import ru.taldarel.marketguard.device.southpos.SouthPOSInterpreter;

/**
 * Транзакция корректировки позиции в чеке
 * <p/>
 */
public class SaleEditTransaction implements Transaction {
    private String productName;
    private float count;
    //сумма со скидкой
    private float amount;
    private float discount;
    private float price;

    @Override
    public void commit(SouthPOSInterpreter interpreter) {
        // Values with no matching element reach the interpreter as 0, or null for the name.
        interpreter.saleEdit(this.productName, count, price, amount, discount);
    }

    @Override
    public void readElement(XMLStreamReader reader) throws XMLStreamException {
        String name = reader.getLocalName();
        String value = reader.getElementText();

        //сперва назначим наименование
        if (StringUtils.equals("item_name", name)) {
            this.productName = value;
            // Returning here skips the comma replacement, so a name containing a comma is kept
            // unchanged.
            return;
        }

        //заменяем разделитель дробной части, чтобы привести к float
        value = StringUtils.replaceChars(value, ',', '.');
        // The comma is treated only as a decimal separator, so "2,000" becomes "2.000" and gives
        // 2.0. Unparseable text gives 0.
        if (StringUtils.equals("item_count", name)) {
            //количество
            this.count = NumberUtils.toFloat(value, 0);
        } else if (StringUtils.equals("item_price", name)) {
            //цена
            this.price = NumberUtils.toFloat(value, 0);
        } else if (StringUtils.equals("item_discount", name)) {
            //скидка
            this.discount = NumberUtils.toFloat(value, 0);
        } else if (StringUtils.equals("item_total", name)) {
            //сумма со скидкой
            this.amount = NumberUtils.toFloat(value, 0);
        }
    }
}
