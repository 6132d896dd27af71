/*
 * Collects one item line from XML and, on commit, either adds it as a sale to the receipt being
 * built or forwards it as a sale cancellation. A negative count or total selects the cancellation
 * path, and all values are passed there as absolute numbers. A new sale is numbered as the
 * receipt's current sale count plus one and stamped with the commit time.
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

public class NewSaleTransaction implements Transaction {

    private String article;
    private String productName;
    private float count;
    private float amount;
    private float discount;
    private float price;

    @Override
    public void commit(SouthPOSInterpreter interpreter) {
        //если пришла регистрация отмены, то выполняем как обычная отмена
        if (!(this.count >= 0 && amount >= 0)) {
            // Example: count -2, price 50 and total -100 become saleCancel(name, 2, 50, 100,
            // discount).
            interpreter.saleCancel(this.productName, Math.abs(count), Math.abs(price), Math.abs(amount), Math.abs(discount));
            return;
        }

        GoodsReceiptBuilder goodsReceiptBuilder = interpreter.getGoodsReceiptBuilder();
        // Without a receipt builder the sale is dropped with no error.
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

        // This stays 1 when the builder has no receipt yet; a receipt already holding 3 sales
        // gives number 4.
        int saleCount = 1;
        GoodsReceipt receipt = (GoodsReceipt) goodsReceiptBuilder.getReceipt();

        if (receipt != null) {
            saleCount = receipt.getSalesCount() + 1;
        }

        goodsReceiptBuilder.addSale(Calendar.getInstance().getTime(), saleCount, sale);
    }

    @Override
    public void readElement(XMLStreamReader reader) throws XMLStreamException {
        String name = reader.getLocalName();
        // Each element's text is consumed here, whatever its name.
        String value = reader.getElementText();
        // The name is kept as sent, before the comma replacement.
        if ("item_name".equals(name)) {
            this.productName = value;
        }
        // This lets "12,5" parse as 12.5.
        value = StringUtils.replaceChars(value, ',', '.');

        if ("item_code".equals(name)) {
            this.article = value;
        } else if ("item_count".equals(name)) {
            // A negative count is a cancellation; text that cannot be parsed becomes 0.
            this.count = NumberUtils.toFloat(value);
        } else if ("item_total".equals(name)) {
            // An unparseable total becomes 0, which counts as non-negative and so does not trigger
            // a cancellation.
            this.amount = NumberUtils.toFloat(value);
        } else if ("item_discount".equals(name)) {
            // Discount and price lose their sign, so only count and total can mark a cancellation.
            this.discount = Math.abs(NumberUtils.toFloat(value));
        } else if ("item_price".equals(name)) {
            this.price = Math.abs(NumberUtils.toFloat(value));
        }
    }
}
