/*
 * Changes one position that is already on a goods receipt. Each change is applied to the SaleImpl
 * at once, and every method fires an event through the owning builder.
 * Nothing is written to the log until commitChanges stores the edit time and writes the sale. All
 * events and the edit time use the single time passed when the editor was created.
 */
package ru.taldarel.marketguard.app.workspace.receipt;

import java.util.Date;

import ru.taldarel.marketguard.app.bean.event.SaleCancelEventImpl;
import ru.taldarel.marketguard.app.bean.event.SaleDiscountApplyEventImpl;
import ru.taldarel.marketguard.app.bean.event.SaleDiscountCancelEventImpl;
import ru.taldarel.marketguard.app.bean.event.SaleProductPriceEditEventImpl;
import ru.taldarel.marketguard.app.bean.event.SaleProductsCountEditEventImpl;
import ru.taldarel.marketguard.app.bean.receipt.SaleImpl;
import ru.taldarel.marketguard.log.LogWriter;
import ru.taldarel.marketguard.workspace.receipt.SaleEditor;

/**
 * Редактор товарной позиции
 * 
 */
class SaleEditorImpl implements SaleEditor {
    /**
     * Fixed at creation, so recording a later edit time needs a new editor.
     */
    private Date lastEditTime;
    private SaleImpl sale;
    private LogWriter logWriter;
    private GoodsReceiptBuilderImpl builder;

    public SaleEditorImpl(Date time, SaleImpl s, LogWriter logWriter, GoodsReceiptBuilderImpl builder) {
        this.lastEditTime = time;
        sale = s;
        this.logWriter = logWriter;
        this.builder = builder;
    }

    /**
     * @see ru.taldarel.marketguard.workspace.receipt.SaleEditor#applyDiscount(float)
     */
    public void applyDiscount(float discount) {
        sale.setDiscount(discount);

        SaleDiscountApplyEventImpl e = new SaleDiscountApplyEventImpl();
        e.setTime(lastEditTime);
        e.setPosNo(sale.getPosition());
        e.setDiscount(discount);
        builder.fireEvent(e);
    }

    /**
     * @see ru.taldarel.marketguard.workspace.receipt.SaleEditor#cancel()
     */
    @Override
    public void cancel() {
        sale.setCanceled(true);

        SaleCancelEventImpl e = new SaleCancelEventImpl();
        e.setTime(lastEditTime);
        e.setPosNo(sale.getPosition());
        builder.fireEvent(e);
    }

    /**
     * @see ru.taldarel.marketguard.workspace.receipt.SaleEditor#cancelDiscount()
     */
    public void cancelDiscount() {
        // A zero discount means cancelled, matching cancelDiscount on the builder.
        sale.setDiscount(0.0f);

        SaleDiscountCancelEventImpl e = new SaleDiscountCancelEventImpl();
        e.setTime(lastEditTime);
        e.setPosNo(sale.getPosition());
        builder.fireEvent(e);
    }

    /**
     * @see ru.taldarel.marketguard.workspace.receipt.SaleEditor#editCount(float,
     *      float, float)
     */
    public void editCount(float newCount, float newAmount, float newDiscount) {
        // Count, amount and discount come from the caller as a set; the amount is not recomputed
        // from count and price.
        sale.setCount(newCount);
        sale.setAmount(newAmount);
        sale.setDiscount(newDiscount);
        SaleProductsCountEditEventImpl e = new SaleProductsCountEditEventImpl();
        e.setAmount(newAmount);
        e.setCount(newCount);
        e.setDiscount(newDiscount);
        e.setPosNo(sale.getPosition());
        e.setTime(lastEditTime);
        builder.fireEvent(e);
    }

    /**
     * @see ru.taldarel.marketguard.workspace.receipt.SaleEditor#editPrice(float,
     *      float, float)
     */
    public void editPrice(float newPrice, float newAmount, float newDiscount) {
        sale.setPrice(newPrice);
        sale.setAmount(newAmount);
        sale.setDiscount(newDiscount);
        SaleProductPriceEditEventImpl e = new SaleProductPriceEditEventImpl();
        e.setAmount(newAmount);
        e.setDiscount(newDiscount);
        // The count is read from the sale, since this edit leaves it unchanged.
        e.setCount(sale.getCount());
        e.setPosNo(sale.getPosition());
        e.setTime(lastEditTime);
        builder.fireEvent(e);
    }

    /**
     * @see ru.taldarel.marketguard.workspace.receipt.SaleEditor#commitChanges()
     */
    public void commitChanges() {
        // Stamps the edit time and logs the sale, recording every change made through this editor
        // so far.
        sale.setLastEditTime(lastEditTime);
        logWriter.write(sale);
    }

}
