package ru.taldarel.marketguard.workspace.receipt;

/**
 * Edits one sale line; changes apply on commitChanges, and cancel drops them.
 */
public interface SaleEditor {

	/**
	 * Takes the new value plus the line's new amount and discount after the change.
	 */
	void editCount(float newCount, float newAmount, float newDiscount);
	
	void editPrice(float newPrice, float newAmount, float newDiscount);
	
	void applyDiscount(float v);
	
	void cancelDiscount();
	
	void cancel();
	
	void commitChanges();
}
