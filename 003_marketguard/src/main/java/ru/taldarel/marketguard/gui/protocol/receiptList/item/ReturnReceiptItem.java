/*
 * Goods receipt panel whose type caption is the localized return type.
 */
package ru.taldarel.marketguard.gui.protocol.receiptList.item;

public class ReturnReceiptItem extends GoodsReceiptItem {

	private static final long serialVersionUID = 1L;
	
	protected String getTypeName() {
		return ReceiptItemMessages.Return_Type;
	}
}
