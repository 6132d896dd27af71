/*
 * Error event that keeps params[7] as a raw description string. apply routes it to onFault, where
 * getDescription returns the stored text.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import ru.taldarel.marketguard.device.frontol.FrontolInterpreter;

public class FaultMessage extends Message {
	public static final String TAG = "Ошибка";
	private String description;

	public FaultMessage(String[] params) throws Exception {
		super(params);
		
		// Stored as is, with no parsing; the record needs at least eight entries.
		description = params[7];
	}


	public String getDescription() {
		return description;
	}
	
	@Override
	public void apply(FrontolInterpreter interpreter) {
		interpreter.onFault(this);	
	}
}
