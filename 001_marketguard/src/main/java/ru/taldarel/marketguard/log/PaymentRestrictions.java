/*
 * Declares payment filters on Payment subtype, card number and change bounds, reached through
 * ReceiptRestrictions.payment().
 */
package ru.taldarel.marketguard.log;

import ru.taldarel.marketguard.bean.receipt.Payment;

public interface PaymentRestrictions {

	void typeEq(Class<? extends Payment> v);
	
	void cardNumberEq(String  v);
	
	void changeGe(float v);
	
	void changeLe(float v);
}
