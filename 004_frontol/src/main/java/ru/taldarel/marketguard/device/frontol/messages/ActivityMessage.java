/*
 * Event carrying only the common Message fields; MessagesFactory builds it when params[6] equals
 * TAG, and apply forwards it to onActivity.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import ru.taldarel.marketguard.device.frontol.FrontolInterpreter;

public class ActivityMessage extends Message {
	public static final String TAG = "Есть активность";

	public ActivityMessage(String[] params) throws Exception {
		super(params);
	}

	@Override
	public void apply(FrontolInterpreter interpreter) {
		interpreter.onActivity(this);
	}
}
