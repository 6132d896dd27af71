/*
 * Event with only the common Message fields, created for this TAG by MessagesFactory and passed by
 * apply to onPaymentMode.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import ru.taldarel.marketguard.device.frontol.FrontolInterpreter;

public class PaymentMode extends Message {
	public static final String TAG = "Режим расчета";

	public PaymentMode(String[] params) throws Exception {
		super(params);
	}

	@Override
	public void apply(FrontolInterpreter interpreter) {
		interpreter.onPaymentMode(this);
	}
}
