/*
 * Shows the sales lines of a goods receipt in four columns, with one colouring renderer for every
 * cell. The constructor splits the preferred width among the columns. It also gives every column
 * except the product name a listener that caps it at 70 pixels and moves any excess into the
 * product column. setModel accepts only a SalesTableModel and keeps the renderer pointed at it.
 */
package ru.taldarel.marketguard.gui.protocol.receiptList.item;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import ru.taldarel.marketguard.gui.protocol.ColoringAdvisor;

class SalesTable extends JTable {
	
	private static final long serialVersionUID = 1L;
	
	private SalesTableCellRenderer cellRenderer;
	
	public SalesTable(final SalesTableModel model) {
		super(model);
		
		cellRenderer = new SalesTableCellRenderer(model);
		final TableColumnModel columnModel = this.columnModel;
		
		int columnCount = columnModel.getColumnCount();
		// Article, count and amount each get an eighth of the preferred width, and the product
		// name gets the rest. For a width of 400 that gives 50, 250, 50 and 50. The array is
		// filled for exactly four columns, matching SalesTableModel.
		int articleColumnWidth = getPreferredSize().width/8;
		int countColumnWidth = articleColumnWidth;
		int amountColumnWidth = articleColumnWidth;
		int productColumnWidth = getPreferredSize().width - 3*amountColumnWidth;
		int[] columnWidth = new int[columnCount];
		columnWidth[0] = articleColumnWidth;
		columnWidth[1] = productColumnWidth;
		columnWidth[2] = countColumnWidth;
		columnWidth[3] = amountColumnWidth;
		
		setRowSelectionAllowed(true);
		setRowHeight(20);
		
		JTableHeader header = getTableHeader();
		// Columns cannot be reordered, which keeps the indices captured by the width listeners
		// pointing at the same columns.
		header.setReorderingAllowed(false);
		header.setResizingAllowed(true);
		
		getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		
		for(int i=0; i<columnModel.getColumnCount(); i++) {
			columnModel.getColumn(i).setPreferredWidth(columnWidth[i]);
			
			if (i == 1) {
				continue;
			}
			
			final int fixedIndex = i;
			
			// caps the column at 70 pixels and hands the excess to the product name column
			columnModel.getColumn(i).addPropertyChangeListener(new PropertyChangeListener() {
	
				public void propertyChange(PropertyChangeEvent evt) {
					if (evt.getSource() == columnModel.getColumn(fixedIndex)) {
						TableColumn column = columnModel.getColumn(fixedIndex);
						int width = column.getWidth();
						// A drag to 90 pixels, for example, sets this column back to 70 and widens
						// the product column by 20. The change event that follows sees 70 and
						// stops.
						if (width > 70) {
							int overSize = width - 70;
							int productWidth = columnModel.getColumn(1).getWidth();
							column.setWidth(70);
							columnModel.getColumn(1).setWidth(productWidth + overSize);
						}
					}
				}
			});
		}
	}
	
	public void setAdvisor(ColoringAdvisor advisor) {
		cellRenderer.setAdvisor(advisor);
	}
	
	public TableCellRenderer getCellRenderer(int row, int column) {
		return cellRenderer;
	}
	
	public void setModel(TableModel tableModel) {
		if (!(tableModel instanceof SalesTableModel)) {
			throw new RuntimeException();
		}
		
		super.setModel(tableModel);
		
		// the renderer is not yet created while the JTable constructor sets the model
		if (cellRenderer != null) {
			cellRenderer.setTableModel((SalesTableModel)tableModel);
		}
	}
}
