/*
 * Declares sale-line filters: string matches on article and product name, plus count, amount and
 * discount bounds.
 */
package ru.taldarel.marketguard.log;

public interface SaleRestrictions {

	void articleLike(String s);
	
	void productNameLike(String s);
	
	void countGe(float v);
	
	void countLe(float v);
	
	void amountGe(float v);
	
	void amountLe(float v);
	
	void discountGe(float v);
	
	void discountLe(float v);
}
