/*
 * Shows the header of one receipt in a two-column grid of bold caption and value pairs: terminal
 * and cashier, start and stop time, receipt id and state, then type and amount. The constructor
 * builds the grid once through construct() and keeps the value labels. update() then only rewrites
 * their text, so one panel can be refilled for many receipts. Subclasses supply the fixed type
 * caption through getTypeName(), which construct() reads during construction, before any subclass
 * field initializer has run.
 */
package ru.taldarel.marketguard.gui.protocol.receiptList.item;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.text.DateFormatter;

import ru.taldarel.marketguard.bean.Cashier;
import ru.taldarel.marketguard.bean.receipt.Receipt;

public abstract class MoneyReceiptItem extends ReceiptItem {

	private static final long serialVersionUID = 1L;
	
	private JLabel terminalIdLabel;
	private JLabel cashierLabel;
	private JLabel receiptIdLabel;
	private JLabel receiptStateLabel;
	private JLabel startTimeLabel;
	private JLabel stopTimeLabel;
	/**
	 * Formats times as hour:minute:second, then day, abbreviated month name and year, in the
	 * default locale. The start and stop labels share this formatter.
	 */
	private DateFormatter formatter = new DateFormatter(new SimpleDateFormat("HH:mm:ss d MMM yyyy"));
	private JLabel amountLabel;
	private NumberFormat format = NumberFormat.getCurrencyInstance();
	/**
	 * Background captured before any layout work, so update() can put it back for every receipt
	 * shown.
	 */
	private Color original;
	
	public MoneyReceiptItem() {
		construct();
	}
	
	protected void construct() {
		original = getBackground();
		setLayout(new GridBagLayout());
		
		GridBagConstraints constraints = new GridBagConstraints();
		
		// Every cell gets equal weight and stretches horizontally. The one constraints object
		// serves every cell because GridBagLayout keeps its own copy at each add, so only gridx
		// and gridy change between calls.
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		
		constraints.gridx = 0;
		constraints.gridy = 0;
		
		constraints.insets = new Insets(3, 3, 3, 3);
		
		// Read before any child is added, so it reflects the empty panel. Each box asks for half
		// of it, which gives both columns the same preferred width.
		int width = getPreferredSize().width;
		
		// строка 1
		// колонка 1
		Box terminalBox = Box.createHorizontalBox();
		JLabel label = new JLabel(ReceiptItemMessages.Terminal + ":");
		Font font = label.getFont().deriveFont(Font.BOLD);
		label.setFont(font);
		terminalBox.add(label);
		terminalBox.add(Box.createHorizontalStrut(5));
		terminalIdLabel = new JLabel("");
		terminalBox.add(terminalIdLabel);
		terminalBox.setPreferredSize(new Dimension(width/2, label.getPreferredSize().height));
		add(terminalBox, constraints);
		
		// колонка 2
		Box cashierBox = Box.createHorizontalBox();
		label = new JLabel(ReceiptItemMessages.Cashier + ":");
		label.setFont(font);
		cashierBox.add(label);
		cashierBox.add(Box.createHorizontalStrut(5));
		cashierLabel = new JLabel("");
		cashierBox.add(cashierLabel);
		cashierBox.setPreferredSize(new Dimension(width/2, label.getPreferredSize().height));
		constraints.gridx = 1;
		add(cashierBox, constraints);
		
		// строка 2
		// колонка 1
		Box startTimeBox = Box.createHorizontalBox();
		label = new JLabel(ReceiptItemMessages.Start_Time + ":");
		label.setFont(font);
		startTimeBox.add(label);
		startTimeBox.add(Box.createHorizontalStrut(5));
		startTimeLabel = new JLabel("");
		startTimeBox.add(startTimeLabel);
		startTimeBox.setPreferredSize(new Dimension(width/2, label.getPreferredSize().height));
		constraints.gridx = 0;
		constraints.gridy ++;
		add(startTimeBox, constraints);
		
		// колонка 2
		Box stopTimeBox = Box.createHorizontalBox();
		label = new JLabel(ReceiptItemMessages.Stop_Time + ":");
		label.setFont(font);
		stopTimeBox.add(label);
		stopTimeBox.add(Box.createHorizontalStrut(5));
		stopTimeLabel = new JLabel("");
		stopTimeBox.add(stopTimeLabel);
		stopTimeBox.setPreferredSize(new Dimension(width/2, label.getPreferredSize().height));
		constraints.gridx = 1;
		add(stopTimeBox, constraints);
		
		// строка 3
		// колонка 1
		Box receiptIdBox = Box.createHorizontalBox();
		label = new JLabel(ReceiptItemMessages.Receipt + ":");
		label.setFont(font);
		receiptIdBox.add(label);
		receiptIdBox.add(Box.createHorizontalStrut(5));
		receiptIdLabel = new JLabel("");
		receiptIdBox.add(receiptIdLabel);
		receiptIdBox.setPreferredSize(new Dimension(width/2, label.getPreferredSize().height));
		constraints.gridx = 0;
		constraints.gridy ++;
		add(receiptIdBox, constraints);
		
		// колонка 2
		Box stateBox = Box.createHorizontalBox();
		label = new JLabel(ReceiptItemMessages.State + ":");
		label.setFont(font);
		stateBox.add(label);
		stateBox.add(Box.createHorizontalStrut(5));
		receiptStateLabel = new JLabel("");
		stateBox.add(receiptStateLabel);
		stateBox.setPreferredSize(new Dimension(width/2, label.getPreferredSize().height));
		constraints.gridx = 1;
		add(stateBox, constraints);
		
		Box typeBox = Box.createHorizontalBox();
		label = new JLabel(ReceiptItemMessages.Type + ":");
		label.setFont(font);
		typeBox.add(label);
		typeBox.add(Box.createHorizontalStrut(5));
		// This value label is filled once from getTypeName() and update() never touches it,
		// because a panel's type does not change.
		label = new JLabel(getTypeName());
		typeBox.add(label);
		typeBox.setPreferredSize(new Dimension(width/2, label.getPreferredSize().height));
		constraints.gridx = 0;
		constraints.gridy ++;
		add(typeBox, constraints);
		
		Box amountBox = Box.createHorizontalBox();
		label = new JLabel(ReceiptItemMessages.Amount + ":");
		label.setFont(font);
		amountBox.add(label);
		amountBox.add(Box.createHorizontalStrut(5));
		amountLabel = new JLabel();
		amountBox.add(amountLabel);
		amountBox.setPreferredSize(new Dimension(width/2, label.getPreferredSize().height));
		constraints.gridx = 1;
		add(amountBox, constraints);
	}

