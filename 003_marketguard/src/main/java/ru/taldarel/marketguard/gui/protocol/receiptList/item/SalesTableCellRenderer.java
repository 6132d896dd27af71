/*
 * Paints sales table cells with the default text rendering, then sets each cell's background from
 * a colouring advisor, given the receipt's channel id and the sale in that row.
 */
package ru.taldarel.marketguard.gui.protocol.receiptList.item;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ru.taldarel.marketguard.bean.receipt.Receipt;
import ru.taldarel.marketguard.bean.receipt.Sale;
import ru.taldarel.marketguard.gui.protocol.ColoringAdvisor;
import ru.taldarel.marketguard.gui.protocol.DefaultColoringAdvisor;

class SalesTableCellRenderer extends DefaultTableCellRenderer {
	
	private static final long serialVersionUID = 1L;
	
	private SalesTableModel model;
	private ColoringAdvisor advisor;
	
	public SalesTableCellRenderer(SalesTableModel model) {
		
		// The default advisor stays in use until setAdvisor replaces it.
		advisor = new DefaultColoringAdvisor();
		
		this.model = model;
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		
		Component component = super.getTableCellRendererComponent(
				table, value, isSelected, hasFocus, row, column
		);
		
		Sale sale = model.getSaleAt(row);
		
		// Cells are only requested for existing rows, and the model reports no rows without a
		// receipt, so the receipt is present here. The advisor's colour replaces whatever
		// background the superclass chose, including on selected rows.
		Receipt receipt = model.getReceipt();
		
		component.setBackground(advisor.getSaleColor(receipt.getChannelId(), sale));
		
		return component;
	}
	
	public void setTableModel(SalesTableModel model) {
		this.model = model;
	}
	
	public void setAdvisor(ColoringAdvisor advisor) {
		this.advisor = advisor;
	}
}
