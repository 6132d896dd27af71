/*
 * Displays the event table model as a single-interval-selection table with fixed column order,
 * resizable columns and 20-pixel rows. The constructor sets the preferred column widths from the
 * table's initial preferred width. All cells share one renderer, which paints the text black or
 * white and takes each unselected row's background from EventTableModel.getColor. For that reason
 * the model passed in must be an EventTableModel, or rendering fails with a cast error.
 */
package ru.taldarel.marketguard.gui.protocol.eventTable;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class EventTableView extends JTable {
    private static final long serialVersionUID = 1L;

    /**
     * Отрисовщик ячеек таблицы
     */
    private EventTableCellRenderer cellRenderer = new EventTableCellRenderer();

    public EventTableView(TableModel model) {
        setModel(model);

        // This reads the JTable columnModel field; the local declared further down shadows it only
        // from that point on.
        int columnNum = columnModel.getColumnCount();
        int preferredWidth = getPreferredSize().width;

        // With the four model columns the divisor is (4 - 3) * 3 = 3. For a preferred width of 300
        // this gives 100, so columns 0 to 2 get 100 each and column 3, scaled by three, gets 300.
        float columnValueWidth = preferredWidth / ((columnNum - 3) * 3f);

        int[] columnNewWidth = new int[columnNum];
        float width;
        for (int i = 0; i < columnNewWidth.length; i++) {
            width = columnValueWidth;
            if (i >= 3) {
                width *= 3;
            }
            columnNewWidth[i] = (int) width;
        }

        setRowSelectionAllowed(true);
        setRowHeight(20);
        
        JTableHeader header = getTableHeader();
        header.setReorderingAllowed(false);
        header.setResizingAllowed(true);

        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        
        TableColumnModel columnModel = getColumnModel();
        
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            TableColumn column = columnModel.getColumn(i);
            column.setPreferredWidth(columnNewWidth[i]);
        }
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        return cellRenderer;
    }

    class EventTableCellRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = 1L;

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {

            Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            // Unselected rows first get alternating light grey and white stripes. Further down,
            // getColor's result overrides that background, so the advisor has the last word for
            // unselected rows.
            if (isSelected) {
                setForeground(Color.WHITE);
            } else {
                setForeground(Color.BLACK);
                if (row % 2 == 0) {
                    setBackground(new Color(250, 250, 250));
                } else {
                    setBackground(Color.WHITE);
                }
            }

            // The model is looked up on every call, so it always matches the table's current
            // model.
            EventTableModel tableModel = (EventTableModel) EventTableView.this.getModel();
            Color color = tableModel.getColor(row);
            if (!isSelected) {
                setBackground(color);
            }
            return component;
        }
    }
}
