/*
 * Declares setters for one sale line's fields, with getSale returning the Sale they build.
 */
package ru.taldarel.marketguard.workspace.receipt;

import ru.taldarel.marketguard.bean.receipt.Sale;

public interface SaleConstructor {
	
	void setArticle(String v);
	
	void setProductName(String v);
	
	void setPrice(float v);
	
	void setCount(float v);
	
	void setAmount(float v);
	
	void setDiscount(float v);
	
	Sale getSale();
}
