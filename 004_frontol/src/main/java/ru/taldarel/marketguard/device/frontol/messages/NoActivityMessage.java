/*
 * Event holding only the common fields. MessagesFactory builds it when params[6] matches TAG, and
 * apply dispatches it to onNoActivity.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import ru.taldarel.marketguard.device.frontol.FrontolInterpreter;

public class NoActivityMessage extends Message {
	public static final String TAG = "Нет активности";

	public NoActivityMessage(String[] params) throws Exception {
		super(params);
	}

	@Override
	public void apply(FrontolInterpreter interpreter) {
		interpreter.onNoActivity(this);
	}
}
