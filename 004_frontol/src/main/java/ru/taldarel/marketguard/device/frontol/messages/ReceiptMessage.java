/*
 * Base for receipt events that carry totals: params[7] to params[10] are parsed as amount,
 * payment, change and discount, so the record needs at least eleven entries.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import org.apache.commons.lang.math.NumberUtils;

public abstract class ReceiptMessage extends Message {
	private float amount;
	private float payment;
	private float change;
	private float discount;

	public ReceiptMessage(String[] params) throws Exception {
		super(params);

		// NumberUtils.toFloat yields 0 for null or non-numeric text; for example "1 000" with a
		// space gives 0 rather than an exception.
		amount = NumberUtils.toFloat(params[7], 0);
		payment = NumberUtils.toFloat(params[8], 0);
		change = NumberUtils.toFloat(params[9], 0);
		discount = NumberUtils.toFloat(params[10], 0);
	}

	public float getAmount() {
		return amount;
	}

	public float getPayment() {
		return payment;
	}

	public float getChange() {
		return change;
	}

	public float getDiscount() {
		return discount;
	}
	
}
