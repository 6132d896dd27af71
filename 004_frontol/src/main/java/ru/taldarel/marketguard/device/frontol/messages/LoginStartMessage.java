/*
 * Event carrying just the common fields, created by MessagesFactory for this TAG. apply sends it
 * to the interpreter's onLoginStart callback.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import ru.taldarel.marketguard.device.frontol.FrontolInterpreter;

public class LoginStartMessage extends Message {
	public static final String TAG = "Авторизация начало";

	public LoginStartMessage(String[] params) throws Exception {
		super(params);
	}

	@Override
	public void apply(FrontolInterpreter interpreter) {
		interpreter.onLoginStart(this);
	}
}
