/*
 * Item-registration event that reuses the GoodsMessage columns params[7] to params[14]. apply
 * passes it to the interpreter's onRegistration callback.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import ru.taldarel.marketguard.device.frontol.FrontolInterpreter;

public class RegistrationMessage extends GoodsMessage {
	public static final String TAG = "Регистрация";

	public RegistrationMessage(String[] params) throws Exception {
		super(params);
	}

	@Override
	public void apply(FrontolInterpreter interpreter) {
		interpreter.onRegistration(this);
	}
}
