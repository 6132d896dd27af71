/*
 * Tracks which rows of a receipt list are expanded, stored as a set of row positions. Only rows
 * whose element is a GoodsReceipt can be expanded, and setExpanded ignores other rows and requests
 * that would not change the state.
 */
package ru.taldarel.marketguard.gui.protocol.receiptList.item;

import java.util.HashSet;
import java.util.Set;

import javax.swing.ListModel;

import ru.taldarel.marketguard.bean.receipt.GoodsReceipt;

public class DefaultReceiptsListExpandModel implements ReceiptListExpandModel {
    private ListModel model;
    private Set<Integer> expandedItems = new HashSet<Integer>();

    public DefaultReceiptsListExpandModel(ListModel model) {
        this.model = model;
    }

    public boolean canExpand(int index) {
        // Reads the element at this index, so the index must be valid for the list model.
        return model.getElementAt(index) instanceof GoodsReceipt;
    }
    
    public boolean isExpanded(int index) {
        return expandedItems.contains(index);
    }

    public void setExpanded(int index, boolean enabled) {
        if (!canExpand(index)) {
            return;
        }

        boolean expanded = isExpanded(index);
        if (expanded == enabled) {
            return;
        }

        if (expanded && !enabled) {
            expandedItems.remove(index);
        } else {
            expandedItems.add(index);
        }
    }
}
