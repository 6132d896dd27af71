/*
 * Declares a search-criteria builder with paging, time bounds, cashier and channel equality, and
 * nested receipt and event restrictions.
 */
package ru.taldarel.marketguard.log;

import java.util.Date;

public interface LogCriteria {
	
	void setMaxResults(int maxResults);
	
	void setOffset(int offset);
	
	void timeGe(Date v);
	
	void timeG(Date v);
	
	void timeLe(Date v);
	
	void timeL(Date v);
	
	void cashierEq(String name);
	
	void channelEq(String value);
	
	ReceiptRestrictions receipt();
	
	EventRestrictions event();
}
