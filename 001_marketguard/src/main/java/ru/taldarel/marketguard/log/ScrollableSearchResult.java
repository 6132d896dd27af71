/*
 * Declares a paged search result: current page as receipts and events, cursor moves reporting
 * success as booleans, total matches, and window indexes.
 */
package ru.taldarel.marketguard.log;

import java.util.List;

import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.bean.receipt.Receipt;

public interface ScrollableSearchResult {

	List<Receipt> getReceipts();
	
	List<Event> getEvents();
	
	boolean first();
	
	boolean next();
	
	boolean previous();
	
	boolean scroll(int rows);
	
	boolean last();
	
	int getMatchesCount();
	
	int getLowIndex();
	
	void setLowIndex(int newIndex);
	
	int getHighIndex(); 
	
	int getPageSize(); 
}
