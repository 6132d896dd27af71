/*
 * Exposes the receipts of a ProtocolModel as a Swing list model. It forwards only the receipt
 * callbacks of ProtocolModelListener, turning them into list interval events with the same index
 * ranges, and ignores event callbacks. setModel must be called before the list asks for size or
 * elements, since both read the model directly.
 */
package ru.taldarel.marketguard.gui.protocol.receiptList;

import javax.swing.AbstractListModel;

import ru.taldarel.marketguard.gui.protocol.ProtocolModel;
import ru.taldarel.marketguard.gui.protocol.ProtocolModelListener;

public class ReceiptListModel extends AbstractListModel implements ProtocolModelListener {
    private static final long serialVersionUID = 1L;

    /**
     * Модель данных
     */
    private ProtocolModel model;

    public void setModel(ProtocolModel model) {
        this.model = model;
    }

    public void eventAdded(int fromIndex, int toIndex) {
    }

    public void eventChanged(int fromIndex, int toIndex) {
    }

    public void eventRemoved(int fromIndex, int toIndex) {
    }

    public void receiptAdded(int fromIndex, int toIndex) {
        fireIntervalAdded(this, fromIndex, toIndex);
    }

    public void receiptChanged(int fromIndex, int toIndex) {
        fireContentsChanged(this, fromIndex, toIndex);
    }

    public void receiptRemoved(int fromIndex, int toIndex) {
        fireIntervalRemoved(this, fromIndex, toIndex);
    }

    public Object getElementAt(int index) {
        return model.getReceipt(index);
    }

    public int getSize() {
        return model.getReceiptsCount();
    }

}
