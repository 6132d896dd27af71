package ru.taldarel.marketguard.gui.protocol;

import java.awt.Color;

import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.bean.receipt.Receipt;
import ru.taldarel.marketguard.bean.receipt.Sale;

/**
 * Обработчик цвета
 */
public interface ColoringAdvisor {

	/**
	 * Получить цвет события
	 * @param event - событие протокола
	 * @return - цвет события или null, если цвет события не определён
	 */
	public Color getEventColor(EventImpl event);

	/**
	 * Получить цвет чека
	 * @param receipt - чек протокола
	 * @return - цвет чека или null, если цвет чека не определён
	 */
	public Color getReceiptColor(Receipt receipt);

	/**
	 * Получить цвет продажи
	 * @param channelId - идентификатор канала
	 * @param sale - продажа протокола
	 * @return - цвет продажи или null, если цвет продажи не определён
	 */
	public Color getSaleColor(String channelId, Sale sale);
}
