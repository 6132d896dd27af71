/*
 * Defines the callbacks a ProtocolModel sends when receipts or events are added, changed or
 * removed. Each callback passes the affected rows as a first and last index.
 */
package ru.taldarel.marketguard.gui.protocol;

public interface ProtocolModelListener {
	
	public void receiptAdded(int firstIndex, int lastIndex);
	
	public void receiptChanged(int firstIndex, int lastIndex);
	
	public void receiptRemoved(int firstIndex, int lastIndex);
	
	public void eventAdded(int firstIndex, int lastIndex);
	
	public void eventChanged(int firstIndex, int lastIndex);
	
	public void eventRemoved(int firstIndex, int lastIndex);
	
}
