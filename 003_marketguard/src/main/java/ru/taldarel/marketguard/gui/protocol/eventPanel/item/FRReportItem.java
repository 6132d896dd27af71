/*
 * Shows an FRReportEvent as nine captioned figures in a grid below the generic terminal, cashier
 * and name fields. The figures are the document, receipt, pay-in and payment counts and the sales,
 * returns, pay-in, payment and cash-box amounts. makeDetailsPanel builds one bold caption and one
 * value label per figure. update copies the event's figures into those labels, counts as plain
 * decimal strings and amounts through a currency formatter.
 */
package ru.taldarel.marketguard.gui.protocol.eventPanel.item;

import java.awt.Font;
import java.awt.GridLayout;
import java.text.NumberFormat;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.taldarel.marketguard.app.bean.event.FRReportEventImpl;
import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.bean.event.FRReportEvent;
import ru.taldarel.marketguard.gui.protocol.eventPanel.EventPanel;

public class FRReportItem extends GenericEventItem {

	private static final long serialVersionUID = 1L;

	/**
	 * These labels are assigned inside makeDetailsPanel while the superclass constructor runs;
	 * giving them initializers here would reset them to null afterwards.
	 */
	private JLabel docsCountLabel;
	private JLabel receiptsCountLabel;
	private JLabel salesAmountLabel;
	private JLabel returnsAmountLabel;
	private JLabel paysInCountLabel;
	private JLabel paysInAmountLabel;
	private JLabel paymentsCountLabel;
	private JLabel paymentsAmountLabel;
	private JLabel cashBoxAmountLabel;
	
	/**
	 * Initialized after the superclass constructor, so it is ready for update but not yet during
	 * makeDetailsPanel.
	 */
	private NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();

	protected JComponent makeDetailsPanel() {
		// Five rows of two columns hold the nine boxes in row-major order, left then right, so the
		// last row has one empty cell on the right.
		JPanel panel = new JPanel(new GridLayout(5, 2));

		Box box = Box.createHorizontalBox();
		
		JLabel docsCountTxt = new JLabel(EventItemMessages.Documents_Count + ":");
		// One bold font is derived here and shared by all nine captions.
		Font font = docsCountTxt.getFont().deriveFont(Font.BOLD);
		docsCountTxt.setFont(font);
		
		box.add(docsCountTxt);
		box.add(Box.createHorizontalStrut(5));
		
		docsCountLabel = new JLabel();
		
		box.add(docsCountLabel);
		
		// Each box joins the grid as soon as it is built, so the order of these blocks fixes the
		// order of the figures on screen.
		panel.add(box);
		
		Box box1 = Box.createHorizontalBox();
		
		JLabel receiptsCountTxt = new JLabel(EventItemMessages.Receipts_Count + ":");
		receiptsCountTxt.setFont(font);
		
		box1.add(receiptsCountTxt);
		box1.add(Box.createHorizontalStrut(5));
		
		receiptsCountLabel = new JLabel();
		
		box1.add(receiptsCountLabel);
		
		panel.add(box1);
		
		Box box2 = Box.createHorizontalBox();
		
		JLabel salesAmountTxt = new JLabel(EventItemMessages.Sales_Amount + ":");
		salesAmountTxt.setFont(font);
		
		box2.add(salesAmountTxt);
		box2.add(Box.createHorizontalStrut(5));
		
		salesAmountLabel = new JLabel();
		
		box2.add(salesAmountLabel);
		
		panel.add(box2);
		
		Box box3 = Box.createHorizontalBox();
		
		JLabel returnsAmountTxt = new JLabel(EventItemMessages.Returns_Amount + ":");
		returnsAmountTxt.setFont(font);
		
		box3.add(returnsAmountTxt);
		box3.add(Box.createHorizontalStrut(5));
		
		returnsAmountLabel = new JLabel();
		
		box3.add(returnsAmountLabel);
		
		panel.add(box3);
		
		Box box4 = Box.createHorizontalBox();
		
		JLabel paysInCountTxt = new JLabel(EventItemMessages.Pays_In_Count + ":");
		paysInCountTxt.setFont(font);
		
		box4.add(paysInCountTxt);
		box4.add(Box.createHorizontalStrut(5));
		
		paysInCountLabel = new JLabel();
		
		box4.add(paysInCountLabel);
		
		panel.add(box4);
		
		Box box5 = Box.createHorizontalBox();
		
		JLabel paysInAmountTxt = new JLabel(EventItemMessages.Pays_In_Amount + ":");
		paysInAmountTxt.setFont(font);
		
		box5.add(paysInAmountTxt);
		box5.add(Box.createHorizontalStrut(5));
		
		paysInAmountLabel = new JLabel();
		
		box5.add(paysInAmountLabel);
		
		panel.add(box5);
		
		Box box6 = Box.createHorizontalBox();
		
		JLabel paymentsCountTxt = new JLabel(EventItemMessages.Payments_Count + ":");
		paymentsCountTxt.setFont(font);
		
		box6.add(paymentsCountTxt);
		box6.add(Box.createHorizontalStrut(5));
		
		paymentsCountLabel = new JLabel();
		
		box6.add(paymentsCountLabel);
		
		panel.add(box6);
		
		Box box7 = Box.createHorizontalBox();
		
		JLabel paymentsAmountTxt = new JLabel(EventItemMessages.Payments_Amount + ":");
		paymentsAmountTxt.setFont(font);
		
		box7.add(paymentsAmountTxt);
		box7.add(Box.createHorizontalStrut(5));
		
		paymentsAmountLabel = new JLabel();
		
		box7.add(paymentsAmountLabel);
		
		panel.add(box7);
		
		Box box8 = Box.createHorizontalBox();
		
		JLabel cashBoxAmountTxt = new JLabel(EventItemMessages.Cash_Box_Amount + ":");
		cashBoxAmountTxt.setFont(font);
		
		box8.add(cashBoxAmountTxt);
		box8.add(Box.createHorizontalStrut(5));
		
		cashBoxAmountLabel = new JLabel();
		
		box8.add(cashBoxAmountLabel);
		
		panel.add(box8);
		return panel;
	}
	
	@Override
	public void register(EventPanel panel) {
		panel.register(FRReportEventImpl.class, this);
	}

	@Override
	public void update(String terminalName, Event event) {
		super.update(terminalName, event);
		
		// The panel routes only FRReportEventImpl events here, so the cast holds.
		FRReportEvent frre = (FRReportEvent) event;
		
		// Counts go through String.valueOf, giving plain digits without grouping; for example,
		// 1500 shows as 1500.
		docsCountLabel.setText(String.valueOf(frre.getDocsCount()));
		receiptsCountLabel.setText(String.valueOf(frre.getReceiptsCount()));
		// Amounts use the default-locale currency format; for example, 1500 shows as $1,500.00
		// under a US locale.
		salesAmountLabel.setText(currencyFormatter.format(frre.getSalesAmount()));
		returnsAmountLabel.setText(currencyFormatter.format(frre.getReturnsAmount()));
		// The pay-in labels are filled from the event's reinforcement count and amount.
		paysInCountLabel.setText(String.valueOf(frre.getReinforcementsCount()));
		paysInAmountLabel.setText(currencyFormatter.format(frre.getReinforcementsAmount()));
		paymentsCountLabel.setText(String.valueOf(frre.getPaymentsCount()));
		paymentsAmountLabel.setText(currencyFormatter.format(frre.getPaymentsAmount()));
		cashBoxAmountLabel.setText(currencyFormatter.format(frre.getCashBoxAmount()));
	}
}
