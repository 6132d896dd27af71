/*
 * Shows a receipt discount event: the generic fields plus a bold caption and the discount
 * formatted as currency in the default locale.
 */
package ru.taldarel.marketguard.gui.protocol.eventPanel.item;

import java.awt.Font;
import java.text.NumberFormat;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;

import ru.taldarel.marketguard.app.bean.event.ReceiptDiscountApplyEventImpl;
import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.bean.event.ReceiptDiscountApplyEvent;
import ru.taldarel.marketguard.gui.protocol.eventPanel.EventPanel;

public class ReceiptDiscountAppliedItem extends GenericEventItem {

	private static final long serialVersionUID = 1L;

	private JLabel discountLabel;
	/**
	 * Set after the superclass constructor, which is fine because only update uses it.
	 */
	private NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();
	
	protected JComponent makeDetailsPanel() {
		Box box = Box.createHorizontalBox();
		
		JLabel discountTxt = new JLabel(EventItemMessages.Discount + ":");
		discountTxt.setFont(discountTxt.getFont().deriveFont(Font.BOLD));
		
		box.add(discountTxt);
		box.add(Box.createHorizontalStrut(5));
		
		discountLabel = new JLabel("");
		
		box.add(discountLabel);
		
		return box;
	}
	
	@Override
	public void update(String terminalName, Event event) {
		super.update(terminalName, event);
		
		// The cast holds because only ReceiptDiscountApplyEventImpl events are routed here.
		ReceiptDiscountApplyEvent discountEvent = (ReceiptDiscountApplyEvent) event;
		
		// For example, under a US locale a discount of 3.5 shows as $3.50.
		String discount = currencyFormatter.format(discountEvent.getDiscount());
		
		discountLabel.setText(discount);
		discountLabel.setToolTipText(discount);
	}
	
	@Override
	public void register(EventPanel panel) {
		panel.register(ReceiptDiscountApplyEventImpl.class, this);
	}
}
