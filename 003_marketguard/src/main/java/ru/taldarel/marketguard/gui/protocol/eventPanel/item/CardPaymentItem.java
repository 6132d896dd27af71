/*
 * Shows a card payment event: the generic terminal, cashier and name fields plus a bold caption
 * and the card number, which update fills after the superclass has done its part.
 */
package ru.taldarel.marketguard.gui.protocol.eventPanel.item;

import java.awt.Font;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;

import ru.taldarel.marketguard.app.bean.event.CardPaymentEventImpl;
import ru.taldarel.marketguard.bean.event.CardPaymentEvent;
import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.gui.protocol.eventPanel.EventPanel;

public class CardPaymentItem extends GenericEventItem {

	private static final long serialVersionUID = 1L;

	private JLabel cardNumberLabel;
	
	protected JComponent makeDetailsPanel() {
		Box box = Box.createHorizontalBox();
		
		JLabel cardNoTxt = new JLabel(EventItemMessages.Card_Number + ":");
		cardNoTxt.setFont(cardNoTxt.getFont().deriveFont(Font.BOLD));
		
		box.add(cardNoTxt);
		box.add(Box.createHorizontalStrut(5));
		
		// This assignment runs during the superclass constructor; the field has no initializer, so
		// the value survives the subclass's own field setup.
		cardNumberLabel = new JLabel("");
		
		box.add(cardNumberLabel);
		
		return box;
	}
	
	@Override
	public void update(String terminalName, Event event) {
		super.update(terminalName, event);
		
		// The cast holds because the panel sends this item only events of the class it registered.
		CardPaymentEvent cpe = (CardPaymentEvent) event;
		
		String cardNumber = cpe.getCardNumber();
		
		cardNumberLabel.setText(cardNumber);
		cardNumberLabel.setToolTipText(cardNumber);
	}
	
	@Override
	public void register(EventPanel panel) {
		panel.register(CardPaymentEventImpl.class, this);
	}
}
