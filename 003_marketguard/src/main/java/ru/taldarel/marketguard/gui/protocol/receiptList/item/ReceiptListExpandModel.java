/*
 * Tells the renderer, by list row index, whether a row is expanded or may expand.
 */
package ru.taldarel.marketguard.gui.protocol.receiptList.item;

public interface ReceiptListExpandModel {

	public boolean isExpanded(int index);
	public boolean canExpand(int index);
}
