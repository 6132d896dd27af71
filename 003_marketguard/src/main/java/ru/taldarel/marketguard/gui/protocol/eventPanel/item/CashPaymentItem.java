/*
 * Shows a cash payment event with the paid amount and the change side by side, each formatted as
 * currency in the default locale, under the generic terminal, cashier and name fields.
 */
package ru.taldarel.marketguard.gui.protocol.eventPanel.item;

import java.awt.Font;
import java.awt.GridLayout;
import java.text.NumberFormat;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.taldarel.marketguard.app.bean.event.CashPaymentEventImpl;
import ru.taldarel.marketguard.bean.event.CashPaymentEvent;
import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.gui.protocol.eventPanel.EventPanel;

public class CashPaymentItem extends GenericEventItem {

	private static final long serialVersionUID = 1L;

	private JLabel paymentLabel;
	private JLabel changeLabel;
	/**
	 * This initializer runs after the superclass constructor has already built the details panel,
	 * so the formatter may be used in update but not in makeDetailsPanel.
	 */
	private NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();
	
	protected JComponent makeDetailsPanel() {
		// One row of two columns with 10-pixel gaps: payment on the left, change on the right.
		JPanel panel = new JPanel(new GridLayout(1, 2, 10, 10));
		
		Box box = Box.createHorizontalBox();
		
		JLabel paymentTxt = new JLabel(EventItemMessages.Payment + ":");
		// The bold font is derived once and reused for the change caption.
		Font font = paymentTxt.getFont().deriveFont(Font.BOLD);
		paymentTxt.setFont(font);
		
		box.add(paymentTxt);
		box.add(Box.createHorizontalStrut(5));
		
		paymentLabel = new JLabel("");
		
		box.add(paymentLabel);
		
		Box box1 = Box.createHorizontalBox();
		
		JLabel changeTxt = new JLabel(EventItemMessages.Change + ":");
		changeTxt.setFont(font);
		
		box1.add(changeTxt);
		box1.add(Box.createHorizontalStrut(5));
		
		changeLabel = new JLabel("");
		
		box1.add(changeLabel);
		
		panel.add(box);
		panel.add(box1);
		
		return panel;
	}
	
	@Override
	public void update(String terminalName, Event event) {
		super.update(terminalName, event);
		
		CashPaymentEvent cpe = (CashPaymentEvent) event;
		
		// Both amounts go through the same formatter; under a US locale, for example, 12.5 becomes
		// $12.50.
		String payment = currencyFormatter.format(cpe.getAmount());
		
		paymentLabel.setText(payment);
		paymentLabel.setToolTipText(payment);
		
		String change = currencyFormatter.format(cpe.getChange());
		
		changeLabel.setText(change);
		changeLabel.setToolTipText(change);
	}
	
	@Override
	public void register(EventPanel panel) {
		panel.register(CashPaymentEventImpl.class, this);
	}
}
