/*
 * Extends ReceiptBuilder with sale lines: createSale yields a SaleConstructor whose Sale goes to
 * addSale at a row index, and editSale or editLastSale return a SaleEditor.
 */
package ru.taldarel.marketguard.workspace.receipt;

import java.util.Date;

import ru.taldarel.marketguard.bean.receipt.Sale;

public interface GoodsReceiptBuilder extends ReceiptBuilder {

	void setPostponed(Date time);
	
	void applyDiscount(Date time, float amount);
	
	void cancelDiscount(Date time);
	
	SaleConstructor createSale();
	
	void addSale(Date time, int rowIdx, Sale sale);
	
	void cardPayment(Date time, float amount, String cardNumber);
	
	SaleEditor editSale(Date time, int rowIdx);
	
	SaleEditor editLastSale(Date time);
	
	void cancelSale(Date time, int rowIdx);
}
