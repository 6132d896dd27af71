/*
 * Report event with counts and sums: documents, receipts, sales, returns, reinforcements, payments
 * and the cash-box amount.
 */
package ru.taldarel.marketguard.bean.event;

public interface FRReportEvent extends Event {
    int getDocsCount();
    int getReceiptsCount();
    float getSalesAmount();
    float getReturnsAmount();
    int getReinforcementsCount();
    float getReinforcementsAmount();
    int getPaymentsCount();
    float getPaymentsAmount();
    float getCashBoxAmount();
}
