/*
 * Shows the details of a sale line (position, article, product name, count, amount and discount)
 * for new-sale events and for price or count edits. makeDetailsPanel lays six bold-captioned value
 * labels out on a three-column grid and keeps the value labels in fields. update fills those
 * labels from whichever sale event type arrives, or blanks them for anything else. register binds
 * one instance to three event implementation classes, so a single panel serves all three, and
 * update needs that panel built first.
 */
package ru.taldarel.marketguard.gui.protocol.eventPanel.item;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.NumberFormat;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.taldarel.marketguard.app.bean.event.NewSaleEventImpl;
import ru.taldarel.marketguard.app.bean.event.SaleProductPriceEditEventImpl;
import ru.taldarel.marketguard.app.bean.event.SaleProductsCountEditEventImpl;
import ru.taldarel.marketguard.bean.event.AbstractSaleEditEvent;
import ru.taldarel.marketguard.bean.event.AbstractSaleEvent;
import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.gui.protocol.eventPanel.EventPanel;

public class SaleRegistrationItem extends GenericEventItem {
    private static final long serialVersionUID = 1L;

    private JLabel positionLabel;
    private JLabel amountLabel;
    private JLabel articleLabel;
    private JLabel productNameLabel;
    private JLabel countLabel;
    private JLabel discountLabel;

    /**
     * Currency formatting is used for amount and discount, and plain number formatting for
     * position and count.
     */
    private NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();
    private NumberFormat numberFormatter = NumberFormat.getNumberInstance();

    @Override
    protected JComponent makeDetailsPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        Box box;
        // This width is taken before any child is added, so the preferred widths below are
        // fractions of the empty panel's preferred width.
        double w = panel.getPreferredSize().getWidth();
        // One constraints object is reused for every box; GridBagLayout copies it on each add, so
        // only the fields changed before an add set that box's cell.
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.weightx = 2.0d;
        // Row 0: the position box spans columns 0 and 1 with weight 2, leaving column 2 for the
        // article.
        c.gridwidth = 2;
        box = Box.createHorizontalBox();
        JLabel label = new JLabel(EventItemMessages.Position_Number + ":");
        Font fnt = label.getFont().deriveFont(Font.BOLD);
        label.setFont(fnt);
        box.add(label);
        box.add(Box.createHorizontalStrut(5));
        positionLabel = new JLabel();
        box.add(positionLabel);
        box.add(Box.createHorizontalStrut(5));
        box.setPreferredSize(new Dimension((int) (w * 0.5), 20));
        panel.add(box, c);

        box = Box.createHorizontalBox();
        label = new JLabel(EventItemMessages.Article + ":");
        label.setFont(fnt);
        box.add(label);
        box.add(Box.createHorizontalStrut(5));
        articleLabel = new JLabel();
        box.add(articleLabel);
        // The article box keeps its own preferred height instead of the fixed 20 pixels used by
        // the other boxes.
        box.setPreferredSize(new Dimension((int) (w * 0.25), (int) box.getPreferredSize().getHeight()));
        c.weightx = 1.0d;
        c.gridwidth = 1;
        c.gridx = 2;
        c.gridy = 0;
        panel.add(box, c);

        box = Box.createHorizontalBox();
        label = new JLabel(EventItemMessages.Product_Name + ":");
        label.setFont(fnt);
        box.add(label);
        box.add(Box.createHorizontalStrut(5));
        productNameLabel = new JLabel();
        box.add(productNameLabel);
        box.setPreferredSize(new Dimension((int) (w * 0.75), 20));
        // Row 1: the product name spans all three columns.
        c.gridy = 1;
        c.gridx = 0;
        c.gridwidth = 3;
        c.weightx = 2.0d;
        panel.add(box, c);

