/*
 * Carries the counters and totals of an FR report: the number of documents, receipts, payments and
 * reinforcements, along with the cash box, payments, reinforcements, returns and sales amounts.
 * Setters store values without checks. clone() first lets EventImpl.fill copy the common event
 * data, then copies each of the nine figures into the new object.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.FRReportEvent;

/**
 * Событие "FR-отчет"
 */
public class FRReportEventImpl extends EventImpl implements FRReportEvent {

	/**
	 * Counts are int and amounts float; float amounts keep about seven significant digits, so
	 * large totals are stored with rounding.
	 */
	private int docsCount;
	private float cashBoxAmount;
	private float paymentsAmount;
	private int paymentsCount;
	private int receiptsCount;
	private float reinforcementsAmount;
	private int reinforcementsCount;
	private float returnsAmount;
	private float salesAmount;

	public void setCashBoxAmount(float cashBoxAmount) {
		this.cashBoxAmount = cashBoxAmount;
	}

	public void setDocsCount(int docsCount) {
		this.docsCount = docsCount;
	}

	public void setPaymentsAmount(float paymentsAmount) {
		this.paymentsAmount = paymentsAmount;
	}

	public void setPaymentsCount(int paymentsCount) {
		this.paymentsCount = paymentsCount;
	}

	public void setReceiptsCount(int receiptsCount) {
		this.receiptsCount = receiptsCount;
	}

	public void setReinforcementsAmount(float reinforcementsAmount) {
		this.reinforcementsAmount = reinforcementsAmount;
	}

	public void setReinforcementsCount(int reinforcementsCount) {
		this.reinforcementsCount = reinforcementsCount;
	}

	public void setReturnsAmount(float returnsAmount) {
		this.returnsAmount = returnsAmount;
	}

	public void setSalesAmount(float salesAmount) {
		this.salesAmount = salesAmount;
	}

	public float getCashBoxAmount() {
		return cashBoxAmount;
	}

	public int getDocsCount() {
		return docsCount;
	}

	public float getPaymentsAmount() {
		return paymentsAmount;
	}

	public int getPaymentsCount() {
		return paymentsCount;
	}

	public int getReceiptsCount() {
		return receiptsCount;
	}

	public float getReinforcementsAmount() {
		return reinforcementsAmount;
	}

	public int getReinforcementsCount() {
		return reinforcementsCount;
	}

	public float getReturnsAmount() {
		return returnsAmount;
	}

	public float getSalesAmount() {
		return salesAmount;
	}

	public String getName() {
		return EventName.FR_Report;
	}

	/**
	 * fill copies only the base event fields, so every field of this class must be listed below. A
	 * field left out here stays 0 in the copy while the source keeps its real value.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Создаем клон
		FRReportEventImpl clone = new FRReportEventImpl();
		// Прокидываем наверх
		fill(clone);
		// Прокидываем значения своих полей
		clone.cashBoxAmount = this.cashBoxAmount;
		clone.docsCount = this.docsCount;
		clone.paymentsAmount = this.paymentsAmount;
		clone.paymentsCount = this.paymentsCount;
		clone.receiptsCount = this.receiptsCount;
		clone.reinforcementsAmount = this.reinforcementsAmount;
		clone.reinforcementsCount = this.reinforcementsCount;
		clone.returnsAmount = this.returnsAmount;
		clone.salesAmount = this.salesAmount;
		// Возвращаем итоговый объект
		return clone;
	}

}
