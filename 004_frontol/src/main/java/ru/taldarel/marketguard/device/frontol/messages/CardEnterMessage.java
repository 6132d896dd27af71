/*
 * Same card layout as the cancel event, but for a different TAG. apply passes the message to the
 * interpreter's onCardEnter callback.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import ru.taldarel.marketguard.device.frontol.FrontolInterpreter;

public class CardEnterMessage extends CardMessage {
	public static final String TAG = "Ввод карты клиента";
	public CardEnterMessage(String[] params) throws Exception {
		super(params);
	}

	@Override
	public void apply(FrontolInterpreter interpreter) {
		interpreter.onCardEnter(this);
	}

}
