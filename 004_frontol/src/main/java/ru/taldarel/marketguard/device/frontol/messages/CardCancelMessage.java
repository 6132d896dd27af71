/*
 * Card event built by MessagesFactory for this TAG. The card value comes from CardMessage, and
 * apply hands the message to onCardCancel.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import ru.taldarel.marketguard.device.frontol.FrontolInterpreter;

public class CardCancelMessage extends CardMessage {
	public static final String TAG = "Отмена карты клиента";

	public CardCancelMessage(String[] params) throws Exception {
		super(params);
	}

	@Override
	public void apply(FrontolInterpreter interpreter) {
		interpreter.onCardCancel(this);
	}
}
