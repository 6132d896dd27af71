/*
 * Collects one returned item from XML and, on commit, adds it to the receipt being built through
 * the interpreter's builder. Fields go into a SaleConstructor, and the resulting sale is numbered
 * as the receipt's current sale count plus one and stamped with the commit time. Values are passed
 * with the sign they were sent with; no negation is applied for the return.
 */
package ru.taldarel.marketguard.device.southpos.transaction;

import java.util.Calendar;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

import ru.taldarel.marketguard.bean.receipt.GoodsReceipt;
import ru.taldarel.marketguard.bean.receipt.Sale;
import ru.taldarel.marketguard.device.southpos.SouthPOSInterpreter;
import ru.taldarel.marketguard.workspace.receipt.GoodsReceiptBuilder;
import ru.taldarel.marketguard.workspace.receipt.SaleConstructor;

public class SaleReturnTransaction implements Transaction {

    /**
     * Номер по порядку
     */
    private int position;
    private String article;
    private String barcode;
    private String productName;
    private float count;
    private float price;
    private float amount;
    private float discount;

    @Override
    public void commit(SouthPOSInterpreter interpreter) {
        GoodsReceiptBuilder goodsReceiptBuilder = interpreter.getGoodsReceiptBuilder();
        // Without a receipt builder the return is dropped with no error.
        if (goodsReceiptBuilder == null) {
            return;
        }

        SaleConstructor saleConstructor = goodsReceiptBuilder.createSale();
        saleConstructor.setAmount(amount);
        saleConstructor.setArticle(article);
        saleConstructor.setCount(count);
        saleConstructor.setDiscount(discount);
        saleConstructor.setPrice(price);
        saleConstructor.setProductName(productName);
        Sale sale = saleConstructor.getSale();

        // This stays 1 when the builder has no receipt yet; a receipt with 2 sales gives number 3.
        int saleCount = 1;
        GoodsReceipt receipt = (GoodsReceipt) goodsReceiptBuilder.getReceipt();
        if (receipt != null) {
            saleCount = receipt.getSalesCount() + 1;
        }

        // The timestamp is the moment of commit, not a time taken from the XML.
        goodsReceiptBuilder.addSale(Calendar.getInstance().getTime(), saleCount, sale);
    }

    @Override
    public void readElement(XMLStreamReader reader) throws XMLStreamException {
        String name = reader.getLocalName();
        String value = reader.getElementText();

        // Barcode and name are stored before the comma replacement, so their text is kept as sent.
        if ("item_barcode".equals(name)) {
            this.barcode = value;
        } else if ("item_name".equals(name)) {
            this.productName = value;
        }

        //убираем разалитель дробной части отличной от формата
        value = StringUtils.replaceChars(value, ',', '.');
        // After the replacement "3,5" gives 3.5, and unparseable text gives 0. An item_number of
        // "1,0" becomes "1.0", which does not parse as an int, so the position becomes 0.
        if ("item_code".equals(name)) {
            //артикул
            this.article = value;
        } else if ("item_count".equals(name)) {
            //количество
            this.count = NumberUtils.toFloat(value, 0);
        } else if ("item_total".equals(name)) {
            //сумма со скидкой
            this.amount = NumberUtils.toFloat(value, 0);
        } else if ("item_discount".equals(name)) {
            //сумма скидки на продажу
            this.discount = NumberUtils.toFloat(value, 0);
        } else if ("item_number".equals(name)) {
            //номер по порядку продажи
            this.position = NumberUtils.toInt(value, 0);
        } else if ("item_price".equals(name)) {
            //цена
            this.price = NumberUtils.toFloat(value, 0);
        }
    }
}
