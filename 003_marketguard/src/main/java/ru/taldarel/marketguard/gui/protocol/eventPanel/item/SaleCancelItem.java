/*
 * Shows a sale-cancel event: the generic fields plus a bold caption and the position number the
 * event carries.
 */
package ru.taldarel.marketguard.gui.protocol.eventPanel.item;

import java.awt.Font;
import java.text.NumberFormat;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;

import ru.taldarel.marketguard.app.bean.event.SaleCancelEventImpl;
import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.bean.event.SaleCancelEvent;
import ru.taldarel.marketguard.gui.protocol.eventPanel.EventPanel;

public class SaleCancelItem extends GenericEventItem {

	private static final long serialVersionUID = 1L;

	private JLabel posNumberLabel;
	/**
	 * A plain number format in the default locale, so large values get grouping separators; for
	 * example, 1234 shows as 1,234 under a US locale.
	 */
	private NumberFormat formatter = NumberFormat.getNumberInstance();
	
	protected JComponent makeDetailsPanel() {
		Box box = Box.createHorizontalBox();
		
		JLabel posNoTxt = new JLabel(EventItemMessages.Position_Number + ":");
		posNoTxt.setFont(posNoTxt.getFont().deriveFont(Font.BOLD));
		
		box.add(posNoTxt);
		box.add(Box.createHorizontalStrut(5));
		
		// Assigned during the superclass constructor; the field has no initializer, so the label
		// survives.
		posNumberLabel = new JLabel("");
		
		box.add(posNumberLabel);
		
		return box;
	}
	
	@Override
	public void update(String terminalName, Event event) {
		super.update(terminalName, event);
		
		// Only SaleCancelEventImpl events reach this item, so the cast holds.
		SaleCancelEvent cancelEvent = (SaleCancelEvent) event;
		
		String posNo = formatter.format(cancelEvent.getPosNo());
		
		posNumberLabel.setText(posNo);
		posNumberLabel.setToolTipText(posNo);
	}
	
	@Override
	public void register(EventPanel panel) {
		panel.register(SaleCancelEventImpl.class, this);
	}
}
