/*
 * Event with only the common Message fields. MessagesFactory creates it for this TAG, and apply
 * forwards it to onLoginFinish.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import ru.taldarel.marketguard.device.frontol.FrontolInterpreter;

public class LoginFinishMessage extends Message {
	public static final String TAG = "Авторизация завершена";

	public LoginFinishMessage(String[] params) throws Exception {
		super(params);
	}

	@Override
	public void apply(FrontolInterpreter interpreter) {
		interpreter.onLoginFinish(this);
	}
}
