/*
 * An event for a new reinforcement receipt, with no fields beyond the base event.
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.bean.event.NewReinforcementReceiptEvent;

/**
 * Новый чек внесения
 */
public class NewReinforcementReceiptEventImpl extends EventImpl implements NewReinforcementReceiptEvent {

	public String getName() {
		return EventName.New_Reinforcement_Receipt;
	}

	/**
	 * All the state is in EventImpl, so fill alone gives a full copy; cashier, receipt and time
	 * are cloned.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Создаем клон
		NewReinforcementReceiptEventImpl clone = new NewReinforcementReceiptEventImpl();
		// Прокидываем все вверх
		fill( clone );
		// Возвращаем итоговое событие
		return clone;
	}

}
