/*
 * Goods receipt panel whose type caption is the localized sale type.
 */
package ru.taldarel.marketguard.gui.protocol.receiptList.item;

public class SaleReceiptItem extends GoodsReceiptItem {

	private static final long serialVersionUID = 1L;
	
	protected String getTypeName() {
		return ReceiptItemMessages.Sale_Type;
	}
}
