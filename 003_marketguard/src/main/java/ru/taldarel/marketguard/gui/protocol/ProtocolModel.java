/*
 * Gives index-based, read-only access to receipts and events, along with filtering and listener
 * registration. Protocol reads rows by index through it, and its list and table models subscribe
 * to its change notifications.
 */
package ru.taldarel.marketguard.gui.protocol;

import java.util.List;

import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.app.bean.receipt.ReceiptImpl;

public interface ProtocolModel {

	public int getReceiptsCount();

	public int getEventsCount();

	public ReceiptImpl getReceipt(int index);

	public EventImpl getEvent(int index);

	public int indexOf(EventImpl event);

	public int indexOf(ReceiptImpl receipt);

	public ReceiptImpl getReceiptOf(EventImpl event);

	public void filterTerminals(List<String> terminals,
			List<Class<? extends EventImpl>> eventTypes);

	public void addListener(ProtocolModelListener listener);

	public void removeListener(ProtocolModelListener listener);
}
