/*
 * Base for receipts that hold sales, replacing ReceiptImpl's empty sales methods with a real list
 * that subclasses copy through fill.
 */
package ru.taldarel.marketguard.app.bean.receipt;

import java.util.ArrayList;
import java.util.List;

import ru.taldarel.marketguard.bean.receipt.GoodsReceipt;
import ru.taldarel.marketguard.bean.receipt.Sale;

@SuppressWarnings("serial")
public abstract class GoodsReceiptImpl extends ReceiptImpl implements GoodsReceipt {

    /**
     * Starts as an empty ArrayList; getSales returns this same list, so callers can change it, and
     * setSales swaps in the caller's list, where a null makes getSalesCount and fill throw.
     */
    private List<SaleImpl> sales;

    public GoodsReceiptImpl() {
        sales = new ArrayList<SaleImpl>();
    }

    public void addSale(SaleImpl sale) {
        sales.add(sale);
    }

    @Override
    public List<SaleImpl> getSales() {
        return sales;
    }

    @Override
    public void setSales(List<SaleImpl> sales) {
        this.sales = sales;
    }

    @Override
    public int getSalesCount() {
        return sales.size();
    }

    @Override
    public Sale getSaleAt(int index) {
        return sales.get(index);
    }

    @Override
    protected void fill(ReceiptImpl r) throws CloneNotSupportedException {
        super.fill(r);
        GoodsReceiptImpl copy = (GoodsReceiptImpl) r;
        // The copy's list is the empty one from its constructor, so it ends up with one clone per
        // sale, in order, instead of sharing SaleImpl objects; super.fill runs first for the
        // common fields.
        for (SaleImpl s : sales)
            copy.addSale((SaleImpl) s.clone());
    }

}