	/**
	 * Called from construct() inside the constructor, so an implementation must not depend on its
	 * own subclass's instance fields.
	 */
	protected abstract String getTypeName();

	/**
	 * The expanded flag is part of the ReceiptItem contract but does not change what this panel
	 * shows.
	 */
	public void update(Receipt receipt, boolean expanded) {
		// A null receipt blanks every value label but leaves the type caption, which holds no
		// per-receipt data.
		if (receipt == null) {
			terminalIdLabel.setText("");
			cashierLabel.setText("");
			startTimeLabel.setText("");
			stopTimeLabel.setText("");
			receiptIdLabel.setText("");
			receiptStateLabel.setText("");
			amountLabel.setText("");
			return;
		}
		
		String text = receipt.getChannelId();
		terminalIdLabel.setText(text);
		
		Cashier cashier = receipt.getCashier();
		// A receipt without a cashier shows an empty name instead of failing.
		text = cashier == null ? "" : cashier.getName();
		cashierLabel.setText(text);
		
		try {
			Date startTime = receipt.getStartTime();
			// If formatting throws, the trace is printed and setText is skipped, so the label
			// keeps the text it showed for the previous receipt.
			text = startTime == null ? "" : formatter.valueToString(startTime);
			startTimeLabel.setText(text);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		try {
			Date stopTime = receipt.getStopTime();
			text = stopTime == null ? "" : formatter.valueToString(stopTime);
			stopTimeLabel.setText(text);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		String receiptId = receipt.getTransactionId();
		receiptIdLabel.setText(receiptId);
		
		// The flags are tested in order, so a receipt that is both complete and canceled shows as
		// completed. A receipt with none of the three flags shows as incomplete.
		text = "";
		if (receipt.isComplete()) {
			text = ReceiptItemMessages.Completed;
		} else if (receipt.isCanceled()) {
			text = ReceiptItemMessages.Cancelled;
		} else if (receipt.isPostponed()) {
			text = ReceiptItemMessages.Postponed;
		} else {
			text = ReceiptItemMessages.Incomplete;
		}
		receiptStateLabel.setText(text);
		
		// Restores the colour captured in construct() each time, so a background set on this
		// shared panel does not carry over to the next receipt.
		setBackground(original);
		
		text = format.format(receipt.getAmount());
		amountLabel.setText(text);
	}
}
