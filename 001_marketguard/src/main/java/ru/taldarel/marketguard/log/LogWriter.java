/*
 * Declares log writes through one write overload each for events, receipts, sales, payments and
 * cashiers, plus a hiWater setting and a trimDatabase call.
 */
package ru.taldarel.marketguard.log;

import ru.taldarel.marketguard.bean.Cashier;
import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.bean.receipt.Payment;
import ru.taldarel.marketguard.bean.receipt.Receipt;
import ru.taldarel.marketguard.bean.receipt.Sale;

public interface LogWriter {

	void write (Event e);
	
	void write (Receipt r);
	
	void write (Sale s);
	
	void write (Payment p);
	
	void write (Cashier c);
	
	void setHiWater(int hiWater);
	
	void trimDatabase();
}
