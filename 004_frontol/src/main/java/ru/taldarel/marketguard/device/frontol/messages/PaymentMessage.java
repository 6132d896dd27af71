/*
 * Payment-entry event: after the common fields it reads a payment type string from params[7] and
 * five float figures from params[8] through params[12], so it needs at least thirteen entries.
 * apply hands the message to onPayment.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import org.apache.commons.lang.math.NumberUtils;

import ru.taldarel.marketguard.device.frontol.FrontolInterpreter;

public class PaymentMessage extends Message {
	public static final String TAG = "Ввод суммы оплаты";
	private String paymentType;
	private float payment;
	private float amount;
	private float change;
	private float paymentAmount;
	private float discountAmount;
	
	public PaymentMessage(String[] params) throws Exception {
		super(params);
		
		paymentType = params[7];
		// Columns map to getters as follows: 8 getPaymentAmount, 9 getAmount, 10 getPayment, 11
		// getChange, 12 getDiscountAmount, which differs from the field declaration order. Null or
		// unparsable text in any of them becomes 0.
		paymentAmount = NumberUtils.toFloat(params[8], 0);
		amount = NumberUtils.toFloat(params[9], 0);
		payment = NumberUtils.toFloat(params[10], 0);
		change = NumberUtils.toFloat(params[11], 0);
		discountAmount = NumberUtils.toFloat(params[12], 0);
	}

	public String getPaymentType() {
		return paymentType;
	}

	public float getPayment() {
		return payment;
	}

	public float getAmount() {
		return amount;
	}

	public float getChange() {
		return change;
	}

	public float getPaymentAmount() {
		return paymentAmount;
	}

	public float getDiscountAmount() {
		return discountAmount;
	}

	@Override
	public void apply(FrontolInterpreter interpreter) {
		interpreter.onPayment(this);
	}
}
