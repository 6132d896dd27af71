/*
 * Creates a new receipt panel for a receipt. It looks up the receipt's runtime class in a static
 * table of public no-argument constructors, which is built once when the class loads.
 */
package ru.taldarel.marketguard.gui.protocol.receiptList.item;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import ru.taldarel.marketguard.app.bean.receipt.CancelationReceiptImpl;
import ru.taldarel.marketguard.app.bean.receipt.EncashmentReceiptImpl;
import ru.taldarel.marketguard.app.bean.receipt.ExchangeReceiptImpl;
import ru.taldarel.marketguard.app.bean.receipt.ReceiptImpl;
import ru.taldarel.marketguard.app.bean.receipt.ReinforcementReceiptImpl;
import ru.taldarel.marketguard.app.bean.receipt.ReturnReceiptImpl;
import ru.taldarel.marketguard.app.bean.receipt.SaleReceiptImpl;

public class ReceiptItemsFactory {

	private static Map<Class<? extends ReceiptImpl>, Constructor<? extends ReceiptItem>> factories;
	
	static {
		factories = new HashMap<Class<? extends ReceiptImpl>, Constructor<? extends ReceiptItem>>();
		// getConstructor needs a public no-argument constructor on each panel class. If one lookup
		// throws, the catch ends the block and every later entry stays unregistered.
		try {
			factories.put(
					SaleReceiptImpl.class, 
					SaleReceiptItem.class.getConstructor());
			
			factories.put(
					CancelationReceiptImpl.class, 
					CancelationReceiptItem.class.getConstructor());
			
			factories.put(
					ReinforcementReceiptImpl.class, 
					ReinforcementReceiptItem.class.getConstructor());
			
			factories.put(
					ExchangeReceiptImpl.class, 
					ExchangeReceiptItem.class.getConstructor());
			
			factories.put(
					EncashmentReceiptImpl.class, 
					EncashmentReceiptItem.class.getConstructor());
			
			factories.put(
					ReturnReceiptImpl.class, 
					ReturnReceiptItem.class.getConstructor());
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
	
	public static ReceiptItem createItem(ReceiptImpl receipt) {
		// The lookup uses the exact runtime class, so a subclass of a registered receipt type
		// finds no entry and yields null. A null receipt throws here.
		Class<? extends ReceiptImpl> clazz = receipt.getClass();
		Constructor<? extends ReceiptItem> constructor = factories.get(clazz);
		if (constructor != null) {
			try {
				// Any failure while instantiating is swallowed, so a null result can mean either
				// an unknown type or a failed construction.
				return constructor.newInstance();
			} catch (Exception e) {
				// the item could not be created; fall through to null
			}
		}
		return null;
	}
}
