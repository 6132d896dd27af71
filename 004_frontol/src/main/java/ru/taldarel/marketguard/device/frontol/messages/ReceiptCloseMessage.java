/*
 * Receipt-close event that reads a single figure, the amount in params[7], instead of the four
 * totals of the ReceiptMessage family. apply sends it to onReceiptClose.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import org.apache.commons.lang.math.NumberUtils;

import ru.taldarel.marketguard.device.frontol.FrontolInterpreter;

public class ReceiptCloseMessage extends Message {
	public static final String TAG = "Закрытие чека";
	private float amount;

	public ReceiptCloseMessage(String[] params) throws Exception {
		super(params);
		
		// Null or unparsable text gives 0, so a bad column never throws here.
		amount = NumberUtils.toFloat(params[7], 0);
	}

	public float getAmount() {
		return amount;
	}

	@Override
	public void apply(FrontolInterpreter interpreter) {
		interpreter.onReceiptClose(this);	
	}
	
}
