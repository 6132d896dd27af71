/*
 * Displays one protocol event at a time by picking, from a card layout, the item panel registered
 * for the event's runtime class. Each item calls register, which stores it in the class-to-item
 * map, adds it as a card once under its class string and, for the null key, makes it the fallback.
 * update looks up the item and gets the terminal name from the channel map that addChannel fills.
 * It then lets the item redraw and flips the layout to that item's card.
 */
package ru.taldarel.marketguard.gui.protocol.eventPanel;

import java.awt.CardLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.gui.protocol.eventPanel.item.CardPaymentItem;
import ru.taldarel.marketguard.gui.protocol.eventPanel.item.CashPaymentItem;
import ru.taldarel.marketguard.gui.protocol.eventPanel.item.EventItem;
import ru.taldarel.marketguard.gui.protocol.eventPanel.item.FRReportItem;
import ru.taldarel.marketguard.gui.protocol.eventPanel.item.GenericEventItem;
import ru.taldarel.marketguard.gui.protocol.eventPanel.item.ReceiptDiscountAppliedItem;
import ru.taldarel.marketguard.gui.protocol.eventPanel.item.SaleCancelItem;
import ru.taldarel.marketguard.gui.protocol.eventPanel.item.SaleDiscountApplyItem;
import ru.taldarel.marketguard.gui.protocol.eventPanel.item.SaleDiscountCancelItem;
import ru.taldarel.marketguard.gui.protocol.eventPanel.item.SaleRegistrationItem;
import ru.taldarel.marketguard.gui.protocol.eventPanel.item.SumItem;

/**
 * The event panel. Shows an event with the item registered for its class
 * (see {@link #register(Class, EventItem)}); events without a registered
 * item are shown by the default item.
 */
public class EventPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * The map of registered items, keyed by the event class
	 */
	private Map<Class<? extends EventImpl>, EventItem> items = new HashMap<Class<? extends EventImpl>, EventItem>();
	
	/** The default item, used when no item is registered for an event class */
	private EventItem defaultItem;
	
	/** Card layout of the component*/
	private CardLayout layout;
	
	/** Terminal names keyed by channel ID */
	private Map<String, String> channelsRegistry = new HashMap<String, String>();
	
	/**
	 * The constructor. Creates the panel and registers the standard items.
	 */
	public EventPanel() {
		// The layout must be set before any item registers, because register calls layout.show on
		// it.
		layout = new CardLayout();
		this.setLayout(layout);

		// The generic item goes first: it claims the null key, so the default item exists and is
		// shown before the other cards are added. Every item must register distinct classes, since
		// a repeated class throws.
		new GenericEventItem().register(this);
		new CardPaymentItem().register(this);
		new CashPaymentItem().register(this);
		new FRReportItem().register(this);
		new ReceiptDiscountAppliedItem().register(this);
		new SaleCancelItem().register(this);
		new SaleDiscountApplyItem().register(this);
		new SaleDiscountCancelItem().register(this);
		new SaleRegistrationItem().register(this);
		new SumItem().register(this);
	}
	
	/**
	 * Update panel depiction
	 * @param event event
	 */
	public void update(Event event) {
		EventItem item = null;
		if (event != null) {
			// The lookup uses the exact runtime class, so a subclass of a registered event class
			// is not matched and falls back to the default item.
			item = items.get(event.getClass());
		}
		if (item == null) {
			item = defaultItem;
		}
		// With no event the name stays empty; for an event whose channel was never added, the map
		// returns null.
		String channelName = "";
		if(event != null) {
			channelName = channelsRegistry.get(event.getChannelId());
		}
		item.update(channelName, event);
		// The card name matches the one register used, the class string, so there is one card per
		// item class.
		layout.show(this, item.getClass().toString());
	}
	
	/** 
	*Register the new group of items
	 * @param items items source array
	 */
	public void setItems(EventItem[] items) {
		for (EventItem item : items) {
			item.register(this);
		}
	}
	/** Register the new event item
	 * @param eventClass event class, or <code>null</code> for the default item
	 * @param item item
	 */
	public void register(Class<? extends EventImpl> eventClass, EventItem item) {
		// A class can map to only one item. Registering null twice also throws, since HashMap
		// accepts null as a key.
		if(this.items.containsKey(eventClass)) {
			throw new RuntimeException("There is an already registered viewer for the specified class.");
		}
		// An item registered for several classes is added as a card only on its first
		// registration.
		if(!this.items.containsValue(item)) {
			this.add(item, item.getClass().toString());
		}
		this.items.put(eventClass, item);
		
		if(eventClass == null) {
			this.defaultItem = item;
			layout.show(this, item.getClass().toString());
		}
	}

	/** Add channel registry
	 * @param channelId channel ID
	 * @param channelName terminal name mapped to the given channel */
	public void addChannel(String channelId, String channelName) {
		channelsRegistry.put(channelId, channelName);
	}
	
	/** Remove channel registry
	 * @param channelId channel ID*/
	public void removeChannel(String channelId) {
		channelsRegistry.remove(channelId);
	}
}
