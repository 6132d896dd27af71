/*
 * Panel for one goods receipt that lays out labelled fields in two columns and fills them from a
 * receipt in update. The constructor runs construct, which builds five rows of label boxes and
 * records the constraints for an optional sales table below them. When update is called with the
 * expanded flag, the table is created once, filled with the receipt's sales and shown in a scroll
 * pane. When the flag is off, the pane is removed but the table is kept for reuse. Subclasses
 * supply only the type name shown in the Type row. The background comes from the coloring advisor.
 */
package ru.taldarel.marketguard.gui.protocol.receiptList.item;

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
import javax.swing.JScrollPane;
import javax.swing.text.DateFormatter;

import ru.taldarel.marketguard.bean.Cashier;
import ru.taldarel.marketguard.bean.receipt.GoodsReceipt;
import ru.taldarel.marketguard.bean.receipt.Receipt;
import ru.taldarel.marketguard.bean.receipt.Sale;
import ru.taldarel.marketguard.gui.protocol.ColoringAdvisor;
import ru.taldarel.marketguard.gui.protocol.DefaultColoringAdvisor;

public abstract class GoodsReceiptItem extends ReceiptItem {
    private static final long serialVersionUID = 1L;

    /**
     * Таблица с товарными позициями
     */
    private SalesTable table = null;

    /**
     * Контейнер таблицы
     */
    private JScrollPane tablePane = null;

    /**
     * Лейбл с номером терминала
     */
    private JLabel terminalIdLabel;

    /**
     * Лейбл с именем кассира
     */
    private JLabel cashierLabel;

    /**
     * Лейбл с идентификатором чека
     */
    private JLabel receiptIdLabel;

    /**
     * Лейбл с состоянием чека
     */
    private JLabel receiptStateLabel;

    /**
     * Лейбл со временем открытия чека
     */
    private JLabel startTimeLabel;

    /**
     * Лейбл со временем закрытия чека
     */
    private JLabel stopTimeLabel;

    /**
     * Форматировщик элементов таблицы
     */
    private DateFormatter formatter = new DateFormatter(new SimpleDateFormat("HH:mm:ss d MMM yyyy"));

    /**
     * Лейбл с количеством товарных позиций и возвратов
     */
    private JLabel goodsCountLabel;

    /**
     * Лейбл с суммой чека
     */
    private JLabel amountLabel;

    /**
     * Лейбл со скидкой
     */
    private JLabel discountLabel;

    /**
     * Formats amounts as currency in the default locale.
     */
    private NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();

    /**
     * Ограничения таблицы
     */
    private GridBagConstraints tableConstraints;

    private ColoringAdvisor advisor = new DefaultColoringAdvisor();

    public GoodsReceiptItem() {
        super();
        construct();
    }

    /**
     * An existing sales table receives the new advisor at once; the receipt background changes
     * only on the next update.
     */
    public void setAdvisor(ColoringAdvisor advisor) {
        this.advisor = advisor;
        if (table != null) {
            table.setAdvisor(advisor);
        }
    }

