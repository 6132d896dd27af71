/*
 * Provides a Swing dialog for editing a list of saved search templates. The list sits on the left
 * and a criteria form on the right: terminal, cashier, document type and number, receipt payment
 * ranges, sale-position ranges and a set of event codes. Templates are read from a TemplateStorage
 * and shown through a TemplatesListModel, and the field currentTemplate is the one the form is
 * bound to. Every selection switch, copy or OK first runs updateCurrent, which writes the form
 * into currentTemplate and flushes the storage; updateEditors then loads the newly current
 * template back into the form. Text fields show a gray placeholder meaning "any", which
 * updateCurrent turns into a null criterion.
 */
package ru.taldarel.marketguard.gui.archive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Scanner;

import javax.accessibility.Accessible;
import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang.math.NumberUtils;

import ru.taldarel.marketguard.app.bean.event.EventName;
import ru.taldarel.marketguard.app.log.SearchTemplateImpl;
import ru.taldarel.marketguard.bean.Cashier;
import ru.taldarel.marketguard.gui.UserInterfaceImpl;
import ru.taldarel.marketguard.log.SearchTemplate;

public class SearchTemplatesDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private JLabel templateNameLabel;
	private JTextField templateName;

	private JLabel channelNameLabel;
	private JComboBox channelName;

	private JLabel cashierNameLabel;
	private JComboBox cashierName;

	private JLabel docTypeLabel;
	private JComboBox docType;

	private JLabel docNumberLabel;
	private JTextField docNumber;

	private JLabel advancedParametersLabel;
	private JTabbedPane advancedParameters;
	
	private JLabel posMinLabel;
	private JTextField posMin;
	
	private JLabel posMaxLabel;
	private JTextField posMax;
	
	private JLabel articleLabel;
	private JTextField article;
	
	private JLabel productNameLabel;
	private JTextField productName;
	
	private JLabel minCountLabel;
	private JTextField minCount;
	
	private JLabel maxCountLabel;
	private JTextField maxCount;
	
	private JLabel minAmountLabel;
	private JTextField minAmount;
	
	private JLabel maxAmountLabel;
	private JTextField maxAmount;
	
	private JLabel minDiscountLabel;
	private JTextField minDiscount;
	
	private JLabel maxDiscountLabel;
	private JTextField maxDiscount;

	private JLabel paymentTypeLabel;
	private JComboBox paymentType;

	private JLabel minTotalAmountLabel;
	private JTextField minTotalAmount;
	private JLabel maxTotalAmountLabel;
	private JTextField maxTotalAmount;

	private JLabel minTotalDiscountLabel;
	private JTextField minTotalDiscount;
	private JLabel maxTotalDiscountLabel;
	private JTextField maxTotalDiscount;

	private JLabel minChangeLabel;
	private JTextField minChange;
	private JLabel maxChangeLabel;
	private JTextField maxChange;

	private JLabel cardNumberLabel;
	private JTextField cardNumber;

	/**
	 * Holds the same templates as storage.getTemplates(), in the same order. deleteCurrentTemplate
	 * depends on that order, because it removes the same index from both lists.
	 */
	private TemplatesListModel templatesListModel;
	private JList templatesList;

	private JButton newButton;
	private JButton deleteButton;

	/**
	 * Both the source and the sink of templates; every change made through this dialog ends with
	 * storage.flush().
	 */
	private TemplateStorage storage;
	/**
	 * The template the form currently edits. It stays null until a row is selected, and while it
	 * is null updateCurrent does nothing and updateEditors disables the form.
	 */
	private SearchTemplate currentTemplate;
	
	/**
	 * Maps each event code to its checkbox; the code is what gets stored in a template's event
	 * list. Being a HashMap, it iterates in hash order rather than the order the boxes are added,
	 * so a saved event list comes out in that order.
	 */
	private Map<String, JCheckBox> events = new HashMap<String, JCheckBox>();
	/**
	 * Master checkbox that mirrors whether every box in events is ticked.
	 */
	private JCheckBox allEvents;
	
	/**
	 * One shared validator instance per number kind. Each numeric field gets the same instance
	 * both as its InputVerifier and as a KeyListener.
	 */
	private AbstractValidator intValidator = new IntegerValidator();
	private AbstractValidator floatValidator = new FloatValidator();
	
	/**
	 * Maps a channel id to the name shown in the terminal combo. updateCurrent searches it by
	 * value and updateEditors looks it up by key.
	 */
	private Map<String, String> channelsRegistry;

	/**
	 * The order of calls matters. construct creates the combos and the list, the two setters fill
	 * the combos, and loadTemplates runs last so that binding the first template can find its
	 * cashier and terminal names among the combo items.
	 */
	public SearchTemplatesDialog(List<Cashier> cashiers, Map<String, String> channelsRegistry, TemplateStorage storage) {
		this.storage = storage;
		this.channelsRegistry = channelsRegistry;
		construct();
		setCashiers(cashiers);
		setChannels(channelsRegistry);
		loadTemplates();
	}

	/**
	 * Rebuilds the cashier combo with the "any" entry always at index 0, which updateCurrent reads
	 * as no cashier filter. A null collection leaves only that entry. Templates store the cashier
	 * by name, so selection is matched by text.
	 */
	public void setCashiers(Collection<Cashier> cashiers) {
		cashierName.removeAllItems();
		cashierName.addItem(SearchTemplatesDialogMessages.Any_Cashier);
		if (cashiers == null) {
			return;
		}
		for (Cashier cashier : cashiers) {
			cashierName.addItem(cashier.getName());
		}
	}

	/**
	 * Works like setCashiers, but for terminals: index 0 is "any", followed by the registry's
	 * display names in the map's value order. Only names go into the combo, and updateCurrent maps
	 * a chosen name back to its id through channelsRegistry.
	 */
	public void setChannels(Map<String, String> channels) {
		channelName.removeAllItems();
		channelName.addItem(SearchTemplatesDialogMessages.Any_Terminal);
		if (channels == null) {
			return;
		}
		for (String channel : channels.values()) {
			channelName.addItem(channel);
		}
	}

	/**
	 * Returns the template last bound to the form, including after OK has saved and disposed the
	 * dialog. Returns null if no template was ever selected.
	 */
	public SearchTemplate getSelectedTemplate() {
		return currentTemplate;
	}

	private void construct() {
		try {
			// A failed read is only printed, and the dialog carries on without an icon.
			BufferedImage image = ImageIO.read(UserInterfaceImpl.class.getResource("pos.gif"));
			if (image != null) {
				setIconImage(image);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Preferred and minimum sizes are both 850x500, so the dialog cannot be shrunk below its
		// starting size.
		setPreferredSize(new Dimension(850, 500));
		setMinimumSize(new Dimension(850, 500));
		setLayout(new BorderLayout());

		// With flowy and "dock north", the name row, the common criteria and the tabs label stack
		// from the top. The tabbed pane docks center and takes the remaining height.
		JPanel rightPanel = new JPanel(new MigLayout("fill, gap 10! 10!, flowy"));
		{
			JPanel templatePanel = new JPanel(new MigLayout("fill"));
			{
				templateNameLabel = new JLabel(SearchTemplatesDialogMessages.Template_Name + ":");
				templatePanel.add(templateNameLabel);

				templateName = new JTextField();
				templatePanel.add(templateName, "gap related, growx, wrap");
				templateName.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {}
				});
			}
			rightPanel.add(templatePanel, "dock north");
		}
		{
			JPanel commonPanel = new JPanel(new MigLayout("fill"));
			commonPanel.setBorder(BorderFactory.createEtchedBorder());
			{
				channelNameLabel = new JLabel(SearchTemplatesDialogMessages.Terminal_Name + ":");
				commonPanel.add(channelNameLabel);

				channelName = new JComboBox();
				// Starts with only the "any" entry so that index 0 is selected even before
				// setChannels runs.
				channelName.addItem(SearchTemplatesDialogMessages.Any_Terminal);
				channelName.setSelectedIndex(0);
				// sgx g1 puts the four editors of the common panel in one size group, so they get
				// equal widths.
				commonPanel.add(channelName, "growx, gap related, sgx g1");

				cashierNameLabel = new JLabel(SearchTemplatesDialogMessages.Cashier + ":");
				commonPanel.add(cashierNameLabel, "gap unrelated");

				cashierName = new JComboBox();
				cashierName.addItem(SearchTemplatesDialogMessages.Any_Cashier);
				cashierName.setSelectedIndex(0);
				commonPanel.add(cashierName, "growx, gap related, wrap, sgx g1");

				docTypeLabel = new JLabel(SearchTemplatesDialogMessages.Document_Type + ":");
				commonPanel.add(docTypeLabel);

				// Item order is significant. updateCurrent and updateEditors translate indexes 1
				// to 5 into the codes SALE, RETU, EXCH, ENCA and REIN, and setSaleEditorsEnabled
				// compares the selected item with these message strings.
				docType = new JComboBox();
				docType.addItem(SearchTemplatesDialogMessages.Any_Type);
				docType.addItem(SearchTemplatesDialogMessages.Sale_Receipt);
				docType.addItem(SearchTemplatesDialogMessages.Return_Receipt);
				docType.addItem(SearchTemplatesDialogMessages.Exchange_Receipt);
				docType.addItem(SearchTemplatesDialogMessages.Paying_Money_Receipt);
				docType.addItem(SearchTemplatesDialogMessages.Entering_Money_Receipt);
				docType.setSelectedIndex(0);
				// Picking a document type re-evaluates which sale-position editors are enabled.
				configureDocumentTypeSelector();
				commonPanel.add(docType, "growx, gap related, sgx g1");

				docNumberLabel = new JLabel(SearchTemplatesDialogMessages.Document_Number + ":");
				commonPanel.add(docNumberLabel, "gap unrelated");

				docNumber = new JTextField();
				// While the text equals this placeholder, updateCurrent stores a null document
				// number.
				configureDefaultText(docNumber, SearchTemplatesDialogMessages.Any_Number);
				commonPanel.add(docNumber, "growx, gap related, sgx g1");
			}
			rightPanel.add(commonPanel, "dock north");
		}
		{
			advancedParametersLabel = new JLabel(SearchTemplatesDialogMessages.Advanced_Parameters + ":");
			rightPanel.add(advancedParametersLabel, "dock north, gaptop unrelated");

			advancedParameters = new JTabbedPane();
			{
				JPanel paymentPanel = new JPanel(new MigLayout("fill"));
				{
					minTotalAmountLabel = new JLabel(SearchTemplatesDialogMessages.Amount_Min + ":");
					paymentPanel.add(minTotalAmountLabel);

					minTotalAmount = new JTextField();
					minTotalAmount.setInputVerifier(floatValidator);
					minTotalAmount.addKeyListener(floatValidator);
					configureDefaultText(minTotalAmount,SearchTemplatesDialogMessages.Any_Amount);
					paymentPanel.add(minTotalAmount, "growx, gap related, sgx g3");

					maxTotalAmountLabel = new JLabel(SearchTemplatesDialogMessages.Amount_Max + ":");
					paymentPanel.add(maxTotalAmountLabel, "gap unrelated");

					maxTotalAmount = new JTextField();
					maxTotalAmount.setInputVerifier(floatValidator);
					maxTotalAmount.addKeyListener(floatValidator);
					configureDefaultText(maxTotalAmount,SearchTemplatesDialogMessages.Any_Amount);
					paymentPanel.add(maxTotalAmount, "growx, gap related, wrap, sgx g3");

					minTotalDiscountLabel = new JLabel(SearchTemplatesDialogMessages.Discount_Min + ":");
					paymentPanel.add(minTotalDiscountLabel);

					minTotalDiscount = new JTextField();
					minTotalDiscount.setInputVerifier(floatValidator);
					minTotalDiscount.addKeyListener(floatValidator);
					configureDefaultText( minTotalDiscount, SearchTemplatesDialogMessages.Any_Discount);
					paymentPanel.add(minTotalDiscount, "growx, gap related, sgx g3");

					maxTotalDiscountLabel = new JLabel(SearchTemplatesDialogMessages.Discount_Max + ":");
					paymentPanel.add(maxTotalDiscountLabel, "gap unrelated");

					maxTotalDiscount = new JTextField();
					maxTotalDiscount.setInputVerifier(floatValidator);
					maxTotalDiscount.addKeyListener(floatValidator);
					configureDefaultText(maxTotalDiscount, SearchTemplatesDialogMessages.Any_Discount);
					paymentPanel.add(maxTotalDiscount, "growx, gap related, wrap paragraph, sgx g3");

					// Index 0 is "any", 1 is card and 2 is cash. updateCurrent writes CARD or CASH
					// from these indexes, while setPaymentEditorsEnabled matches on the item text.
					paymentType = new JComboBox();
					paymentType.addItem(SearchTemplatesDialogMessages.Any_Type);
					paymentType.addItem(SearchTemplatesDialogMessages.Card_Payment);
					paymentType.addItem(SearchTemplatesDialogMessages.Cash_Payment);
					paymentType.setSelectedIndex(0);
					paymentTypeLabel = new JLabel(SearchTemplatesDialogMessages.Payment_Type + ":");
					paymentPanel.add(paymentTypeLabel);
					paymentPanel.add(paymentType, "gap related, growx, wrap paragraph, sgx g3");

					minChangeLabel = new JLabel(SearchTemplatesDialogMessages.Change_Min + ":");
					paymentPanel.add(minChangeLabel);

					minChange = new JTextField();
					minChange.setInputVerifier(floatValidator);
					minChange.addKeyListener(floatValidator);
					configureDefaultText(minChange, SearchTemplatesDialogMessages.Any_Amount);
					paymentPanel.add(minChange, "growx, gap related, sgx g3");

					maxChangeLabel = new JLabel(SearchTemplatesDialogMessages.Change_Max + ":");
					paymentPanel.add(maxChangeLabel, "gap unrelated");

					maxChange = new JTextField();
					maxChange.setInputVerifier(floatValidator);
					maxChange.addKeyListener(floatValidator);
					configureDefaultText(maxChange, SearchTemplatesDialogMessages.Any_Amount);
					paymentPanel.add(maxChange, "growx, gap related, wrap, sgx g3");

					cardNumberLabel = new JLabel(SearchTemplatesDialogMessages.Card_Number + ":");
					paymentPanel.add(cardNumberLabel);

					cardNumber = new JTextField();
					configureDefaultText(cardNumber, SearchTemplatesDialogMessages.Any_Card_Number);
					paymentPanel.add(cardNumber, "gap related, spanx 3, growx, wrap");
					// The change and card editors start disabled because the payment type starts
					// at "any". configurePaymentTypeSelector turns on the relevant one when a type
					// is picked.
					minChange.setEnabled(false);
					maxChange.setEnabled(false);
					cardNumber.setEnabled(false);
					configurePaymentTypeSelector();
					// Empty filler panel that takes the spare height so the rows stay packed at
					// the top.
					paymentPanel.add(new JPanel(), "growy");
				}
				advancedParameters.add(SearchTemplatesDialogMessages.Payments_Parameters, paymentPanel);
				JPanel salesPanel = new JPanel(new MigLayout("fill"));
				{

					posMinLabel = new JLabel(SearchTemplatesDialogMessages.Positions_Min + ":");
					salesPanel.add(posMinLabel);

					// Position counts are whole numbers, so the two position fields use the
					// integer validator. Every other numeric field, including item quantities,
					// uses the float one.
					posMin = new JTextField();
					posMin.setInputVerifier(intValidator);
					posMin.addKeyListener(intValidator);
					configureDefaultText(posMin, SearchTemplatesDialogMessages.Any_Count);
					salesPanel.add(posMin, "growx, gap related, sgx g2");

					posMaxLabel = new JLabel(SearchTemplatesDialogMessages.Positions_Max + ":");
					salesPanel.add(posMaxLabel, "gap unrelated");

					posMax = new JTextField();
					posMax.setInputVerifier(intValidator);
					posMax.addKeyListener(intValidator);
					configureDefaultText(posMax, SearchTemplatesDialogMessages.Any_Count);
					salesPanel.add(posMax, "growx, gap related, sgx g2, wrap");

					articleLabel = new JLabel(SearchTemplatesDialogMessages.Article + ":");
					salesPanel.add(articleLabel);

					article = new JTextField();
					configureDefaultText(article, SearchTemplatesDialogMessages.Any_Article);
					salesPanel.add(article, "growx, gap related, sgx g2");
					
					productNameLabel = new JLabel(SearchTemplatesDialogMessages.Product_Name + ":");
					salesPanel.add(productNameLabel, "gap unrelated");

					productName = new JTextField();
					configureDefaultText(productName, SearchTemplatesDialogMessages.Any_Product_Name);
					salesPanel.add(productName, "growx, gap related, sgx g2, wrap");

					minCountLabel = new JLabel(SearchTemplatesDialogMessages.Count_Min + ":");
					salesPanel.add(minCountLabel);

					minCount = new JTextField();
					minCount.setInputVerifier(floatValidator);
					minCount.addKeyListener(floatValidator);
					configureDefaultText(minCount, SearchTemplatesDialogMessages.Any_Count);
					salesPanel.add(minCount, "growx, gap related, sgx g2");

					maxCountLabel = new JLabel(SearchTemplatesDialogMessages.Count_Max + ":");
					salesPanel.add(maxCountLabel, "gap unrelated");

					maxCount = new JTextField();
					maxCount.setInputVerifier(floatValidator);
					maxCount.addKeyListener(floatValidator);
					configureDefaultText(maxCount, SearchTemplatesDialogMessages.Any_Count);
					salesPanel.add(maxCount, "growx, gap related, sgx g2, wrap");

					minAmountLabel = new JLabel(SearchTemplatesDialogMessages.Amount_Min + ":");
					salesPanel.add(minAmountLabel);

					minAmount = new JTextField();
					minAmount.setInputVerifier(floatValidator);
					minAmount.addKeyListener(floatValidator);
					configureDefaultText(minAmount, SearchTemplatesDialogMessages.Any_Amount);
					salesPanel.add(minAmount, "growx, gap related, sgx g2");

					maxAmountLabel = new JLabel(SearchTemplatesDialogMessages.Amount_Max + ":");
					salesPanel.add(maxAmountLabel, "gap unrelated");

					maxAmount = new JTextField();
					maxAmount.setInputVerifier(floatValidator);
					maxAmount.addKeyListener(floatValidator);
					configureDefaultText(maxAmount, SearchTemplatesDialogMessages.Any_Amount);
					salesPanel.add(maxAmount, "gap related, growx, sgx g2, wrap");

					minDiscountLabel = new JLabel(SearchTemplatesDialogMessages.Discount_Min + ":");
					salesPanel.add(minDiscountLabel);

					minDiscount = new JTextField();
					minDiscount.setInputVerifier(floatValidator);
					minDiscount.addKeyListener(floatValidator);
					configureDefaultText(minDiscount, SearchTemplatesDialogMessages.Any_Discount);
					salesPanel.add(minDiscount, "growx, gap related, sgx g2");

					maxDiscountLabel = new JLabel(SearchTemplatesDialogMessages.Discount_Max + ":");
					salesPanel.add(maxDiscountLabel, "gap unrelated");

					maxDiscount = new JTextField();
					maxDiscount.setInputVerifier(floatValidator);
					maxDiscount.addKeyListener(floatValidator);
					configureDefaultText(maxDiscount, SearchTemplatesDialogMessages.Any_Discount);
					salesPanel.add(maxDiscount, "growx, gap related, sgx g2, wrap");
					// Filler spanning the row, pushing the sale rows to the top of the tab.
					salesPanel.add(new JPanel(), "span, growy");
				}
				advancedParameters.add(SearchTemplatesDialogMessages.Sales_Parameters, salesPanel);
				JPanel eventsContainer = new JPanel(new BorderLayout());
				{
					JPanel eventsPanel = new JPanel(new MigLayout("fill"));
					{
						allEvents = new JCheckBox(SearchTemplatesDialogMessages.Select_All);
						// Pushes the master state onto every box. setSelected does not fire
						// ActionEvents, so this loop never triggers eventBoxListener.
						allEvents.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								boolean selected = allEvents.isSelected();
								for (JCheckBox eventBox : events.values()) {
									eventBox.setSelected(selected);
								}
							}
						});
						eventsPanel.add(allEvents, "dock north");
						eventsPanel.add(new JSeparator(), "dock north");

						JCheckBox eventBox = null;

						// Each box shows an EventName label but is keyed by a code. updateCurrent
						// stores that code, and updateEditors looks it up with contains.
						eventBox = new JCheckBox(EventName.Card_Payment);
						events.put("CARD_PAYMENT", eventBox);
						eventsPanel.add(eventBox, "dock north");

						eventBox = new JCheckBox(EventName.Cash_Tray_Open);
						events.put("TRAY_OPEN", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.Cash_Payment);
						events.put("CASH_PAYMENT", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.Activity_Event);
						events.put("ACTIVITY", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.Login);
						events.put("LOGIN", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.Logout);
						events.put("LOGOUT", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.Sale_Discount_Apply);
						events.put("SALE_DIS_APP", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.Sale_Discount_Cancel);
						events.put("SALE_DIS_CANC", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.FR_Report);
						events.put("FR_REPORT", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.New_Cancelation_Receipt);
						events.put("NEW_CAN_REC", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.New_Reinforcement_Receipt);
						events.put("NEW_REI_REC", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.New_Exchange_Receipt);
						events.put("NEW_EXH_REC", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.New_Encashment_Receipt);
						events.put("NEW_ENC_REC", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.New_Return_Receipt);
						events.put("NEW_RET_REC", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.New_Sale_Receipt);
						events.put("NEW_SAL_REC", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.Subtotal);
						events.put("SUBTOTAL", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.Sale_Product_Price_Edit);
						events.put("SALE_PROD_PRICE_EDIT", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.Sale_Products_Count_Edit);
						events.put("SALE_PROD_COUNT_EDIT", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.Receipt_Cancel);
						events.put("REC_CANCEL", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.Receipt_Close);
						events.put("REC_CLOSE", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.Receipt_Discount_Apply);
						events.put("REC_DIS_APP", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.Receipt_Discount_Cancel);
						events.put("REC_DIS_CAN", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.Receipt_Postpone);
						events.put("REC_POSTP", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.Sale_Cancel);
						events.put("SALE_CANC", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.New_Sale);
						events.put("SALE_REG", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.Sum_Total);
						events.put("TOTAL", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.Working_Session_Finish);
						events.put("WORK_FINISH", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.Working_Session_Start);
						events.put("WORK_START", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.X_Report);
						events.put("X_REPORT", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						eventBox = new JCheckBox(EventName.Z_Report);
						events.put("Z_REPORT", eventBox);
						eventsPanel.add(eventBox, "dock north");
						
						// Runs after the user clicks any single box. It unticks the master box as
						// soon as it finds one unticked box, and ticks it only when all boxes are
						// ticked.
						ActionListener eventBoxListener = new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								for (JCheckBox eventBox : events.values()) {
									if (!eventBox.isSelected()) {
										allEvents.setSelected(false);
										return;
									}
								}
								allEvents.setSelected(true);
							}
						};
						
						// Attached after every box is in the map, so all of them share one
						// listener.
						for (JCheckBox box : events.values()) {
							box.addActionListener(eventBoxListener);
						}
					}
					// The scroll pane lets the long column of event boxes scroll inside the tab.
					eventsContainer.add(new JScrollPane(eventsPanel));
					eventsContainer.setBorder(BorderFactory.createEmptyBorder(5, 0, 10, 0));
				}
				advancedParameters.add(SearchTemplatesDialogMessages.Events, eventsContainer);
			}
			rightPanel.add(advancedParameters, "dock center, gaptop related");
		}
		rightPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// Replaces the BorderLayout set earlier; from here on, the two panels and the button row
		// are placed by GridBagLayout.
		setLayout(new GridBagLayout());

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		JPanel leftPanel = new JPanel(new MigLayout("fill"));
		{
			newButton = new JButton(SearchTemplatesDialogMessages.New);
			leftPanel.add(newButton, "tag ok");

			deleteButton = new JButton(SearchTemplatesDialogMessages.Delete);
			leftPanel.add(deleteButton, "tag cancel, wrap");
			leftPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			// Wires the New and Delete buttons. They only reach the list model when clicked, so it
			// does not matter that the model is created a few lines below.
			configureTemplatesLifecycle();

			templatesListModel = new TemplatesListModel();
			templatesList = new JList(templatesListModel);
			// Handlers read only getSelectedIndex, which is the first selected row.
			templatesList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
			templatesList.setLayoutOrientation(JList.VERTICAL);
			// A value of -1 with vertical orientation lets the list show as many rows as the
			// viewport fits.
			templatesList.setVisibleRowCount(-1);
			configureTemplatesList();
			leftPanel.add(new JScrollPane(templatesList), "spanx 2, grow, wrap");
		}
		// The left panel goes in column 0 with weight 1 and the right panel spans columns 1 and 2
		// with weight 2, so extra width is split about one to two. The small preferred widths of
		// 33 and 66 keep the panels' own preferred sizes from skewing that split.
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		leftPanel.setPreferredSize(new Dimension(33, 100));
		add(leftPanel, gridBagConstraints);

		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.weightx = 2;
		rightPanel.setPreferredSize(new Dimension(66, 100));
		add(rightPanel, gridBagConstraints);

		JPanel buttons = new JPanel(new MigLayout("fill, nogrid"));
		{
			JButton ok = new JButton("OK");
			ok.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Saves the form into the current template and flushes it before closing, so
					// getSelectedTemplate then returns the edited values. Closing the window any
					// other way skips this save.
					updateCurrent();
					dispose();
				}
			});
			buttons.add(ok, "tag ok");
		}
		// The button row spans all three columns below the panels, and weighty 0 keeps it from
		// taking extra height.
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.weightx = 3;
		gridBagConstraints.weighty = 0;
		add(buttons, gridBagConstraints);
		setTitle(SearchTemplatesDialogMessages.Search_Templates);
	}
	
	/**
	 * Placeholder handling shared by the free-text and numeric fields: the gray default text
	 * stands for "any". Focus clears the text only while it still equals the default, and leaving
	 * a blank or whitespace-only field restores the default. updateCurrent uses the same string
	 * comparison, so typing exactly the placeholder text has the same effect as leaving the field
	 * empty.
	 */
	public static void configureDefaultText(final JTextField field, final String defaultText) {
		field.setText(defaultText);
		field.setForeground(Color.GRAY);
		field.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				if (field.getText().equals(defaultText)) {
					field.setText("");
					field.setForeground(Color.BLACK);
				}
			}
			@Override
			public void focusLost(FocusEvent e) {
				if (field.getText().trim().isEmpty()) {
					field.setText(defaultText);
					field.setForeground(Color.GRAY);
				}
			}
			
		});
	}

	/**
	 * Any payment-type change re-enables the payment editors. setPaymentEditorsEnabled then turns
	 * on the change fields only for cash and the card field only for card.
	 */
	private void configurePaymentTypeSelector() {
		paymentType.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setPaymentEditorsEnabled(true);
			}
		});
	}
	
	/**
	 * Same pattern as configurePaymentTypeSelector, but for the sale-position editors, which are
	 * enabled only for sale, exchange and return receipts.
	 */
	private void configureDocumentTypeSelector() {
		docType.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setSaleEditorsEnabled(true);
			}
		});
	}
	/**
	 * The New and Delete buttons and the popup's Delete item all go through insertNewTemplate and
	 * deleteCurrentTemplate.
	 */
	private void configureTemplatesLifecycle() {
		newButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				insertNewTemplate();
			}
		});
		deleteButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				deleteCurrentTemplate();
			}
		});
	}

	private void configureTemplatesList() {
		templatesList.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Skips the intermediate events fired while a selection is still changing; only
				// the final selection is handled.
				if(e.getValueIsAdjusting())
					return;
				// Must run before currentTemplate is replaced. The form still shows the previous
				// template, so this writes it back into that template and flushes. Swapping these
				// two steps would copy the old form into the newly selected template.
				updateCurrent();
				currentTemplate = templatesListModel.get(templatesList.getSelectedIndex());
				updateEditors();
			}
		});
		templatesList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Handles the right button only. The accessibility context finds the list row
				// under the pointer; a click on empty space gives null and is ignored.
				if (e.getButton() == MouseEvent.BUTTON3) {
					Accessible clicked = templatesList.getAccessibleContext()
							.getAccessibleComponent()
							.getAccessibleAt(e.getPoint());
					if (clicked == null) {
						return;
					}
					int index = clicked.getAccessibleContext().getAccessibleIndexInParent();
					// If the row was not already selected, this fires the selection listener, so
					// the row's template becomes current before the menu acts on it.
					templatesList.setSelectedIndex(index);
					JPopupMenu popup = new JPopupMenu();
					{
						JMenuItem clone = new JMenuItem(SearchTemplatesDialogMessages.Insert_Copy);
						clone.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								// Saves pending edits first so the copy includes what the form
								// shows.
								updateCurrent();
								int index = templatesList.getSelectedIndex();
								SearchTemplate original = templatesListModel.get(index);
								SearchTemplate clonedTemplate = original.clone();

								String copyName;
								// Matches a trailing number in parentheses, such as the "(2)" at
								// the end of "Daily (2)".
								String patString = "(\\(\\d+\\))$";
								Scanner scan = new Scanner(original.getName());
								String found = scan.findInLine(patString);
								String baseName;
								int number = 1;

								// Trace for "Daily (2)": found is "(2)", the delimiters strip the
								// parentheses so nextInt gives 2, the number becomes 3, and
								// removing the suffix and trimming leaves "Daily". A name with no
								// suffix, such as "Daily", keeps the number 1 and yields "Daily
								// (1)".
								if (found != null) {
									Scanner numScan = new Scanner(found);
									numScan.useDelimiter("(\\(|\\))");
									number = numScan.nextInt();
									number++;
									baseName = original.getName();
									baseName = baseName.substring(0, baseName.length() - found.length()).trim();
								} else {
									baseName = original.getName();
								}
								copyName = baseName + " (" + number + ")";
								int count = templatesListModel.getSize();
								// Searches for a free name. On any case-insensitive clash the
								// number goes up and the scan restarts at index 0, so the loop
								// ends only when no row has the name. If "Daily (3)" and "daily
								// (4)" exist, the copy of "Daily (2)" becomes "Daily (5)".
								for (int i = 0; i < count;) {
									if (templatesListModel.get(i).getName().equalsIgnoreCase(copyName)) {
										i = 0;
										number++;
										copyName = baseName + " (" + number + ")";
									} else {
										i++;
									}
								}
								clonedTemplate.setName(copyName);
								// Appended to both the model and the storage list, so the two stay
								// in the same order. The copy is not selected, and currentTemplate
								// remains the original.
								templatesListModel.add(clonedTemplate);
								storage.getTemplates().add(clonedTemplate);
								storage.flush();
								// currentTemplate is unchanged, so this only reloads the original
								// into the form.
								updateEditors();
							}
						});
						popup.add(clone);
						popup.add(new JSeparator());
						
					}
					{
						JMenuItem delete = new JMenuItem(SearchTemplatesDialogMessages.Delete);
						delete.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								deleteCurrentTemplate();
							}
						});
						popup.add(delete);
					}
					// The popup is rebuilt on every right click, always with Insert Copy, a
					// separator and Delete.
					popup.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		});
	}

	/**
	 * Fills the model in storage order. Selecting row 0 fires the selection listener, which binds
	 * the first template and fills the form. With no templates, the form and Delete stay disabled
	 * until New is used.
	 */
	private void loadTemplates() {
		List<SearchTemplate> templates = storage.getTemplates();
		if (templates != null && !templates.isEmpty()) {
			for (Iterator<SearchTemplate> iterator = templates.iterator(); iterator.hasNext();) {
				SearchTemplate template = iterator.next();
				templatesListModel.add(template);
			}
			templatesList.setSelectedIndex(0);
		}
		if (templatesListModel.isEmpty()) {
			deleteButton.setEnabled(false);
			setEditorsEnabled(false);
		}
	}

	/**
	 * Writes every editor back into currentTemplate, turning placeholders and "any" entries into
	 * null, then tells the list model and flushes storage. It does nothing while no template is
	 * bound.
	 */
	private void updateCurrent() {
		if (currentTemplate == null) {
			return;
		}
		// Name
		String name = templateName.getText();
		currentTemplate.setName(name);
		// ChannelID
		if (channelName.getSelectedIndex() > 0) {
			String channel = channelName.getSelectedItem().toString();
			for (Entry<String, String> channelEntry : channelsRegistry.entrySet()) {
				if (channelEntry.getValue().equals(channel)) {
					currentTemplate.setChannelId(channelEntry.getKey());
					break;
				}
			}
		} else {
			currentTemplate.setChannelId(null);
		}
		// Cashier
		if (cashierName.getSelectedIndex() > 0) {
			currentTemplate.setCashierName(cashierName.getSelectedItem().toString());
		} else {
			currentTemplate.setCashierName(null);
		}
		// Document Type
		String docTypeValue = "";
		if (docType.getSelectedIndex() > 0) {
			switch (docType.getSelectedIndex()) {
			case 1:
				docTypeValue = "SALE";
				break;
			case 2:
				docTypeValue = "RETU";
				break;
			case 3:
				docTypeValue = "EXCH";
				break;
			case 4:
				docTypeValue = "ENCA";
				break;
			case 5:
				docTypeValue = "REIN";
				break;
			}
			currentTemplate.setDocType(docTypeValue);
		} else {
			currentTemplate.setDocType(null);
		}
		// Doc Number
		String docNumberValue = docNumber.getText();
		if (docNumberValue.isEmpty() || SearchTemplatesDialogMessages.Any_Number.equals(docNumberValue)) {
			docNumberValue = null;
		}
		currentTemplate.setDocNumber(docNumberValue);
		// Amount min
		String amount = minTotalAmount.getText();
		if (amount.isEmpty() || SearchTemplatesDialogMessages.Any_Amount.equals(amount)) {
			currentTemplate.setMinReceiptAmount(null);
		} else {
			// NumberUtils.toFloat returns 0 for text it cannot parse, so unparsable input is saved
			// as 0 rather than null.
			currentTemplate.setMinReceiptAmount(NumberUtils.toFloat(amount));
		}
		// Amount max
		amount = maxTotalAmount.getText();
		if (amount.isEmpty() || SearchTemplatesDialogMessages.Any_Amount.equals(amount)) {
			currentTemplate.setMaxReceiptAmount(null);
		} else {
			currentTemplate.setMaxReceiptAmount(NumberUtils.toFloat(amount));
		}
		// Discount min
		String discount = minTotalDiscount.getText();
		if (discount.isEmpty() || SearchTemplatesDialogMessages.Any_Discount.equals(discount)) {
			currentTemplate.setMinReceiptDiscount(null);
		} else {
			currentTemplate.setMinReceiptDiscount(NumberUtils.toFloat(discount));
		}
		// Discount max
		discount = maxTotalDiscount.getText();
		if (discount.isEmpty() || SearchTemplatesDialogMessages.Any_Discount.equals(discount)) {
			currentTemplate.setMaxReceiptDiscount(null);
		} else {
			currentTemplate.setMaxReceiptDiscount(NumberUtils.toFloat(discount));
		}
		// paymentType
		if (paymentType.getSelectedIndex() > 0) {
			Float minCh = null;
			Float maxCh = null;
			String cardNumberValue = null;
			switch (paymentType.getSelectedIndex()) {
			case 1:
				currentTemplate.setPaymentType("CARD");
				cardNumberValue = cardNumber.getText();
				if (cardNumberValue.isEmpty() || SearchTemplatesDialogMessages.Any_Card_Number.equals(cardNumberValue)) {
					cardNumberValue = null;
				}
				break;
			case 2:
				currentTemplate.setPaymentType("CASH");
				String change = minChange.getText();
				if (change.isEmpty() || SearchTemplatesDialogMessages.Any_Amount.equals(change)) {
					minCh = null;
				} else {
					minCh = NumberUtils.toFloat(change);
				}
				change = maxChange.getText();
				if (change.isEmpty() || SearchTemplatesDialogMessages.Any_Amount.equals(change)) {
					maxCh = null;
				} else {
					maxCh = NumberUtils.toFloat(change);
				}
			}
			currentTemplate.setMinChange(minCh);
			currentTemplate.setMaxChange(maxCh);
			currentTemplate.setCardNumber(cardNumberValue);
		} else {
			currentTemplate.setPaymentType(null);
			currentTemplate.setMinChange(null);
			currentTemplate.setMaxChange(null);
			currentTemplate.setCardNumber(null);
		}
		// Sales stuff
		Integer posMinValue = null;
		Integer posMaxValue = null;
		String articleValue = null;
		String productNameValue = null;
		Float minPositionCountValue = null;
		Float maxPositionCountValue = null;
		Float minPositionAmountValue = null;
		Float maxPositionAmountValue = null;
		Float minPositionDiscountValue = null;
		Float maxPositionDiscountValue = null;
		if (docTypeValue.equals("SALE") || docTypeValue.equals("EXCH") || docTypeValue.equals("RETU")) {
			String val = posMin.getText();
			if (!val.isEmpty() && !SearchTemplatesDialogMessages.Any_Count.equals(val)) {
				// NumberUtils.toInt returns 0 for text that is not a whole number, so "2.5" is
				// saved as 0.
				posMinValue = NumberUtils.toInt(val);
			}
			val = posMax.getText();
			if (!val.isEmpty() && !SearchTemplatesDialogMessages.Any_Count.equals(val)) {
				posMaxValue = NumberUtils.toInt(val);
			}
			val = article.getText();
			if (!val.isEmpty() && !SearchTemplatesDialogMessages.Any_Article.equals(val)) {
				articleValue = val;
			}
			val = productName.getText();
			if (!val.isEmpty() && !SearchTemplatesDialogMessages.Any_Product_Name.equals(val)) {
				productNameValue = val;
			}
			val = minCount.getText();
			if (!val.isEmpty() && !SearchTemplatesDialogMessages.Any_Count.equals(val)) {
				minPositionCountValue = NumberUtils.toFloat(val);
			}
			val = maxCount.getText();
			if (!val.isEmpty() && !SearchTemplatesDialogMessages.Any_Count.equals(val)) {
				maxPositionCountValue = NumberUtils.toFloat(val);
			}
			val = minAmount.getText();
			if (!val.isEmpty() && !SearchTemplatesDialogMessages.Any_Amount.equals(val)) {
				minPositionAmountValue = NumberUtils.toFloat(val);
			}
			val = maxAmount.getText();
			if (!val.isEmpty() && !SearchTemplatesDialogMessages.Any_Amount.equals(val)) {
				maxPositionAmountValue = NumberUtils.toFloat(val);
			}
			val = minDiscount.getText();
			if (!val.isEmpty() && !SearchTemplatesDialogMessages.Any_Discount.equals(val)) {
				minPositionDiscountValue = NumberUtils.toFloat(val);
			}
			val = maxDiscount.getText();
			if (!val.isEmpty() && !SearchTemplatesDialogMessages.Any_Discount.equals(val)) {
				maxPositionDiscountValue = NumberUtils.toFloat(val);
			}
		}
		currentTemplate.setMinPositionsCount(posMinValue);
		currentTemplate.setMaxPositionsCount(posMaxValue);
		currentTemplate.setArticleMask(articleValue);
		currentTemplate.setProductNameMask(productNameValue);
		currentTemplate.setMinPositionCount(minPositionCountValue);
		currentTemplate.setMaxPositionCount(maxPositionCountValue);
		currentTemplate.setMinPositionAmount(minPositionAmountValue);
		currentTemplate.setMaxPositionAmount(maxPositionAmountValue);
		currentTemplate.setMinPositionDiscount(minPositionDiscountValue);
		currentTemplate.setMaxPositionDiscount(maxPositionDiscountValue);
		// Collects the codes of ticked boxes. When every box is ticked, null is stored instead,
		// meaning no event restriction. An empty list is stored when none are ticked, and
		// updateEditors shows both null and empty as all ticked.
		List<String> selectedEvents = new ArrayList<String>();
		for (Entry<String, JCheckBox> entry : events.entrySet()) {
			if (entry.getValue().isSelected()) {
				selectedEvents.add(entry.getKey());
			}
		}
		if (selectedEvents.size() == events.size()) {
			selectedEvents = null;
		}
		currentTemplate.setEvents(selectedEvents);
		// Lets the model refresh this template's row, for instance after a rename.
		templatesListModel.updated(currentTemplate);
		storage.flush();
	}

	/**
	 * Loads currentTemplate into the form, the reverse of updateCurrent. A null criterion shows
	 * the gray placeholder or the "any" entry, and a stored value is shown in black.
	 */
	private void updateEditors() {
		// Enables everything while the list has templates, then disables it again if no template
		// is bound.
		setEditorsEnabled(!templatesListModel.isEmpty());
		if (currentTemplate == null) {
			setEditorsEnabled(false);
			return;
		}
		templateName.setText(currentTemplate.getName());
		String channelId = currentTemplate.getChannelId();
		if (channelId != null) {
			// Looks up the display name for the stored id and selects it in the terminal combo.
			String channelDisplayName = channelsRegistry.get(channelId);
			channelName.setSelectedItem(channelDisplayName);
		} else {
			channelName.setSelectedIndex(0);
		}
		String cashierValue = currentTemplate.getCashierName();
		if (cashierValue != null) {
			// Relies on the combo already holding this name, so setCashiers must have run before
			// this.
			cashierName.setSelectedItem(cashierValue);
		} else {
			cashierName.setSelectedIndex(0);
		}
		String docTypeValue = "";
		if (currentTemplate.getDocType() != null) {
			docTypeValue = currentTemplate.getDocType();
		}
		// Maps the stored code to a combo index, the reverse of the switch in updateCurrent. An
		// unrecognised code leaves the current selection as it was.
		if (docTypeValue.isEmpty()) {
			docType.setSelectedIndex(0);
		} else if (docTypeValue.equals("SALE")) {
			docType.setSelectedIndex(1);
		} else if (docTypeValue.equals("RETU")) {
			docType.setSelectedIndex(2);
		} else if (docTypeValue.equals("EXCH")) {
			docType.setSelectedIndex(3);
		} else if (docTypeValue.equals("ENCA")) {
			docType.setSelectedIndex(4);
		} else if (docTypeValue.equals("REIN")) {
			docType.setSelectedIndex(5);
		}
		if (currentTemplate.getDocNumber() != null) {
			docNumber.setText(currentTemplate.getDocNumber());
			docNumber.setForeground(Color.BLACK);
		} else {
			docNumber.setText(SearchTemplatesDialogMessages.Any_Number);
			docNumber.setForeground(Color.GRAY);
		}
		if (currentTemplate.getMinReceiptAmount() != null) {
			// Float values are shown as String.valueOf renders them, so 100 appears as "100.0".
			// Each numeric field's background is also reset to white below.
			minTotalAmount.setText(String.valueOf(currentTemplate.getMinReceiptAmount()));
			minTotalAmount.setForeground(Color.BLACK);
		} else {
			minTotalAmount.setText(SearchTemplatesDialogMessages.Any_Amount);
			minTotalAmount.setForeground(Color.GRAY);
		}
		minTotalAmount.setBackground(Color.WHITE);
		if (currentTemplate.getMaxReceiptAmount() != null) {
			maxTotalAmount.setText(String.valueOf(currentTemplate.getMaxReceiptAmount()));
			maxTotalAmount.setForeground(Color.BLACK);
		} else {
			maxTotalAmount.setText(SearchTemplatesDialogMessages.Any_Amount);
			maxTotalAmount.setForeground(Color.GRAY);
		}
		maxTotalAmount.setBackground(Color.WHITE);
		if (currentTemplate.getMinReceiptDiscount() != null) {
			minTotalDiscount.setText(String.valueOf(currentTemplate.getMinReceiptDiscount()));
			minTotalDiscount.setForeground(Color.BLACK);
		} else {
			minTotalDiscount.setText(SearchTemplatesDialogMessages.Any_Discount);
			minTotalDiscount.setForeground(Color.GRAY);
		}
		minTotalDiscount.setBackground(Color.WHITE);
		if (currentTemplate.getMaxReceiptDiscount() != null) {
			maxTotalDiscount.setText(String.valueOf(currentTemplate.getMaxReceiptDiscount()));
			maxTotalDiscount.setForeground(Color.BLACK);
		} else {
			maxTotalDiscount.setText(SearchTemplatesDialogMessages.Any_Discount);
			maxTotalDiscount.setForeground(Color.GRAY);
		}
		maxTotalDiscount.setBackground(Color.WHITE);
		// Unlike setPaymentEditorsEnabled, this sets the change and card editors directly from the
		// stored payment type. With no type or an unrecognised one, both stay disabled.
		boolean enableChange = false;
		boolean enableCardNumber = false;
		if (currentTemplate.getPaymentType() != null) {
			String pType = currentTemplate.getPaymentType();
			if (pType.equals("CARD")) {
				enableChange = false;
				enableCardNumber = true;
				paymentType.setSelectedIndex(1);
			} else if (pType.equals("CASH")) {
				enableChange = true;
				enableCardNumber = false;
				paymentType.setSelectedIndex(2);
			}
		} else {
			paymentType.setSelectedIndex(0);
		}
		minChangeLabel.setEnabled(enableChange);
		minChange.setEnabled(enableChange);
		maxChangeLabel.setEnabled(enableChange);
		maxChange.setEnabled(enableChange);
		cardNumberLabel.setEnabled(enableCardNumber);
		cardNumber.setEnabled(enableCardNumber);
		if (currentTemplate.getMinChange() != null) {
			minChange.setText(String.valueOf(currentTemplate.getMinChange()));
			minChange.setForeground(Color.BLACK);
		} else {
			minChange.setText(SearchTemplatesDialogMessages.Any_Amount);
			minChange.setForeground(Color.GRAY);
		}
		minChange.setBackground(Color.WHITE);
		if (currentTemplate.getMaxChange() != null) {
			maxChange.setText(String.valueOf(currentTemplate.getMaxChange()));
			maxChange.setForeground(Color.BLACK);
		} else {
			maxChange.setText(SearchTemplatesDialogMessages.Any_Amount);
			maxChange.setForeground(Color.GRAY);
		}
		maxChange.setBackground(Color.WHITE);
		if (currentTemplate.getCardNumber() != null) {
			cardNumber.setText(currentTemplate.getCardNumber());
			cardNumber.setForeground(Color.BLACK);
		} else {
			cardNumber.setText(SearchTemplatesDialogMessages.Any_Card_Number);
			cardNumber.setForeground(Color.GRAY);
		}
		cardNumber.setBackground(Color.WHITE);

		// Placeholder texts in gray are the defaults, and each is replaced only by a stored value
		// on sale, exchange or return documents.
		String minPositionsText = SearchTemplatesDialogMessages.Any_Count;
		String maxPositionsText = SearchTemplatesDialogMessages.Any_Count;
		String productNameText = SearchTemplatesDialogMessages.Any_Product_Name;
		String articleText = SearchTemplatesDialogMessages.Any_Article;
		String minCountText = SearchTemplatesDialogMessages.Any_Count;
		String maxCountText = SearchTemplatesDialogMessages.Any_Count;
		String minAmountText = SearchTemplatesDialogMessages.Any_Amount;
		String maxAmountText = SearchTemplatesDialogMessages.Any_Amount;
		String minDiscountText = SearchTemplatesDialogMessages.Any_Discount;
		String maxDiscountText = SearchTemplatesDialogMessages.Any_Discount;

		Color minPositionsColor = Color.GRAY;
		Color maxPositionsColor = Color.GRAY;
		Color productNameColor = Color.GRAY;
		Color articleColor = Color.GRAY;
		Color minCountColor = Color.GRAY;
		Color maxCountColor = Color.GRAY;
		Color minAmountColor = Color.GRAY;
		Color maxAmountColor = Color.GRAY;
		Color minDiscountColor = Color.GRAY;
		Color maxDiscountColor = Color.GRAY;

		if (docTypeValue.equals("SALE") || docTypeValue.equals("EXCH") || docTypeValue.equals("RETU")) {
			if (currentTemplate.getMinPositionsCount() != null) {
				minPositionsText = String.valueOf(currentTemplate.getMinPositionsCount());
				minPositionsColor = Color.BLACK;
			}
			if (currentTemplate.getMaxPositionsCount() != null) {
				maxPositionsText = String.valueOf(currentTemplate.getMaxPositionsCount());
				maxPositionsColor = Color.BLACK;
			}
			if (currentTemplate.getProductNameMask() != null) {
				productNameText = currentTemplate.getProductNameMask();
				productNameColor = Color.BLACK;
			}
			if (currentTemplate.getArticleMask() != null) {
				articleText = currentTemplate.getArticleMask();
				articleColor = Color.BLACK;
			}
			if (currentTemplate.getMinPositionCount() != null) {
				minCountText = String.valueOf(currentTemplate.getMinPositionCount());
				minCountColor = Color.BLACK;
			}
			if (currentTemplate.getMaxPositionCount() != null) {
				maxCountText = String.valueOf(currentTemplate.getMaxPositionCount());
				maxCountColor = Color.BLACK;
			}
			if (currentTemplate.getMinPositionAmount() != null) {
				minAmountText = String.valueOf(currentTemplate.getMinPositionAmount());
				minAmountColor = Color.BLACK;
			}
			if (currentTemplate.getMaxPositionAmount() != null) {
				maxAmountText = String.valueOf(currentTemplate.getMaxPositionAmount());
				maxAmountColor = Color.BLACK;
			}
			if (currentTemplate.getMinPositionDiscount() != null) {
				minDiscountText = String.valueOf(currentTemplate.getMinPositionDiscount());
				minDiscountColor = Color.BLACK;
			}
			if (currentTemplate.getMaxPositionDiscount() != null) {
				maxDiscountText = String.valueOf(currentTemplate.getMaxPositionDiscount());
				maxDiscountColor = Color.BLACK;
			}
		}

		// Each sale field gets its text and colour, and the numeric ones also get a white
		// background.
		posMin.setText(minPositionsText);
		posMin.setForeground(minPositionsColor);
		posMin.setBackground(Color.WHITE);
		posMax.setText(maxPositionsText);
		posMax.setForeground(maxPositionsColor);
		posMax.setBackground(Color.WHITE);
		productName.setText(productNameText);
		productName.setForeground(productNameColor);
		article.setText(articleText);
		article.setForeground(articleColor);
		minCount.setText(minCountText);
		minCount.setForeground(minCountColor);
		minCount.setBackground(Color.WHITE);
		maxCount.setText(maxCountText);
		maxCount.setForeground(maxCountColor);
		maxCount.setBackground(Color.WHITE);
		minAmount.setText(minAmountText);
		minAmount.setForeground(minAmountColor);
		minAmount.setBackground(Color.WHITE);
		maxAmount.setText(maxAmountText);
		maxAmount.setForeground(maxAmountColor);
		maxAmount.setBackground(Color.WHITE);
		minDiscount.setText(minDiscountText);
		minDiscount.setForeground(minDiscountColor);
		minDiscount.setBackground(Color.WHITE);
		maxDiscount.setText(maxDiscountText);
		maxDiscount.setForeground(maxDiscountColor);
		maxDiscount.setBackground(Color.WHITE);
		
		// A null or empty list ticks every box, matching updateCurrent, which stores null when all
		// are ticked. Otherwise each box is ticked if its code is in the list, and the master box
		// is ticked only if all of them are.
		List<String> selectedEvents = currentTemplate.getEvents();
		if (currentTemplate.getEvents() != null && !currentTemplate.getEvents().isEmpty()) {
			boolean allSelected = true;
			for (Entry<String, JCheckBox> entry : events.entrySet()) {
				boolean selected = selectedEvents.contains(entry.getKey());
				allSelected = allSelected && selected;
				entry.getValue().setSelected(selected);
			}
			allEvents.setSelected(allSelected);
		} else {
			for (JCheckBox box : events.values()) {
				box.setSelected(true);
			}
			allEvents.setSelected(true);
		}
	}

	/**
	 * Turns every editor on or off, and disabling also switches back to the first tab. The sale
	 * and payment groups receive the same flag; when enabling, they apply their own rules based on
	 * the selected document and payment types.
	 */
	private void setEditorsEnabled(boolean set) {
		templateNameLabel.setEnabled(set);
		templateName.setEnabled(set);

		channelNameLabel.setEnabled(set);
		channelName.setEnabled(set);

		cashierNameLabel.setEnabled(set);
		cashierName.setEnabled(set);

		docTypeLabel.setEnabled(set);
		docType.setEnabled(set);

		docNumberLabel.setEnabled(set);
		docNumber.setEnabled(set);

		advancedParametersLabel.setEnabled(set);
		advancedParameters.setEnabled(set);
		if (!set) {
			advancedParameters.setSelectedIndex(0);
		}
		setSaleEditorsEnabled(set);
		setPaymentEditorsEnabled(set);
	}
	
	private void setPaymentEditorsEnabled(boolean set) {
		paymentTypeLabel.setEnabled(set);
		paymentType.setEnabled(set);

		minTotalAmountLabel.setEnabled(set);
		minTotalAmount.setEnabled(set);
		maxTotalAmountLabel.setEnabled(set);
		maxTotalAmount.setEnabled(set);

		minTotalDiscountLabel.setEnabled(set);
		minTotalDiscount.setEnabled(set);
		maxTotalDiscountLabel.setEnabled(set);
		maxTotalDiscount.setEnabled(set);

		// Disabling turns everything off. When enabling, the change fields need Cash as the
		// selected item and the card field needs Card, so with "any" both stay disabled.
		boolean enableChange = set;
		boolean enableCardNumber = set;
		if (set) {
			Object selected = paymentType.getSelectedItem();
			enableChange = SearchTemplatesDialogMessages.Cash_Payment.equals(selected);
			enableCardNumber = SearchTemplatesDialogMessages.Card_Payment.equals(selected);
		}
		minChangeLabel.setEnabled(enableChange);
		minChange.setEnabled(enableChange);
		maxChangeLabel.setEnabled(enableChange);
		maxChange.setEnabled(enableChange);

		cardNumberLabel.setEnabled(enableCardNumber);
		cardNumber.setEnabled(enableCardNumber);
	}
	
	private void setSaleEditorsEnabled(boolean set) {
		// When enabling, only sale, exchange and return receipts allow the position editors; "any"
		// and the two money receipts keep them disabled.
		boolean canEdit = set;
		if (set) {
			Object selected = docType.getSelectedItem();
			canEdit = SearchTemplatesDialogMessages.Sale_Receipt.equals(selected) ||
					SearchTemplatesDialogMessages.Exchange_Receipt.equals(selected) ||
					SearchTemplatesDialogMessages.Return_Receipt.equals(selected);
		}
		
		posMinLabel.setEnabled(canEdit);
		posMin.setEnabled(canEdit);
		posMaxLabel.setEnabled(canEdit);
		posMax.setEnabled(canEdit);
		articleLabel.setEnabled(canEdit);
		article.setEnabled(canEdit);
		productNameLabel.setEnabled(canEdit);
		productName.setEnabled(canEdit);
		minCountLabel.setEnabled(canEdit);
		minCount.setEnabled(canEdit);
		maxCountLabel.setEnabled(canEdit);
		maxCount.setEnabled(canEdit);
		minAmountLabel.setEnabled(canEdit);
		minAmount.setEnabled(canEdit);
		maxAmountLabel.setEnabled(canEdit);
		maxAmount.setEnabled(canEdit);
		minDiscountLabel.setEnabled(canEdit);
		minDiscount.setEnabled(canEdit);
		maxDiscountLabel.setEnabled(canEdit);
		maxDiscount.setEnabled(canEdit);
	}

	/**
	 * Adds a blank template with a unique name: the base name first, then " (1)", " (2)" and so
	 * on. Each clash restarts the scan from the first row, so with the base name and " (1)" taken,
	 * the new template gets " (2)".
	 */
	private void insertNewTemplate() {
		int count = templatesListModel.getSize();
		String newName;
		int number = 0;
		newName = SearchTemplatesDialogMessages.New_Search_Template;
		for (int i = 0; i < count;) {
			if (templatesListModel.get(i).getName().equalsIgnoreCase(newName)) {
				i = 0;
				number++;
				newName = SearchTemplatesDialogMessages.New_Search_Template + " (" + number + ")";
			} else {
				i++;
			}
		}
		List<SearchTemplate> templates = storage.getTemplates();
		// The storage may not have a list yet. A new one is created and handed to the storage so
		// that this and later adds go into it.
		if (templates == null) {
			templates = new ArrayList<SearchTemplate>();
			storage.setTemplates(templates);
		}
		SearchTemplate template = new SearchTemplateImpl();
		template.setName(newName);
		templates.add(template);
		templatesListModel.add(template);
		// count was the size before the add, so it is the index of the new last row. Selecting it
		// fires the selection listener, which saves the previous template and binds the new one.
		templatesList.setSelectedIndex(count);
		deleteButton.setEnabled(true);
		storage.flush();
		updateEditors();
	}
	
	/**
	 * Removes the selected row from the model and the same index from the storage list, which
	 * relies on both lists having the same order. The selection then moves to the row that took
	 * its place, or otherwise to the new last row; with no rows left, Delete is disabled.
	 */
	private void deleteCurrentTemplate() {
		int index = templatesList.getSelectedIndex();
		if (index == -1) {
			return;
		}
		templatesListModel.remove(index);
		if (templatesListModel.getSize() > index) {
			templatesList.setSelectedIndex(index);
		} else if (templatesListModel.getSize() > 0) {
			templatesList.setSelectedIndex(templatesListModel.getSize() - 1 );
		} else {
			deleteButton.setEnabled(false);
		}
		updateEditors();
		List<SearchTemplate> templates = storage.getTemplates();
		if (templates != null) {
			templates.remove(index);
		}
		// Persists the shortened storage list.
		storage.flush();
	}
	
}
