/*
 * Adapts a goods receipt to the four-column sales table of article, product name, count and
 * amount, reading each sale by row index. With no receipt it reports no rows and null values.
 * setReceipt notifies listeners of the rows added, removed or changed relative to the previous
 * receipt.
 */
package ru.taldarel.marketguard.gui.protocol.receiptList.item;

import java.text.NumberFormat;

import javax.swing.table.AbstractTableModel;

import ru.taldarel.marketguard.bean.receipt.GoodsReceipt;
import ru.taldarel.marketguard.bean.receipt.Sale;

class SalesTableModel extends AbstractTableModel {
	
	private static final long serialVersionUID = 1L;
	
	private GoodsReceipt receipt;
	private NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();
	private NumberFormat formatter = NumberFormat.getInstance();
	
	public int getColumnCount() {
		return 4;
	}
	
	public String getColumnName(int column) {
		String name = null;
		switch(column) {
			case 0: {name = ReceiptItemMessages.Article; break;}
			case 1: {name = ReceiptItemMessages.Product_Name; break;}
			case 2: {name = ReceiptItemMessages.Count; break;}
			case 3: {name = ReceiptItemMessages.Amount; break;}
		}
		return name;
	}
	
	public int getRowCount() {
		if (receipt == null) {
			return 0;
		}
		return receipt.getSalesCount();
	}
	
	public Sale getSaleAt(int rowIndex) {
		if (receipt == null) {
			return null;
		}
		return receipt.getSaleAt(rowIndex);
	}
	
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (receipt == null) {
			return null;
		}
		
		Sale sale = receipt.getSaleAt(rowIndex);
		if (sale == null) {
			return null;
		}
		
		Object value = null;
		switch (columnIndex) {
			case 0: {
				value = sale.getArticle();
				break;
			}
			case 1: {
				value = sale.getProductName();
				break;
			}
			case 2: {
				// The count uses the default-locale number format and the amount uses the currency
				// format, so both columns hold strings. A column outside 0 to 3 yields null.
				value = formatter.format(sale.getCount());
				break;
			}
			case 3: {
				value = currencyFormatter.format(sale.getAmount());
				break;
			}
		}
		
		return value;
	}
	
	public void setReceipt(GoodsReceipt receipt) {
		int oldSalesCount = 0;
		if (this.receipt != null) {
			oldSalesCount = this.receipt.getSalesCount();
		}
		this.receipt = receipt;
		
		// The new receipt must not be null. For an old count of 5 and a new count of 3, a deletion
		// is fired from row 3 and an update from row 0. Growing from 0 fires only an insertion.
		int newSalesCount = receipt.getSalesCount();
		if (oldSalesCount > newSalesCount) {
			fireTableRowsDeleted(newSalesCount, oldSalesCount - 1);
			if (newSalesCount != 0) {
				fireTableRowsUpdated(0, newSalesCount - 1);
			}
		} else if (oldSalesCount < newSalesCount) {
			fireTableRowsInserted(oldSalesCount, newSalesCount - 1);
			if (oldSalesCount != 0) {
				fireTableRowsUpdated(0, oldSalesCount - 1);
			}
		} else if (oldSalesCount != 0) {
			fireTableRowsUpdated(0, oldSalesCount - 1);
		}
	}
	
	public GoodsReceipt getReceipt() {
		return receipt;
	}
}
