/*
 * Gives fixed colors with no per-channel settings: events are colored by which event interface
 * they implement, and receipts and sales by their cancel flag, discounts and edit times, with
 * cancellation always dangerous and discounts or edits problematic.
 */
package ru.taldarel.marketguard.gui.protocol;

import java.awt.Color;
import java.util.List;

import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.app.bean.receipt.GoodsReceiptImpl;
import ru.taldarel.marketguard.app.bean.receipt.SaleImpl;
import ru.taldarel.marketguard.bean.event.ReceiptCancelEvent;
import ru.taldarel.marketguard.bean.event.ReceiptDiscountApplyEvent;
import ru.taldarel.marketguard.bean.event.ReceiptDiscountCancelEvent;
import ru.taldarel.marketguard.bean.event.SaleCancelEvent;
import ru.taldarel.marketguard.bean.event.SaleDiscountApplyEvent;
import ru.taldarel.marketguard.bean.event.SaleDiscountCancelEvent;
import ru.taldarel.marketguard.bean.event.SaleProductPriceEditEvent;
import ru.taldarel.marketguard.bean.event.SaleProductsCountEditEvent;
import ru.taldarel.marketguard.bean.receipt.Receipt;
import ru.taldarel.marketguard.bean.receipt.Sale;

public class DefaultColoringAdvisor implements ColoringAdvisor {

    private static final Color DANGEROUS_COLOR = Color.PINK;
    private static final Color PROBLEMATIC_COLOR = Color.YELLOW;
    private static final Color REGULAR_COLOR = Color.WHITE;
    private static final Color REGULAR_RECEIPT_COLOR = new Color(233, 233, 233);


    /**
     * Problematic types are tested first; instanceof matches any implementation of these
     * interfaces, not only one class.
     */
    @Override
    public Color getEventColor(EventImpl event) {
        if(event instanceof SaleProductPriceEditEvent ||
           event instanceof SaleProductsCountEditEvent ||
           event instanceof SaleDiscountApplyEvent ||
           event instanceof ReceiptDiscountApplyEvent){
            return PROBLEMATIC_COLOR;
        }else
        if(event instanceof SaleCancelEvent ||
           event instanceof SaleDiscountCancelEvent ||
           event instanceof ReceiptCancelEvent ||
           event instanceof ReceiptDiscountCancelEvent){
            return DANGEROUS_COLOR;
        }

        return REGULAR_COLOR;
    }

    @Override
    public Color getReceiptColor(Receipt receipt) {
        // A canceled receipt is dangerous whatever its type or sales.
        if(receipt.isCanceled())
            return DANGEROUS_COLOR;

        if(receipt instanceof GoodsReceiptImpl){
            GoodsReceiptImpl goodsReceipt = (GoodsReceiptImpl)receipt;
            boolean problematic = false;

            List<SaleImpl> sales = goodsReceipt.getSales();
            // One canceled sale makes the whole receipt dangerous at once; discounts and edits
            // only set the flag, so the loop keeps looking for a cancellation.
            for(SaleImpl sale : sales){
                if(sale.isCanceled())
                    return DANGEROUS_COLOR;
                if(sale.getDiscount() > 0.0f)
                    problematic = true;
                // A last edit later than registration means the sale was edited after it was
                // added.
                if(sale.getLastEditTime().getTime() > sale.getRegTime().getTime())
                    problematic = true;
            }

            if(goodsReceipt.getDiscount() > 0.0f)
                problematic = true;

            if(problematic)
                return PROBLEMATIC_COLOR;
        }

        return REGULAR_RECEIPT_COLOR;
    }

    /**
     * The channel id is not used; a sale is colored from its own cancel flag and discount only,
     * with cancel taking priority.
     */
    @Override
    public Color getSaleColor(String channelId, Sale sale) {
        if(sale.isCanceled())
            return DANGEROUS_COLOR;

        if(sale.getDiscount() > 0.0f)
            return PROBLEMATIC_COLOR;

        return REGULAR_COLOR;
    }
}
