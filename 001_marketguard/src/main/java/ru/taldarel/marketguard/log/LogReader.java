/*
 * Declares log reads: cashier lookup, and SearchTemplate searches whose ScrollableSearchResult is
 * paged by pageSize.
 */
package ru.taldarel.marketguard.log;

import java.util.List;

import ru.taldarel.marketguard.bean.Cashier;

public interface LogReader {

	Cashier getCashier(String name);
	
	List<Cashier> getCashiers();
	
	ScrollableSearchResult search(SearchTemplate template, int pageSize);
	
	boolean isConnected();
}
