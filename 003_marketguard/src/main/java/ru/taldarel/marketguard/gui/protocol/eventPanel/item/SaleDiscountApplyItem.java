/*
 * Shows the position number and discount of a discount-apply event in a detail row.
 * makeDetailsPanel builds two bold-captioned label pairs side by side and keeps the value labels
 * in fields. update then writes formatted values into those labels, so the panel must be built
 * before the first update. register ties this item to SaleDiscountApplyEventImpl on the given
 * EventPanel.
 */
package ru.taldarel.marketguard.gui.protocol.eventPanel.item;

import java.awt.Font;
import java.awt.GridLayout;
import java.text.NumberFormat;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.taldarel.marketguard.app.bean.event.SaleDiscountApplyEventImpl;
import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.bean.event.SaleDiscountApplyEvent;
import ru.taldarel.marketguard.gui.protocol.eventPanel.EventPanel;

public class SaleDiscountApplyItem extends GenericEventItem {
    private static final long serialVersionUID = 1L;

    private JLabel posNumberLabel;
    private JLabel discountLabel;

    /**
     * These formatters use the default locale: with a US locale, position 1234 shows as "1,234"
     * and discount 5.5 as "$5.50".
     */
    private NumberFormat formatter = NumberFormat.getNumberInstance();
    private NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();

    @Override
    protected JComponent makeDetailsPanel() {
        // One row with two equal columns and 5-pixel gaps: the position caption and value on the
        // left, the discount on the right.
        JPanel panel = new JPanel(new GridLayout(1, 2, 5, 5));
        Box box;
        box = Box.createHorizontalBox();
        JLabel label = new JLabel(EventItemMessages.Position_Number + ":");
        Font fnt = label.getFont().deriveFont(Font.BOLD);
        label.setFont(fnt);
        box.add(label);
        box.add(Box.createHorizontalStrut(5));
        posNumberLabel = new JLabel("");
        box.add(posNumberLabel);
        panel.add(box);
        box = Box.createHorizontalBox();
        label = new JLabel(EventItemMessages.Discount + ":");
        label.setFont(fnt);
        box.add(label);
        box.add(Box.createHorizontalStrut(5));
        discountLabel = new JLabel("");
        box.add(discountLabel);
        panel.add(box);
        return panel;
    }

    @Override
    public void update(String terminalName, Event event) {
        super.update(terminalName, event);
        // The cast requires the event to implement SaleDiscountApplyEvent; any other type throws
        // ClassCastException.
        SaleDiscountApplyEvent saleEvent = (SaleDiscountApplyEvent) event;
        String s = formatter.format(saleEvent.getPosNo());
        posNumberLabel.setText(s);
        // The tool tip repeats the text, which lets a value clipped by the narrow column still be
        // read in full.
        posNumberLabel.setToolTipText(s);
        s = currencyFormatter.format(saleEvent.getDiscount());
        discountLabel.setText(s);
        discountLabel.setToolTipText(s);
    }

    @Override
    public void register(EventPanel panel) {
        panel.register(SaleDiscountApplyEventImpl.class, this);
    }
}
