/*
 * Receipt event reusing the ReceiptMessage totals from params[7] to params[10]. apply forwards it
 * to the interpreter's onReceiptCancelMessage callback.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import ru.taldarel.marketguard.device.frontol.FrontolInterpreter;

public class ReceiptCancelMessage extends ReceiptMessage {
	public static final String TAG = "Отмена чека";

	public ReceiptCancelMessage(String[] params) throws Exception {
		super(params);
	}

	@Override
	public void apply(FrontolInterpreter interpreter) {
		interpreter.onReceiptCancelMessage(this);
	}
}
