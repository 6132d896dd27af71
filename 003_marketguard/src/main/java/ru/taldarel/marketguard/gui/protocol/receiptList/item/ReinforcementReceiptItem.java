/*
 * Money receipt panel captioned with the localized entering-money type; both the factory and the
 * list renderer register it for reinforcement receipts.
 */
package ru.taldarel.marketguard.gui.protocol.receiptList.item;

import ru.taldarel.marketguard.bean.receipt.Receipt;

public class ReinforcementReceiptItem extends MoneyReceiptItem {

	private static final long serialVersionUID = 1L;
	
	protected String getTypeName() {
		return ReceiptItemMessages.Entering_Money_Type;
	}

	@Override
	public void update(Receipt receipt, boolean expanded) {
		
	}
}
