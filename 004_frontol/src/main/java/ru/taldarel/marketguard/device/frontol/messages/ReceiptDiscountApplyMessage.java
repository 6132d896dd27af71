/*
 * Receipt discount event carrying the ReceiptMessage totals from params[7] to params[10]. apply
 * passes it to onReceiptDiscountApply on the interpreter.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import ru.taldarel.marketguard.device.frontol.FrontolInterpreter;

public class ReceiptDiscountApplyMessage extends ReceiptMessage {
	public static final String TAG = "Скидка на чек";

	public ReceiptDiscountApplyMessage(String[] params) throws Exception {
		super(params);
	}

	@Override
	public void apply(FrontolInterpreter interpreter) {
		interpreter.onReceiptDiscountApply(this);
	}
	
}