    @Override
    public void update(Receipt receipt, boolean isExpanded) {
        // A null receipt clears only the labels, leaving the background and any table pane as they
        // were.
        if (receipt == null) {
            terminalIdLabel.setText("");
            cashierLabel.setText("");
            startTimeLabel.setText("");
            stopTimeLabel.setText("");
            receiptIdLabel.setText("");
            receiptStateLabel.setText("");
            goodsCountLabel.setText("");
            amountLabel.setText("");
            discountLabel.setText("");
            return;
        }

        String terminalId = receipt.getChannelId();
        terminalIdLabel.setText(terminalId);

        Cashier cashier = receipt.getCashier();
        String cashierStr = (cashier == null) ? "" : cashier.getName();
        cashierLabel.setText(cashierStr);

        try {
            Date time = receipt.getStartTime();
            // A ParseException is only printed, so the label keeps the text it had before.
            startTimeLabel.setText((time == null) ? "" : formatter.valueToString(time));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        try {
            Date time = receipt.getStopTime();
            stopTimeLabel.setText((time == null) ? "" : formatter.valueToString(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String receiptId = receipt.getTransactionId();
        receiptIdLabel.setText(receiptId);

        // States are checked in order: cancelled first, then complete, then postponed, and
        // anything else is shown as incomplete.
        String state = "";
        if (receipt.isCanceled()) {
            state = ReceiptItemMessages.Cancelled;
        } else if (receipt.isComplete()) {
            state = ReceiptItemMessages.Completed;
        } else if(receipt.isPostponed()){
            state = ReceiptItemMessages.Postponed;
        }else {
        	state = ReceiptItemMessages.Incomplete;
        }
        receiptStateLabel.setText(state);

        setBackground(advisor.getReceiptColor(receipt));

        // The cast requires every non-null receipt passed here to be a GoodsReceipt, or it throws
        // ClassCastException.
        GoodsReceipt goodsReceipt = (GoodsReceipt) receipt;
        int count = goodsReceipt.getSalesCount();
        goodsCountLabel.setText(String.valueOf(count));

        // A complete receipt with a positive amount shows the amount minus the receipt discount:
        // amount 100 and discount 5 show 95 and 5.
        if (receipt.isComplete() && goodsReceipt.getAmount() > 0) {
            float value = goodsReceipt.getAmount() - goodsReceipt.getDiscount();
            amountLabel.setText(currencyFormatter.format(value));

            discountLabel.setText(currencyFormatter.format(goodsReceipt.getDiscount()));
        } else {
            // Otherwise the total is rebuilt from the non-cancelled sales, and the larger of their
            // summed discount and the receipt discount is used. For example, sales of 40 and 60
            // with discounts 2 and 3 against a receipt discount of 10 give discount 10 and amount
            // 100 - 10 = 90.
            float value = 0;
            float discount = 0;
            for (int i = 0; i < count; i++) {
                Sale sale = goodsReceipt.getSaleAt(i);
                if (!sale.isCanceled()) {
                    value += sale.getAmount();
                    discount += sale.getDiscount();
                }
            }
            discount = Math.max(discount, goodsReceipt.getDiscount());
            amountLabel.setText(currencyFormatter.format(value - discount));
            discountLabel.setText(currencyFormatter.format(discount));
        }

        // The table already exists, so it is refilled with this receipt. The pane is recreated if
        // an earlier collapse removed it, or only resized if it is still showing.
        if (isExpanded && table != null) { // нужно перегруппировать поля
            ((SalesTableModel) table.getModel()).setReceipt(goodsReceipt);

            Dimension size = table.getPreferredSize();
            // Adds one and a half header heights to the table height: a 100-pixel table with a
            // 20-pixel header gets 130. The compound assignment narrows the double sum back to
            // int.
            size.height += 1.5 * table.getTableHeader().getPreferredSize().height;
            if (tablePane == null) {
                tablePane = new JScrollPane(table);
                tablePane.setPreferredSize(size);
                
                add(tablePane, this.tableConstraints);
            }else {
                tablePane.setPreferredSize(size);
            } 
        } else if (!isExpanded && table == null) { // и так в нормальном виде
            return;
        } else if (!isExpanded && table != null) { // надо убрать таблицу
            // Collapsing detaches and drops only the scroll pane; the table and its model stay, so
            // the next expansion wraps them in a new pane.
            if (tablePane != null) {
                remove(tablePane);
                tablePane = null;
            }
        } else if (isExpanded && table == null) { // надо показать таблицу
            // The first expansion creates the model and table from this receipt and adds them at
            // the recorded table constraints.
            SalesTableModel model = new SalesTableModel();
            model.setReceipt(goodsReceipt);
            table = new SalesTable(model);
            table.setAdvisor(advisor);

            tablePane = new JScrollPane(table);
            Dimension size = table.getPreferredSize();
            size.height += 1.5 * table.getTableHeader().getPreferredSize().height;
            tablePane.setPreferredSize(size);
            
            add(tablePane, this.tableConstraints);
        }
    }

    /**
     * Возвращает локализованное указание типа чека
     */
    protected abstract String getTypeName();

    /**
     * Runs from the GoodsReceiptItem constructor, before subclass fields are initialised, so
     * getTypeName must not depend on subclass instance state.
     */
    protected void construct() {
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(3, 3, 3, 3);

        // Read before any children are added; each box prefers half of this width, and so do all
        // the other boxes below.
        int width = getPreferredSize().width;

        Box box = Box.createHorizontalBox();
        JLabel label = new JLabel(ReceiptItemMessages.Terminal + ":");
        Font font = label.getFont();
        // One bold font is derived here and reused by the caption labels that follow; the Type row
        // derives it again from its own label.
        font = font.deriveFont(Font.BOLD);
        label.setFont(font);
        box.add(label);
        box.add(Box.createHorizontalStrut(5));
        terminalIdLabel = new JLabel("");
        box.add(terminalIdLabel);
        box.setPreferredSize(new Dimension(width / 2, label.getPreferredSize().height));
        add(box, gbc);

        box = Box.createHorizontalBox();
        label = new JLabel(ReceiptItemMessages.Cashier + ":");
        label.setFont(font);
        box.add(label);
        box.add(Box.createHorizontalStrut(5));
        cashierLabel = new JLabel("");
        box.add(cashierLabel);
        box.setPreferredSize(new Dimension(width / 2, label.getPreferredSize().height));
        gbc.gridx = 1;
        add(box, gbc);

        box = Box.createHorizontalBox();
        label = new JLabel(ReceiptItemMessages.Start_Time + ":");
        label.setFont(font);
        box.add(label);
        box.add(Box.createHorizontalStrut(5));
        startTimeLabel = new JLabel("");
        box.add(startTimeLabel);
        box.setPreferredSize(new Dimension(width / 2, label.getPreferredSize().height));
        gbc.gridx = 0;
        gbc.gridy++;
        add(box, gbc);

        box = Box.createHorizontalBox();
        label = new JLabel(ReceiptItemMessages.Stop_Time + ":");
        label.setFont(font);
        box.add(label);
        box.add(Box.createHorizontalStrut(5));
        stopTimeLabel = new JLabel("");
        box.add(stopTimeLabel);
        box.setPreferredSize(new Dimension(width / 2, label.getPreferredSize().height));
        gbc.gridx = 1;
        add(box, gbc);

        box = Box.createHorizontalBox();
        label = new JLabel(ReceiptItemMessages.Receipt + ":");
        label.setFont(font);
        box.add(label);
        box.add(Box.createHorizontalStrut(5));
        receiptIdLabel = new JLabel("");
        box.add(receiptIdLabel);
        box.setPreferredSize(new Dimension(width / 2, label.getPreferredSize().height));
        gbc.gridx = 0;
        gbc.gridy++;
        add(box, gbc);

        box = Box.createHorizontalBox();
        label = new JLabel(ReceiptItemMessages.State + ":");
        label.setFont(font);
        box.add(label);
        box.add(Box.createHorizontalStrut(5));
        receiptStateLabel = new JLabel("");
        box.add(receiptStateLabel);
        box.setPreferredSize(new Dimension(width / 2, label.getPreferredSize().height));
        gbc.gridx = 1;
        add(box, gbc);

        box = Box.createHorizontalBox();
        // The Type row shows the fixed text from getTypeName, and this box takes its height from
        // that value label, not the caption.
        JLabel typeLabel = new JLabel(ReceiptItemMessages.Type + ":");
        font = typeLabel.getFont();
        font = font.deriveFont(Font.BOLD);
        typeLabel.setFont(font);
        box.add(typeLabel);
        box.add(Box.createHorizontalStrut(5));
        JLabel receiptType = new JLabel(getTypeName());
        box.add(receiptType);
        box.setPreferredSize(new Dimension(width / 2, receiptType.getPreferredSize().height));
        gbc.gridx = 0;
        gbc.gridy++;
        add(box, gbc);

        box = Box.createHorizontalBox();
        label = new JLabel(ReceiptItemMessages.Goods_Count + ":");
        label.setFont(font);
        box.add(label);
        box.add(Box.createHorizontalStrut(5));
        goodsCountLabel = new JLabel();
        box.add(goodsCountLabel);
        box.setPreferredSize(new Dimension(width / 2, label.getPreferredSize().height));
        gbc.gridx = 1;
        add(box, gbc);

        box = Box.createHorizontalBox();
        label = new JLabel(ReceiptItemMessages.Amount + ":");
        label.setFont(font);
        box.add(label);
        box.add(Box.createHorizontalStrut(5));
        amountLabel = new JLabel();
        box.add(amountLabel);
        box.setPreferredSize(new Dimension(width / 2, label.getPreferredSize().height));
        gbc.gridx = 0;
        gbc.gridy++;
        add(box, gbc);

        box = Box.createHorizontalBox();
        label = new JLabel(ReceiptItemMessages.Discount + ":");
        label.setFont(font);
        box.add(label);
        box.add(Box.createHorizontalStrut(5));
        discountLabel = new JLabel();
        box.add(discountLabel);
        box.setPreferredSize(new Dimension(width / 2, label.getPreferredSize().height));
        gbc.gridx = 1;
        add(box, gbc);

        // Row 5 spans both columns with larger weights and full fill. The same constraints object
        // is kept for update, so it must not be changed after this point.
        gbc.gridx = 0;
        gbc.gridwidth = 2;
        gbc.weightx = 2;
        gbc.weighty = 2;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridy++;
        this.tableConstraints = gbc;
    }
}
