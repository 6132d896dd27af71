/*
 * Event carrying only the common Message fields. MessagesFactory builds it for this TAG, and apply
 * dispatches it to onCashBoxOpen.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import ru.taldarel.marketguard.device.frontol.FrontolInterpreter;

public class CashBoxOpenMessage extends Message {
	public static final String TAG = "Открытие ящика";

	public CashBoxOpenMessage(String[] params) throws Exception {
		super(params);
	}

	@Override
	public void apply(FrontolInterpreter interpreter) {
		interpreter.onCashBoxOpen(this);
	}
}
