/*
 * Postponed-receipt event carrying the ReceiptMessage totals from params[7] to params[10]. apply
 * forwards it to the interpreter's onReceiptPostpone callback.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import ru.taldarel.marketguard.device.frontol.FrontolInterpreter;

public class ReceiptPostponeMessage extends ReceiptMessage {
	public static final String TAG = "Откладывание чека";

	public ReceiptPostponeMessage(String[] params) throws Exception {
		super(params);
	}

	@Override
	public void apply(FrontolInterpreter interpreter) {
		interpreter.onReceiptPostpone(this);
	}
}
