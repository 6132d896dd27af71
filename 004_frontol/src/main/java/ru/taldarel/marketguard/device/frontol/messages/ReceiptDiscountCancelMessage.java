/*
 * Receipt event for this TAG carrying the four ReceiptMessage totals. apply routes it to
 * onReceiptDiscountCancel, which handles the figures.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import ru.taldarel.marketguard.device.frontol.FrontolInterpreter;

public class ReceiptDiscountCancelMessage extends ReceiptMessage {
	public static final String TAG = "Отмена скидки на чек";

	public ReceiptDiscountCancelMessage(String[] params) throws Exception {
		super(params);
	}

	@Override
	public void apply(FrontolInterpreter interpreter) {
		interpreter.onReceiptDiscountCancel(this);

	}
}