        box = Box.createHorizontalBox();
        label = new JLabel(EventItemMessages.Count + ":");
        label.setFont(fnt);
        box.add(label);
        box.add(Box.createHorizontalStrut(5));
        countLabel = new JLabel();
        box.add(countLabel);
        box.add(Box.createHorizontalStrut(5));
        box.setPreferredSize(new Dimension((int) (w * 0.5), 20));
        // Row 2: count, amount and discount each take one column with equal weight.
        c.gridx = 0;
        c.gridy = 2;
        c.weightx = 1.0d;
        c.gridwidth = 1;
        panel.add(box, c);

        box = Box.createHorizontalBox();
        label = new JLabel(EventItemMessages.Amount + ":");
        label.setFont(fnt);
        box.add(label);
        box.add(Box.createHorizontalStrut(5));
        amountLabel = new JLabel();
        box.add(amountLabel);
        box.add(Box.createHorizontalStrut(5));
        box.setPreferredSize(new Dimension((int) (w * 0.5), 20));
        c.gridx = 1;
        panel.add(box, c);

        box = Box.createHorizontalBox();
        label = new JLabel(EventItemMessages.Discount + ":");
        label.setFont(fnt);
        box.add(label);
        box.add(Box.createHorizontalStrut(5));
        discountLabel = new JLabel();
        box.add(discountLabel);
        box.add(Box.createHorizontalStrut(5));
        box.setPreferredSize(new Dimension((int) (w * 0.5), 20));
        c.gridx = 2;
        panel.add(box, c);
        return panel;
    }

    @Override
    public void update(String terminalName, Event event) {
        super.update(terminalName, event);
        String text;
        // A null event also fails both instanceof tests and lands here, blanking all six values.
        if (!(event instanceof AbstractSaleEvent) && !(event instanceof AbstractSaleEditEvent)) {
            positionLabel.setText("");
            amountLabel.setText("");
            articleLabel.setText("");
            productNameLabel.setText("");
            countLabel.setText("");
            discountLabel.setText("");
        } else {
            // These defaults give every local a value; article and name stay empty for edit
            // events, which supply neither here.
            int posNo = -1;
            float count = .0f;
            String article = "";
            String productName = "";
            float amount = .0f;
            float discount = .0f;
            // If an event were both kinds, this branch wins because it is tested first.
            if (event instanceof AbstractSaleEvent) {
                AbstractSaleEvent saleEvent = (AbstractSaleEvent) event;
                posNo = saleEvent.getPosNo();
                amount = saleEvent.getAmount();
                article = saleEvent.getArticle();
                productName = saleEvent.getProductName();
                count = saleEvent.getCount();
                discount = saleEvent.getDiscount();
            } else if (event instanceof AbstractSaleEditEvent) {
                AbstractSaleEditEvent saleEditEvent = (AbstractSaleEditEvent) event;
                posNo = saleEditEvent.getPosNo();
                amount = saleEditEvent.getAmount();
                count = saleEditEvent.getCount();
                discount = saleEditEvent.getDiscount();
            }
            text = numberFormatter.format(posNo);
            positionLabel.setText(text);
            positionLabel.setToolTipText(text);
            text = currencyFormatter.format(amount);
            amountLabel.setText(text);
            amountLabel.setToolTipText(text);
            articleLabel.setText(article);
            articleLabel.setToolTipText(article);
            productNameLabel.setText(productName);
            productNameLabel.setToolTipText(productName);
            // The number format shows up to three fraction digits, so in a US locale a count of
            // 1.5 prints as "1.5" and 2.0 as "2".
            text = numberFormatter.format(count);
            countLabel.setText(text);
            countLabel.setToolTipText(text);
            text = currencyFormatter.format(discount);
            discountLabel.setText(text);
            discountLabel.setToolTipText(text);
        }
    }

    @Override
    public void register(EventPanel panel) {
        // Each class is registered separately, and the same instance handles all three.
        panel.register(NewSaleEventImpl.class, this);
        panel.register(SaleProductPriceEditEventImpl.class, this);
        panel.register(SaleProductsCountEditEventImpl.class, this);
    }
}
