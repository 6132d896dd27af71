/*
 * Operation event whose name is params[7], kept as raw text. apply dispatches it to onFunction,
 * and getName returns the stored value.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import ru.taldarel.marketguard.device.frontol.FrontolInterpreter;

public class FunctionMessage extends Message {
	public static final String TAG = "Операция";
	private String name;

	public FunctionMessage(String[] params) throws Exception {
		super(params);
		
		name = params[7];
	}

	public String getName() {
		return name;
	}

	@Override
	public void apply(FrontolInterpreter interpreter) {
		interpreter.onFunction(this);
	}
}
