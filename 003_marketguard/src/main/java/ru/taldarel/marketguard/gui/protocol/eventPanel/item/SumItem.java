/*
 * Shows the amount and discount of a total or subtotal event. makeDetailsPanel builds two
 * bold-captioned values in a one-row grid and stores the value labels. update writes
 * currency-formatted figures into those labels, and register ties the single item to both
 * SumTotalEventImpl and SubtotalEventImpl. update depends on the labels created in
 * makeDetailsPanel.
 */
package ru.taldarel.marketguard.gui.protocol.eventPanel.item;

import java.awt.Font;
import java.awt.GridLayout;
import java.text.NumberFormat;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.taldarel.marketguard.app.bean.event.SubtotalEventImpl;
import ru.taldarel.marketguard.app.bean.event.SumTotalEventImpl;
import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.bean.event.SumEvent;
import ru.taldarel.marketguard.gui.protocol.eventPanel.EventPanel;

public class SumItem extends GenericEventItem {
    private static final long serialVersionUID = 1L;

    private JLabel amountLabel;
    private JLabel discountLabel;

    private NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();

    @Override
    protected JComponent makeDetailsPanel() {
        // Two equal columns with 10-pixel gaps, wider than the gaps in the discount-apply item.
        JPanel panel = new JPanel(new GridLayout(1, 2, 10, 10));
        Box box;
        box = Box.createHorizontalBox();
        JLabel label = new JLabel(EventItemMessages.Amount + ":");
        Font fnt = label.getFont().deriveFont(Font.BOLD);
        label.setFont(fnt);
        box.add(label);
        box.add(Box.createHorizontalStrut(5));
        amountLabel = new JLabel();
        box.add(amountLabel);
        panel.add(box);
        box = Box.createHorizontalBox();
        label = new JLabel(EventItemMessages.Discount + ":");
        label.setFont(fnt);
        box.add(label);
        box.add(Box.createHorizontalStrut(5));
        discountLabel = new JLabel();
        box.add(discountLabel);
        panel.add(box);
        return panel;
    }

    @Override
    public void register(EventPanel panel) {
        // Both total kinds share this item, so they are displayed identically.
        panel.register(SumTotalEventImpl.class, this);
        panel.register(SubtotalEventImpl.class, this);
    }

    @Override
    public void update(String terminalName, Event event) {
        super.update(terminalName, event);
        // A null event blanks the values and returns before the cast, whose result would otherwise
        // be dereferenced as null.
        if (event == null) {
            amountLabel.setText("");
            discountLabel.setText("");
            return;
        }
        // Any non-null event must implement SumEvent, or the cast throws ClassCastException.
        SumEvent sumEvent = (SumEvent) event;
        // With a US locale, an amount of 1234.5 shows as "$1,234.50".
        String s = currencyFormatter.format(sumEvent.getAmount());
        amountLabel.setText(s);
        amountLabel.setToolTipText(s);
        s = currencyFormatter.format(sumEvent.getDiscount());
        discountLabel.setText(s);
        discountLabel.setToolTipText(s);
    }
}
