/*
 * A payment event that adds a card number on top of the payment fields and carries it into clones.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.CardPaymentEvent;

/**
 * Событие для безналичной оплаты
 */
public class CardPaymentEventImpl extends PaymentEventImpl implements CardPaymentEvent {

	private String cardNumber;

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getName() {
		return EventName.Card_Payment;
	}

	/**
	 * fill runs first and copies the inherited fields; only cardNumber has to be set here, and a
	 * new field added to this class must also be copied here.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Создаем клон
		CardPaymentEventImpl clone = new CardPaymentEventImpl();
		// Прокидываем наверх
		fill(clone);
		// Прокидываем значения своих полей
		clone.cardNumber = cardNumber;
		return clone;
	}

}
