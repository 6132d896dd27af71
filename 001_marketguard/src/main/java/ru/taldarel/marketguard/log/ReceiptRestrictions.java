/*
 * Declares receipt filters on subtype, amount, discount, document number and positions count;
 * sale() and payment() give nested filters for a receipt's lines and payments.
 */
package ru.taldarel.marketguard.log;

import ru.taldarel.marketguard.bean.receipt.Receipt;

public interface ReceiptRestrictions {

	void typeEq(Class<? extends Receipt> v);

	void amountGe(float v);
	
	void amountLe(float v);
	
	void discountGe(float v);
	
	void discountLe(float v);
	
	void docNumberEq(String v);
	
	
	void positionsCountGe(int v);
	
	void positionsCountLe(int v);
	
	
	SaleRestrictions sale();
	
	PaymentRestrictions payment();
}
