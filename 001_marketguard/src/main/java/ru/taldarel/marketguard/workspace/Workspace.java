/*
 * Declares timestamped callbacks for register activity: session start and finish, cashier login
 * and logout, activity, tray opening, subtotal and total with discounts, and X and Z reports. Each
 * new...Receipt call starts a receipt under a number and returns a builder; sale, exchange, return
 * and cancelation receipts get a GoodsReceiptBuilder, while encashment and reinforcement receipts
 * get a plain ReceiptBuilder with no sale lines.
 */
package ru.taldarel.marketguard.workspace;

import java.util.Date;

import ru.taldarel.marketguard.workspace.receipt.GoodsReceiptBuilder;
import ru.taldarel.marketguard.workspace.receipt.ReceiptBuilder;

public interface Workspace {

	void workingSessionStarted(Date time);
	
	void workingSessionFinished(Date time);
	
	void cashierLogin(Date time, String name);
	
	void cashierLogout(Date time, String name);
	
	void activity(Date time);
	
	void cashTrayOpened(Date time);
	
	void subTotal(Date time, float subTotal, float discounts);
	
	void sumTotal(Date time, float sumTotal, float discounts);
	
	void xReport(Date time);
	
	void zReport(Date time);
	
	GoodsReceiptBuilder newSaleReceipt(Date time, String number);
	
	GoodsReceiptBuilder newExchangeReceipt(Date time, String number);
	
	GoodsReceiptBuilder newReturnReceipt(Date time, String number);
	
	GoodsReceiptBuilder newCancelationReceipt(Date time, String number);
	
	ReceiptBuilder newEncashmentReceipt(Date time, String number);
	
	ReceiptBuilder newReinforcementReceipt(Date time, String number);
}
