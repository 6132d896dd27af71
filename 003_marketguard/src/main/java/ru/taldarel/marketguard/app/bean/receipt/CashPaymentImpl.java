/*
 * Payment that also holds the change as a float; clone sets change on a new instance and then
 * passes it to the inherited fill for the PaymentImpl data.
 */
package ru.taldarel.marketguard.app.bean.receipt;

import ru.taldarel.marketguard.bean.receipt.CashPayment;

public class CashPaymentImpl extends PaymentImpl implements CashPayment {
    private float change;

    public void setChange(float change) {
        this.change = change;
    }

    public float getChange() {
        return change;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        CashPaymentImpl pay = new CashPaymentImpl();
        pay.setChange(change);
        fill(pay);
        return pay;
    }

}
