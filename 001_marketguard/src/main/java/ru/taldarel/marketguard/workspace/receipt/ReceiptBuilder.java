/*
 * Declares receipt assembly: transaction id, amount, timestamped cash payment with change,
 * completion or cancellation, then getReceipt.
 */
package ru.taldarel.marketguard.workspace.receipt;

import java.util.Date;

import ru.taldarel.marketguard.bean.receipt.Receipt;

public interface ReceiptBuilder  {

	void setTransactionId(String transactionId);
	
	void setComplete(Date time);
	
	void setCanceled(Date time);
	
	void setAmount(float v);
	
	void cashPayment(Date time, float amount, float change);
	
	Receipt getReceipt();
}
