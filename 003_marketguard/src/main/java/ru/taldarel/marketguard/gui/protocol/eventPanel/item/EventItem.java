/*
 * Defines the contract every card in the event panel keeps: update redraws from an event or, given
 * null, resets to the default state, and register tells the panel which event classes the item
 * serves.
 */
package ru.taldarel.marketguard.gui.protocol.eventPanel.item;

import javax.swing.JPanel;

import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.gui.protocol.eventPanel.EventPanel;

/** The visual element that shows events of certain classes in an {@link EventPanel}.
 */
public abstract class EventItem extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Update the visual portion of the component on the basis of the event.
	 * The event can be <code> null </code> - update the component to its default state.
	 * @param terminalName terminal name
	 * @param event event
	 */
	public abstract void update(String terminalName, Event event);
	
	/** Register this item in the event panel
	 * @param panel event panel
	 */
	public abstract void register(EventPanel panel);
}
