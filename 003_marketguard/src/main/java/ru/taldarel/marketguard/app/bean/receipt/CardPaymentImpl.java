/*
 * Payment by card, holding the card number.
 */
package ru.taldarel.marketguard.app.bean.receipt;

import ru.taldarel.marketguard.bean.receipt.CardPayment;

/**
 * A payment by card: PaymentImpl plus the card number. clone builds a fresh instance, copies the
 * number, then lets fill copy id and amount, so the copy's receipt link stays unset until the
 * receipt that is cloning sets it.
 */
public class CardPaymentImpl extends PaymentImpl implements CardPayment {
    private String cardNumber;

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        CardPaymentImpl pay = new CardPaymentImpl();
        pay.setCardNumber(cardNumber);
        fill(pay);
        return pay;
    }

}
