/*
 * Event carrying a sum total's float amount and discount, reported under the Sum_Total name; both
 * values are set through setters before the event is used.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.SumTotalEvent;

public class SumTotalEventImpl extends EventImpl implements SumTotalEvent {
    private float amount;
    private float discount;

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    @Override
    public float getAmount() {
        return amount;
    }

    @Override
    public float getDiscount() {
        return discount;
    }

    @Override
    public String getName() {
        return EventName.Sum_Total;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy gets this event's amount and discount directly, and is then handed to the
        // inherited fill for the base event's data.
        SumTotalEventImpl ev = new SumTotalEventImpl();
        ev.amount = amount;
        ev.discount = discount;
        fill(ev);
        return ev;
    }
}
