/*
 * Renders each list row by reusing one panel per receipt class. The value's runtime class picks
 * the panel, which gets a border that depends on selection and is refilled with the receipt and
 * the row's expanded flag from the expand model. The goods panels are also collected so that a
 * colouring advisor can be handed to all of them at once.
 */
package ru.taldarel.marketguard.gui.protocol.receiptList.item;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;

import ru.taldarel.marketguard.app.bean.receipt.CancelationReceiptImpl;
import ru.taldarel.marketguard.app.bean.receipt.EncashmentReceiptImpl;
import ru.taldarel.marketguard.app.bean.receipt.ExchangeReceiptImpl;
import ru.taldarel.marketguard.app.bean.receipt.ReceiptImpl;
import ru.taldarel.marketguard.app.bean.receipt.ReinforcementReceiptImpl;
import ru.taldarel.marketguard.app.bean.receipt.ReturnReceiptImpl;
import ru.taldarel.marketguard.app.bean.receipt.SaleReceiptImpl;
import ru.taldarel.marketguard.bean.receipt.Receipt;
import ru.taldarel.marketguard.gui.protocol.ColoringAdvisor;

public class ReceiptListCellRenderer implements ListCellRenderer {

	/**
	 * One shared panel per exact receipt class, so the list paints the same instance for every row
	 * of that type.
	 */
	private Map<Class<? extends ReceiptImpl>, ReceiptItem> items;
	private Border baseBorder;
	private ReceiptListExpandModel model;
	/**
	 * Holds only the four goods panels, so the encashment and reinforcement panels never receive
	 * an advisor.
	 */
	private List<GoodsReceiptItem> goodsItems = new ArrayList<GoodsReceiptItem>();
	
	public ReceiptListCellRenderer() {
		items = new HashMap<Class<? extends ReceiptImpl>, ReceiptItem>();
		
		SaleReceiptItem saleReceiptItem = new SaleReceiptItem();
		items.put(SaleReceiptImpl.class, saleReceiptItem);
		goodsItems.add(saleReceiptItem);
		
		ReturnReceiptItem returnReceiptItem = new ReturnReceiptItem();
		items.put(ReturnReceiptImpl.class, returnReceiptItem);
		goodsItems.add(returnReceiptItem);
		
		ExchangeReceiptItem exchangeReceiptItem = new ExchangeReceiptItem();
		items.put(ExchangeReceiptImpl.class, exchangeReceiptItem);
		goodsItems.add(exchangeReceiptItem);
		
		CancelationReceiptItem cancelationReceiptItem = new CancelationReceiptItem();
		items.put(CancelationReceiptImpl.class, cancelationReceiptItem);
		goodsItems.add(cancelationReceiptItem);
		
		items.put(EncashmentReceiptImpl.class, new EncashmentReceiptItem());
		items.put(ReinforcementReceiptImpl.class, new ReinforcementReceiptItem());
		
		// An etched line plus 5 pixels of padding. Each render call wraps it in a 3-pixel band, in
		// the list's selection colour for a selected row and white otherwise, so selection does
		// not change the cell's size.
		baseBorder = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(5, 5, 5, 5));
	}
	
	public void setAdvisor(ColoringAdvisor advisor) {
		for (GoodsReceiptItem item: goodsItems) {
			item.setAdvisor(advisor);
		}
	}
	
	public void setModel(ReceiptListExpandModel model) {
		// Must be set before the first row is painted, because every render call asks the model
		// for the expanded flag.
		this.model = model;
	}
	
	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		
		ReceiptItem component = null;
		
		// A null value throws here, and a class with no registered panel makes this method return
		// null.
		Class<? extends Object> clazz = value.getClass();
		component = items.get(clazz);
		
		if (component == null) {
			return null;
		}
		
		component.setBorder(
			isSelected ? 
					BorderFactory.createCompoundBorder(
							BorderFactory.createLineBorder(list.getSelectionBackground(), 3), 
							baseBorder) :
					BorderFactory.createCompoundBorder(
							BorderFactory.createLineBorder(Color.WHITE, 3), 
							baseBorder)
		);
		
		component.update((Receipt)value, model.isExpanded(index));
		
		return component;
	}
}
