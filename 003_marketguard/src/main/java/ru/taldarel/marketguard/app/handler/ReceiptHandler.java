/*
 * Callback contract with a separate notification for each point at which a Receipt is created,
 * updated or committed.
 */
package ru.taldarel.marketguard.app.handler;

import ru.taldarel.marketguard.bean.receipt.Receipt;

public interface ReceiptHandler {

    public void onReceiptCreated(Receipt receipt);

    public void onReceiptUpdated(Receipt receipt);

    public void onReceiptCommitted(Receipt receipt);

}
