package ru.taldarel.marketguard.workspace.receipt;

/**
 * Edits one sale line; changes apply on commitChanges, and cancel drops them.
 */
public interface SaleEditor {

	/**
	 * Takes the old and new value plus the line's new amount after the change.
	 */
	void editCount(float oldValue, float newValue, float newAmount);
	
	void editPrice(float oldValue, float newValue, float newAmount);
	
	void applyDiscount(float v);
	
	void cancelDiscount();
	
	void cancel();
	
	void commitChanges();
}
