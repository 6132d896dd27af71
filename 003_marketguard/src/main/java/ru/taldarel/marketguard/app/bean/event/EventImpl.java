/*
 * Base for every concrete event: it stores the cashier, id, time, channel id, success flag and
 * receipt. It also gives subclasses fill, which copies these into a new instance inside clone().
 * Every subclass builds its own object in clone() and passes it through the fill chain.
 */
package ru.taldarel.marketguard.app.bean.event;

import java.util.Date;

import ru.taldarel.marketguard.app.bean.CashierImpl;
import ru.taldarel.marketguard.app.bean.receipt.ReceiptImpl;
import ru.taldarel.marketguard.bean.Cashier;
import ru.taldarel.marketguard.bean.event.Event;

/**
 * Абстрактный класс реализации события произошедшего в системе
 */
public abstract class EventImpl implements Event, Cloneable {

	private CashierImpl cashier;
	private long id;
	private Date time;
	private String channelId;
	/**
	 * Starts as true, so an event counts as successful unless setSuccesful(false) is called.
	 */
	private boolean succesful = true;
	private ReceiptImpl receipt;

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public ReceiptImpl getReceipt() {
		return receipt;
	}

	public void setReceipt(ReceiptImpl receipt) {
		this.receipt = receipt;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Cashier getCashier() {
		return cashier;
	}

	public void setCashier(CashierImpl cashier) {
		this.cashier = cashier;
	}

	public boolean isSuccesful() {
		return succesful;
	}

	/**
	 * Both spellings read the same field, so they always agree.
	 */
	public boolean isSuccessful() {
		return succesful;
	}

	public void setSuccesful(boolean succesful) {
		this.succesful = succesful;
	}

	// Переопределяем клонирование
	public abstract Object clone() throws CloneNotSupportedException;

	/**
	 * Вспомогательный метод для наладки полей класса при клонировании
	 * 
	 * @param obj параметр для прокидывания свойств
	 * @throws CloneNotSupportedException
	 */
	protected void fill(EventImpl obj) throws CloneNotSupportedException {
		// Прокидываем значения полей
		obj.id = this.id;

		// Копируем кассира
		if (this.cashier != null) {
			// The cashier is cloned rather than shared, so later changes to the source's cashier
			// do not reach the copy; when it is null the target keeps its own value, which is null
			// on a fresh instance.
			obj.cashier = (CashierImpl) this.cashier.clone();
		}

		obj.channelId = this.channelId;

		// Копируем чек
		if (this.receipt != null) {
			// The receipt is copied the same way: a copy from ReceiptImpl.clone() when non-null,
			// untouched when null.
			obj.receipt = (ReceiptImpl) this.receipt.clone();
		}

		obj.succesful = this.succesful;

		// Копируем время
		if (this.time != null) {
			// Date is mutable, so it is cloned; e.g. calling setTime on the source afterwards
			// leaves the copy's time as it was.
			obj.time = (Date) this.time.clone();
		}
	}

}
