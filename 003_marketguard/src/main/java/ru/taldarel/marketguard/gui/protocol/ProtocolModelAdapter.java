/*
 * Implements every ProtocolModelListener callback as a method that does nothing. Subclasses such
 * as Protocol's auto-scrolling listener override only the notifications they need, and all other
 * calls are silently ignored.
 */
package ru.taldarel.marketguard.gui.protocol;

public class ProtocolModelAdapter implements ProtocolModelListener {

	@Override
	public void receiptAdded(int firstIndex, int lastIndex) {
		return;
	}

	@Override
	public void receiptChanged(int firstIndex, int lastIndex) {
		return;
	}

	@Override
	public void receiptRemoved(int firstIndex, int lastIndex) {
		return;
	}

	@Override
	public void eventAdded(int firstIndex, int lastIndex) {
		return;
	}

	@Override
	public void eventChanged(int firstIndex, int lastIndex) {
		return;
	}

	@Override
	public void eventRemoved(int firstIndex, int lastIndex) {
		return;
	}

}
