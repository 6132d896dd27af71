/*
 * Shows the position number of a discount-cancel event. makeDetailsPanel builds a single bold
 * caption with an empty value label, update fills that label from the event, and register binds
 * the item to SaleDiscountCancelEventImpl on the EventPanel. update relies on the label created in
 * makeDetailsPanel.
 */
package ru.taldarel.marketguard.gui.protocol.eventPanel.item;

import java.awt.Font;
import java.text.NumberFormat;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;

import ru.taldarel.marketguard.app.bean.event.SaleDiscountCancelEventImpl;
import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.bean.event.SaleDiscountCancelEvent;
import ru.taldarel.marketguard.gui.protocol.eventPanel.EventPanel;

public class SaleDiscountCancelItem extends GenericEventItem {
    private static final long serialVersionUID = 1L;

    private JLabel posNumberLabel;

    private NumberFormat formatter = NumberFormat.getNumberInstance();

    @Override
    protected JComponent makeDetailsPanel() {
        // A bare horizontal box is enough here, since there is only one caption and value pair.
        Box box = Box.createHorizontalBox();
        JLabel label = new JLabel(EventItemMessages.Position_Number + ":");
        label.setFont(label.getFont().deriveFont(Font.BOLD));
        box.add(label);
        box.add(Box.createHorizontalStrut(5));
        posNumberLabel = new JLabel("");
        box.add(posNumberLabel);
        return box;
    }

    @Override
    public void update(String terminalName, Event event) {
        super.update(terminalName, event);
        // Casting fails with ClassCastException for any event that is not a
        // SaleDiscountCancelEvent.
        SaleDiscountCancelEvent saleEvent = (SaleDiscountCancelEvent) event;
        String s = formatter.format(saleEvent.getPosNo());
        posNumberLabel.setText(s);
        posNumberLabel.setToolTipText(s);
    }

    @Override
    public void register(EventPanel panel) {
        panel.register(SaleDiscountCancelEventImpl.class, this);
    }
}
