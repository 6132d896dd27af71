/*
 * Shared base for card events: after the common fields it adds the card string taken from
 * params[7].
 */
package ru.taldarel.marketguard.device.frontol.messages;

public abstract class CardMessage extends Message {
	private String card;

	public CardMessage(String[] params) throws Exception {
		super(params);
		
		// Needs at least eight entries; the value is stored as given, with no parsing.
		card = params[7];
	}

	public String getCard() {
		return card;
	}
}
