/*
 * Lays out the shared part of every event card: terminal and cashier captions with their values in
 * a top row, the event name in a large centred label, and below them an optional details panel
 * that subclasses supply through makeDetailsPanel. Used directly, it registers for a set of
 * receipt and login event classes and as the panel's default item. update either clears the card
 * for a null event or fills the terminal, cashier and name from the event.
 */
package ru.taldarel.marketguard.gui.protocol.eventPanel.item;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.taldarel.marketguard.app.bean.event.LoginEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewCancelationReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewEncashmentReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewExchangeReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewReinforcementReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewReturnReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewSaleReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.ReceiptCloseEventImpl;
import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.gui.protocol.eventPanel.EventPanel;

public class GenericEventItem extends EventItem {

	/** Serial ID Version*/
	private static final long serialVersionUID = 1L;

	/** Caption of the cashier name */
	private JLabel cashierLabel;
	
	/** Caption of the terminal name */
	private JLabel terminalLabel;
	
	/** Terminal name label */
	private JLabel terminal;
	
	/** Cashier name label */
	private JLabel cashier;
	
	/** Event label (name)*/
	private JLabel descriptionLabel;
	
	/** Default constructor */
	public GenericEventItem() {
		super();
		this.setLayout(new BorderLayout(5, 5));

		JPanel labelsPanel = new JPanel(new GridLayout(1, 2, 5, 5));

		Box box0 = Box.createHorizontalBox();
		
		terminalLabel = new JLabel(EventItemMessages.Terminal + ":");
		// Captions start hidden and appear only once update gets a non-null event.
		Font font = terminalLabel.getFont().deriveFont(Font.BOLD);
		terminalLabel.setFont(font);
		terminalLabel.setVisible(false);
		
		box0.add(terminalLabel);
		box0.add(Box.createHorizontalStrut(5));
		
		terminal = new JLabel();
		
		box0.add(terminal);
		labelsPanel.add(box0);
		
		Box box1 = Box.createHorizontalBox();
		
		cashierLabel = new JLabel(EventItemMessages.Cashier + ":");
		cashierLabel.setFont(font);
		cashierLabel.setVisible(false);
		
		box1.add(cashierLabel);
		box1.add(Box.createHorizontalStrut(5));
		
		cashier = new JLabel();
		
		box1.add(cashier);
				
		
		labelsPanel.add(box1);
		labelsPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		this.add(labelsPanel, BorderLayout.NORTH);
		
		descriptionLabel = new JLabel(EventItemMessages.Description);
		descriptionLabel.setHorizontalAlignment(JLabel.CENTER);
		// Scaling by 2f doubles the point size; for example, a 12-point font becomes 24-point.
		descriptionLabel.setFont(descriptionLabel.getFont().deriveFont(descriptionLabel.getFont().getSize()*2f));
		
		this.add(descriptionLabel, BorderLayout.CENTER);
		
		// makeDetailsPanel is called from this constructor, before any subclass field initializer
		// has run, so overrides may create and store components but must not rely on initialized
		// subclass fields. A null result leaves the south area empty.
		JComponent detailsPanel = makeDetailsPanel();
		if(detailsPanel != null) {
			detailsPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			this.add(detailsPanel, BorderLayout.SOUTH);
		}
		
		this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.
				createEtchedBorder(), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
	}
	
	public void update(String terminalName, Event event) {
		
		// The panel passes null only to its default item.
		if(event == null) {
			// No event: reset everything to the default state
			
			terminal.setText("");
			cashier.setText("");
			
			descriptionLabel.setText("");
			
			descriptionLabel.setText(EventItemMessages.No_Item_Selected);
			
			cashierLabel.setVisible(false);
			terminalLabel.setVisible(false);
			
			return;
		}
		
		cashierLabel.setVisible(true);
		terminalLabel.setVisible(true);
		
		// The name comes from the panel's channel map and may be null for a channel that was never
		// added.
		terminal.setText(terminalName);
		terminal.setToolTipText(terminalName);
		
		String cashierName = "";
		// An event without a cashier shows an empty cashier value rather than failing.
		if(event.getCashier() != null) {
			cashierName += event.getCashier().getName();
		}
		
		cashier.setText(cashierName);
		cashier.setToolTipText(cashierName);
		
		descriptionLabel.setText(event.getName());
	}
	
	protected JComponent makeDetailsPanel() {
		return null;
	}

	@Override
	public void register(EventPanel panel) {
		panel.register(LoginEventImpl.class, this);
		panel.register(NewCancelationReceiptEventImpl.class, this);
		panel.register(NewEncashmentReceiptEventImpl.class, this);
		panel.register(NewExchangeReceiptEventImpl.class, this);
		panel.register(NewReinforcementReceiptEventImpl.class, this);
		panel.register(NewReturnReceiptEventImpl.class, this);
		panel.register(NewSaleReceiptEventImpl.class, this);
		panel.register(ReceiptCloseEventImpl.class, this);
		// Registering null makes this item the fallback for unmapped classes and for null events;
		// a second item doing the same would throw.
		panel.register(null, this);
	}
}
