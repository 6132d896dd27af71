package ru.taldarel.marketguard.gui.live;

import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.app.bean.receipt.ReceiptImpl;
import ru.taldarel.marketguard.gui.protocol.AbstractProtocolModel;

/**
 * Модель протокола в прямом эфире
 */
public class LiveProtocolModel extends AbstractProtocolModel {

	/**
	 * Событие завершения обработки чека
	 * @param receipt - обрабатываемый чек
	 */
	public void onReceiptCommitted(ReceiptImpl receipt) {

		// A committed receipt is replaced in place by id, the same path as an update.
		updateReceipt(receipt);
	}

	/**
	 * Событие создания нового чека
	 * @param receipt - новый чек
	 */
	public void onReceiptCreated(ReceiptImpl receipt) {

		// New receipts are always appended at the end of the model.
		addReceipt(receipt);
	}

	/**
	 * Событие обновления модели чека
	 * @param receipt - обновляемый чек
	 */
	public void onReceiptUpdated(ReceiptImpl receipt) {

		updateReceipt(receipt);
	}

	/**
	 * Событие в канале
	 * @param event - событие, произошедшее в канале
	 */
	public void onEvent(EventImpl event) {

		addEvent(event);
	}
}
