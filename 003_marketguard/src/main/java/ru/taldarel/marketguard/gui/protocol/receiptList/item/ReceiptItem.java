/*
 * Base panel for one receipt in the list; update() refills it with a receipt and the row's
 * expanded flag.
 */
package ru.taldarel.marketguard.gui.protocol.receiptList.item;

import javax.swing.JPanel;

import ru.taldarel.marketguard.bean.receipt.Receipt;

public abstract class ReceiptItem extends JPanel {

	private static final long serialVersionUID = 1L;
	
	public abstract void update(Receipt receipt, boolean expanded);
}
